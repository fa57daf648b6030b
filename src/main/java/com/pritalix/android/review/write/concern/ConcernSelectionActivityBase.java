package com.pritalix.android.review.write.concern;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.pritalix.com.core.ui.common.ComposeActivity;

/**
 * Package-private constructor, so only subclasses in this package can extend it. Injection happens
 * once, when the context first becomes available.
 */
public abstract class ConcernSelectionActivityBase extends ComposeActivity implements dv.b_2 {
    private volatile bv.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private bv.f_2 savedStateHandleHolder;

    ConcernSelectionActivityBase() {
        registerInjectionListener();
    }

    // Injects the activity as soon as a context is available
    private void registerInjectionListener() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void a(Context context) {
                ConcernSelectionActivityBase.this.inject();
            }
        });
    }

    private void restoreSavedState() {
        bv.f_2 savedStateHandleHolder = lazyComponentManager().b();
        this.savedStateHandleHolder = savedStateHandleHolder;
        if (savedStateHandleHolder.b()) {
            this.savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    public dv.b_2 componentManager() {
        return lazyComponentManager();
    }

    protected bv.a_2 createComponentManager() {
        return new bv.a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return lazyComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The injected flag turns repeat calls into no-ops, so fields are set only once however often
     * the listener fires.
     */
    protected void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((ConcernSelectionInjector) generatedComponent()).injectInto((ConcernSelectionComposeActivity) dv.d_2.a(this));
    }

    /**
     * restoreSavedState runs after super.onCreate, so the default creation extras are available
     * when it reads them.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        restoreSavedState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when restoreSavedState never ran, for example if the activity is destroyed before
        // onCreate finishes.
        bv.f_2 savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    /**
     * Double-checked locking. The volatile field makes a manager built on one thread fully visible
     * to others, and only one manager is ever created.
     */
    public final bv.a_2 lazyComponentManager() {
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
