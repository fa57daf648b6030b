/*
 * Static helpers that forward binder work to the collection from a BinderController's
 * getBinderCollection, fetched again on each call rather than held. The two bind calls do nothing
 * for a null binder. The other calls pass the BindAction through unchanged to the collection's
 * isRunning and unbind, and unbindAll2 clears through that same collection.
 */
package app.binder;

import androidx.annotation.Nullable;

import com.dordavel.channel.plugin.android.bind.BindAction;
import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.bind.BinderController;

public final class BinderActions {
    public static void bind2(
            final BinderController binderController,
            @Nullable final Binder binder
    ) {
        // A null binder is ignored, so callers need not check it first.
        if (binder == null) return;

        binderController.getBinderCollection().bind(binder);
    }

    public static void bindWithAction(
            final BinderController binderController,
            @Nullable final Binder binder,
            final BindAction bindAction
    ) {
        if (binder == null) return;

        binderController.getBinderCollection().bind(binder, bindAction);
    }

    public static boolean isRunning2(
            final BinderController binderController,
            final BindAction bindAction
    ) {
        return binderController.getBinderCollection().isRunning(bindAction);
    }

    public static void unbind2(
            final BinderController binderController,
            final BindAction bindAction
    ) {
        binderController.getBinderCollection().unbind(bindAction);
    }

    public static void unbindAll2(
            final BinderController binderController
    ) {
        binderController.getBinderCollection().unbindAll();
    }
}
