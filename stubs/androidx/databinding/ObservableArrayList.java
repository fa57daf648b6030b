// Stands in for the data binding runtime (androidx.databinding:databinding-runtime, not served here):
// an ArrayList that tells its list callbacks about every insertion, change and removal.
package androidx.databinding;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps every ArrayList change and tells each registered list callback which range was inserted,
 * changed or removed, after the change is made. Callbacks are copied under a lock before each
 * notification, so they may add or remove callbacks while being told.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final transient List<OnListChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        synchronized (callbacks) {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        notifyInserted(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        notifyInserted(index, 1);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) {
            notifyInserted(start, size() - start);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            notifyInserted(index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            notifyRemoved(0, oldSize);
        }
    }

    @Override
    public T remove(int index) {
        T removed = super.remove(index);
        notifyRemoved(index, 1);
        return removed;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T object) {
        T old = super.set(index, object);
        List<OnListChangedCallback> snapshot = snapshot();
        for (OnListChangedCallback callback : snapshot) {
            callback.onItemRangeChanged(this, index, 1);
        }
        return old;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
        notifyRemoved(fromIndex, toIndex - fromIndex);
    }

    @SuppressWarnings("unchecked")
    private void notifyInserted(int start, int count) {
        for (OnListChangedCallback callback : snapshot()) {
            callback.onItemRangeInserted(this, start, count);
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyRemoved(int start, int count) {
        for (OnListChangedCallback callback : snapshot()) {
            callback.onItemRangeRemoved(this, start, count);
        }
    }

    private List<OnListChangedCallback> snapshot() {
        synchronized (callbacks) {
            return new ArrayList<>(callbacks);
        }
    }
}
