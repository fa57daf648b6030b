/*
 * Wires Hilt injection into a Compose activity whose view model is WriteReviewViewModel. The
 * constructor registers a context-available listener that calls inject, which fetches the
 * component from a lazily built ActivityComponentManager and has it fill the subclass's fields.
 * That same manager later supplies the SavedStateHandleHolder in onCreate, which onDestroy clears,
 * and the default view model factory is wrapped by Hilt.
 */
package com.pritalix.android.review.write;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.pritalix.com.core.ui.common.ComposeActivity;

public abstract class WriteReviewActivityBase extends ComposeActivity<WriteReviewViewModel> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set once inject has run, so repeated context callbacks or direct calls never inject twice.
     */
    private boolean injected = false;
    /**
     * Stays null until onCreate reaches restoreSavedState, which is why onDestroy checks it.
     */
    private dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    WriteReviewActivityBase() {
        registerInjectionListener();
    }

    // Injects the activity as soon as a context is available
    private void registerInjectionListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                WriteReviewActivityBase.this.inject();
            }
        });
    }

    private void restoreSavedState() {
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder = lazyComponentManager().getSavedStateHandleHolder();
        this.savedStateHandleHolder = savedStateHandleHolder;
        // An invalid holder is given this activity's default view-model creation extras before
        // anything reads it.
        if (savedStateHandleHolder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    public dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
        return lazyComponentManager();
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the inherited one, so view models lacking Hilt bindings
        // still fall back to super's factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (this.injected) {
            return;
        }
        // The flag is raised before injecting, so a call re-entering inject returns at once.
        this.injected = true;
        ((WriteReviewActivityInjector) generatedComponent()).injectInto((WriteReviewActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        restoreSavedState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        // Guards the case where the activity is destroyed before onCreate stored a holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager lazyComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check inside the lock stops two racing threads from both calling
        // createComponentManager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
