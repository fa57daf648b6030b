/*
 * Publishes Model values through one shared ObservableValue that starts out holding null; dispatch
 * replaces its current value, and any code reading or observing modelChannel sees the new model.
 */
package com.ixverel.beautyplastic.helper;

import com.ixverel.beautyplastic.model.Model;
import com.ixverel.beautyplastic.utils.ObservableValue;

public final class ModelDispatcher {

    public static final ModelDispatcher INSTANCE = new ModelDispatcher();

    public static final ObservableValue<Model> modelChannel;

    public static final int $stable = 8;

    static {
        modelChannel = new ObservableValue<>(null);
    }

    private ModelDispatcher() {
    }

    public final void dispatch(Model model) {
        modelChannel.setValue(model);
    }
}
