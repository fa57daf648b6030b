/*
 * Base for MainActivity that ties it to a per-activity Dagger component. The component manager is
 * created lazily under a lock, and the component injects the activity once when its context
 * becomes available, which happens during the superclass onCreate. onCreate then takes the
 * manager's saved-state handle holder and seeds it with the default view-model creation extras
 * when it is invalid; onDestroy clears it. View models come from a factory wrapped around the
 * superclass default.
 */
package com.ixverel.beautyplastic.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.ixverel.beautyplastic.compose.BaseComposeActivity;
import com.ixverel.beautyplastic.viewmodel.ActionViewModel;

public abstract class MainActivityBase<VM extends ActionViewModel> extends BaseComposeActivity<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked read in getComponentManager sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Null until onCreate completes, which is why onDestroy checks it.
   */
  private dagger.hilt.android.internal.managers.SavedStateHandleHolder retainedHolder;

  /**
   * Keeps injection to a single run even if the context listener fires again.
   */
  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it; the listener is registered
   * before any lifecycle callback can fire.
   */
  MainActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void setupRetainedComponent() {
      retainedHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only when the holder reports itself invalid; a valid holder keeps the
      // ones it already has.
      if (retainedHolder.isInvalid()) {
        retainedHolder.setExtras(getDefaultViewModelCreationExtras());
      }
  }

  public dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // The flag is set before the call; generatedComponent must implement MainActivityComponent and
    // this must be a MainActivity, or the casts throw.
    if (!injected) {
      injected = true;
      ((MainActivityComponent) generatedComponent()).injectMainActivity((MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The superclass runs first, and injection happens inside it; the holder is set up only
    // afterward.
    super.onCreate(savedInstanceState);
    setupRetainedComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // The holder can still be null if onCreate failed before setupRetainedComponent ran.
    if (retainedHolder != null) {
      retainedHolder.clear();
    }
  }
  // Created lazily with double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // The second check inside the lock stops two racing threads from each creating a manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
