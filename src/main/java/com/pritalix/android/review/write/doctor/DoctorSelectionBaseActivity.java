package com.pritalix.android.review.write.doctor;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.pritalix.com.core.ui.common.ComposeActivity;

public abstract class DoctorSelectionBaseActivity extends ComposeActivity implements dv.b_2 {
    private final Object componentManagerLock = new Object();

    private volatile bv.a_2 componentManager;

    private bv.f_2 savedStateHandleHolder;
    private boolean injected = false;

    /**
     * Registered in the constructor so injection is wired before the activity's creation
     * dispatches context availability.
     */
    DoctorSelectionBaseActivity() {
        registerContextListener();
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    // Injects once a context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(
                new d.b_2() {
                    @Override
                    public void a(Context context) {
                        inject();
                    }
                });
    }

    // Hands the default creation extras to the saved state holder when it asks for them.
    private void initSavedStateHandle() {
        savedStateHandleHolder = activityComponentManager().b();
        if (savedStateHandleHolder.b()) {
            savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
        }
    }

    public dv.b_2 componentManager() {
        return activityComponentManager();
    }

    public final bv.a_2 activityComponentManager() {
        // Double-checked locking: volatile makes a manager built on one thread fully visible to
        // others, and the lock ensures only one is ever created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected bv.a_2 createComponentManager() {
        return new bv.a_2(this);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before injecting, so a failed injection is never retried; the casts throw
            // ClassCastException if the component or activity type differs.
            injected = true;
            ((DoctorSelectionComponent) generatedComponent())
                    .inject((DoctorSelectionComposeActivity) dv.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; onDestroy skips cleanup if this point was never reached.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate never got past super.onCreate.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
