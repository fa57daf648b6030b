// Stand-in for Realm Java (io.realm:realm-android-library), which can't run on this host: its native
// library is Android's and its model proxies come from its Gradle plugin. It keeps the default Realm
// in memory for the life of the process, the objects inserted by class; a transaction runs at once on
// the calling thread and leaves the store as it was if it throws. Only the members the app calls.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Realm implements Closeable {
    static final Map<Class<?>, List<RealmObject>> store = new HashMap<>();
    private static boolean initialized;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static void init(Context context) {
        synchronized (store) {
            initialized = true;
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (store) {
            if (!initialized) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
        }
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void insert(RealmObject object) {
        synchronized (store) {
            store.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(object);
        }
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (store) {
            Map<Class<?>, List<RealmObject>> before = new HashMap<>();
            store.forEach((c, objects) -> before.put(c, new ArrayList<>(objects)));
            try {
                transaction.execute(this);
            } catch (RuntimeException e) {
                store.clear();
                store.putAll(before);
                throw e;
            }
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    @Override
    public void close() {
    }
}
