/*
 * Wires dependency injection into the event ask-memo list activity. The constructor registers a
 * context listener, and once a context exists inject() takes the component from the lazily built
 * ActivityComponentManager and has it fill the fields of this activity, cast to
 * EventAskMemoListActivity. onCreate takes the saved-state holder from that same manager, and
 * onDestroy clears it. View models are built by a factory that wraps the superclass default
 * through DefaultViewModelFactories. Every method reaches the one cached manager through
 * getComponentManager().
 */
package com.ixverel.beautyplastic.compose.review;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.ixverel.beautyplastic.compose.BaseComposeActivity;
import com.ixverel.beautyplastic.viewmodel.ActionViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class EventAskMemoListBaseActivity<VM extends ActionViewModel> extends BaseComposeActivity<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Saved-state holder taken from the component manager in onCreate; it stays null until then,
     * which is why onDestroy checks it before clearing.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder viewModelComponent;

    /**
     * Volatile so that the double-checked creation in getComponentManager hands other threads a
     * fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Makes inject() run its body at most once per instance, even if the context-available
     * callback fires again.
     */
    private boolean injected = false;

    /**
     * Creates an instance.
     */
    EventAskMemoListBaseActivity() {
        super();
        // Registered in the constructor so the listener exists before the context becomes
        // available, the moment when field injection happens.
        registerContextListener();
    }

    // Register that will inject the generated component in the activity context when it becomes
    // available.
    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory in as the delegate, so view model creation goes through
        // the activity's injection setup.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    private void initComponentManager() {
        // Fetches the saved-state holder and, when needed, supplies it with the default creation extras.
        viewModelComponent = this.getComponentManager().getSavedStateHandleHolder();
        // Extras are set only when the holder reports itself invalid; a valid holder keeps the
        // extras it already has.
        if (viewModelComponent.isInvalid()) {
            viewModelComponent.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        return getComponentManager();
    }

    /**
     * Called by {@link #getComponentManager()} to obtain the component manager
     * that will be cached.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the saved-state holder is obtained once the activity has
        // been created.
        initComponentManager();
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            EventAskMemoListComponent sca = ((EventAskMemoListComponent) generatedComponent());
            // Any subclass that is not an EventAskMemoListActivity throws ClassCastException on
            // the explicit cast.
            EventAskMemoListActivity activity = (EventAskMemoListActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            sca.inject(activity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the activity never reached initComponentManager in onCreate, and then the
        // clear is skipped.
        if (viewModelComponent != null) {
            viewModelComponent.clear();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // Double-checked locking: the first check skips the lock once a manager exists, and the
        // second check, under the lock, stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
