// Stand-in for Realm Java's query results (io.realm:realm-android-library); see Realm.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * deleteAllFromRealm runs outside a transaction here, whereas Realm throws IllegalStateException
 * there.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int index) {
        return objects.get(index);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public boolean deleteAllFromRealm() {
        synchronized (Realm.store) {
            for (List<RealmObject> stored : Realm.store.values()) {
                stored.removeAll(objects);
            }
        }
        boolean deleted = !objects.isEmpty();
        objects.clear();
        return deleted;
    }
}
