/*
 * Application base that lazily builds the app-wide Dagger component from this application's
 * context and injects the Global subclass through it once. onCreate injects before the superclass
 * runs its own onCreate.
 */
package com.ixverel.beautyplastic;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.resources3.GlobalListener;

public abstract class Hilt_Global extends Application implements GeneratedComponentManagerHolder {
  /**
   * The supplier builds the component with this application as its context module; the manager
   * asks it for one when generatedComponent is needed.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return DaggerGlobalComponent.builder()
                  .applicationContextModule(new ApplicationContextModule(Hilt_Global.this))
                  .build();
            }
          });

  /**
   * Guards inject so repeated calls inject only once.
   */
  private boolean injected = false;

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call; the component must implement GlobalListener and this
      // object must be a Global, or the casts fail at runtime.
      injected = true;
      ((GlobalListener) generatedComponent()).onGlobal(UnsafeCasts.<Global>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection runs first so fields are in place before the superclass onCreate.
    inject();
    super.onCreate();
  }
}
