// Stands in for the data binding runtime (androidx.databinding:databinding-runtime, not served here):
// an observable holder of one value; setting a different value notifies the callbacks.
package androidx.databinding;

import androidx.annotation.Nullable;

public class ObservableField<T> extends BaseObservable {
    @Nullable
    private T value;

    public ObservableField() {
    }

    public ObservableField(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T get() {
        return value;
    }

    public void set(@Nullable T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
