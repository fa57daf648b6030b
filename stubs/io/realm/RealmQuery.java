// Stand-in for Realm Java's query (io.realm:realm-android-library); see Realm.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * findAll copies the objects stored for the class at the time of the call, so, unlike Realm's live
 * results, later inserts never show.
 */
public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        synchronized (Realm.store) {
            List<RealmObject> objects = Realm.store.get(clazz);
            return new RealmResults<>(objects == null ? new ArrayList<>() : new ArrayList<>((List<E>) (List<?>) objects));
        }
    }
}
