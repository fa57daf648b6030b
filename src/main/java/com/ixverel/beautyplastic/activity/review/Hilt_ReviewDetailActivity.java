/*
 * Connects a review detail screen to Hilt injection. The constructor registers a context-available
 * listener that calls inject() once; inject() gets the activity component from a lazily created
 * ActivityComponentManager and passes the concrete ReviewDetailActivity to its injector. onCreate
 * takes the saved-state holder from that same manager, and onDestroy clears it. The default
 * ViewModel factory is wrapped so Hilt can supply ViewModels.
 */
package com.ixverel.beautyplastic.activity.review;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.ixverel.beautyplastic.compose.BaseComposeActivity;
import com.ixverel.beautyplastic.viewmodel.ActionViewModel;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_ReviewDetailActivity<VM extends ActionViewModel> extends BaseComposeActivity<VM> implements GeneratedComponentManager {

    /**
     * Volatile, so a thread that reads a non-null value in resolveComponentManager sees a fully
     * built manager. It stays null until first use.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    /**
     * Private monitor used only to serialize creation of cachedComponentManager.
     */
    private final Object lock = new Object();
    /**
     * Makes inject() run at most once per instance, even if the context listener fires again.
     */
    private boolean injected = false;

    Hilt_ReviewDetailActivity() {
        // Registering here, in the constructor, means injection happens when the context is
        // attached, before the subclass's onCreate logic reads injected fields.
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
                public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private SavedStateHandleHolder componentHelper;

    private void setupViewModelComponent() {
        // The holder is kept in a field so that onDestroy can clear it later.
        this.componentHelper = resolveComponentManager().getSavedStateHandleHolder();
        // Only an invalid holder gets the default creation extras; a holder that is already valid
        // is left as it is.
        if (this.componentHelper.isInvalid()) {
            this.componentHelper.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public GeneratedComponentManager componentManager() {
        return resolveComponentManager();
    }

    // Creates the component manager once, using double-checked locking.
    public final ActivityComponentManager resolveComponentManager() {
        if (cachedComponentManager == null) {
            synchronized (lock) {
                if (cachedComponentManager == null) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating a manager.
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * Overridable factory. The default builds the manager from this activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        // inject() casts this component object to the injector interface.
        return resolveComponentManager().generatedComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null if setupViewModelComponent never ran, and then clearing is skipped.
        if (this.componentHelper != null) {
            this.componentHelper.clear();
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is given the superclass factory so that it can be used as well.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated or re-entrant call returns without
            // doing anything.
            injected = true;
            // The component must implement the injector interface; otherwise this cast throws
            // ClassCastException.
            ReviewDetailActivity_GeneratedInjector injector = ((ReviewDetailActivity_GeneratedInjector) generatedComponent());
            ReviewDetailActivity activity = (ReviewDetailActivity) UnsafeCasts.unsafeCast(this);
            injector.injectReviewDetailActivity(activity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has finished.
        setupViewModelComponent();
    }
}
