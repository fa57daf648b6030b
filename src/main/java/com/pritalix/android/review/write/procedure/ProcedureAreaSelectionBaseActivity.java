/*
 * Sets up Hilt injection for the procedure area selection screen. The constructor adds a context
 * listener that calls inject(), and the injected flag limits that to a single injection through
 * ProcedureAreaSelectionComponent. The component manager is built lazily, at most once. onCreate
 * fetches the saved state holder and gives it the default creation extras if it is invalid;
 * onDestroy clears it again.
 */
package com.pritalix.android.review.write.procedure;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.pritalix.com.core.ui.common.ComposeActivity;

public abstract class ProcedureAreaSelectionBaseActivity extends ComposeActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Shared monitor for the one-time creation of componentManager; final so every thread locks
     * the same object.
     */
    private final Object componentManagerLock = new Object();

    /**
     * Volatile, so threads that take the unlocked path see a manager that is fully constructed.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Stays null until onCreate assigns it, hence the null check in onDestroy.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    /**
     * Limits inject() to a single effective run, even if the context callback happens more than
     * once.
     */
    private boolean injected = false;

    /**
     * The listener is added here so it exists before the activity receives a context.
     */
    ProcedureAreaSelectionBaseActivity() {
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        // Also triggers lazy creation of the manager on the first call.
        return activityComponentManager().generatedComponent();
    }

    // Injects once a context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    // Hands the default creation extras to the saved state holder when it asks for them.
    private void initSavedStateHandle() {
        savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder();
        // Only an invalid holder receives the extras; a valid one keeps its current state.
        if (savedStateHandleHolder.isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        return activityComponentManager();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager activityComponentManager() {
        // Double-checked locking: the outer check avoids locking after creation, and the inner one
        // makes sure two threads racing here create only one manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Hook that subclasses may override; activityComponentManager invokes it at most once, and by
     * default it binds a manager to this activity.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory receives the superclass default factory and is returned as this
        // activity's default factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Setting the flag first makes later calls return immediately; the casts fail unless
            // the component implements ProcedureAreaSelectionComponent and this is a
            // ProcedureAreaSelectionComposeActivity.
            injected = true;
            ((ProcedureAreaSelectionComponent) generatedComponent())
                    .inject((ProcedureAreaSelectionComposeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done only after the superclass onCreate has run.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
