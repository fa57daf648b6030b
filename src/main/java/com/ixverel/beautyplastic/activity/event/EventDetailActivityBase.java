package com.ixverel.beautyplastic.activity.event;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.ixverel.beautyplastic.compose.BaseComposeActivity;
import com.ixverel.beautyplastic.viewmodel.ActionViewModel;

public abstract class EventDetailActivityBase<VM extends ActionViewModel> extends BaseComposeActivity<VM> implements dv.b_2 {
  /**
   * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
   */
  private volatile bv.a_2 componentManager;

  private final Object componentLock = new Object();

  private bv.f_2 retainedHolder;

  private boolean injected = false;

  EventDetailActivityBase() {
    // Registered in the constructor so fields are injected as soon as a context is available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void setupRetainedComponent() {
      retainedHolder = getComponentManager().b();
      if (retainedHolder.b()) {
        retainedHolder.c(getDefaultViewModelCreationExtras());
      }
  }

  public dv.b_2 componentManager() {
    return getComponentManager();
  }

  protected bv.a_2 createComponentManager() {
    return new bv.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, which is passed along as the default.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call from the listener or a subclass does
      // nothing.
      injected = true;
      ((EventDetailActivityComponent) generatedComponent()).injectEventDetailActivity((EventDetailActivity) dv.d_2.a(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, and onDestroy releases the holder assigned here.
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Null if the activity is destroyed before onCreate reached setupRetainedComponent.
    if (retainedHolder != null) {
      retainedHolder.a();
    }
  }
  // Created lazily with double-checked locking.
  public final bv.a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
