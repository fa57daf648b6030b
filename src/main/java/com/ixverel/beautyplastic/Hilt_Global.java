package com.ixverel.beautyplastic;

import android.app.Application;

import bv.d_2;
import bv.e_2;

import dv.b_2;

import app.resources3.GlobalListener;

public abstract class Hilt_Global extends Application implements b_2 {
  /**
   * The supplier builds the application-wide component with this instance as its application
   * context.
   */
  private final d_2 componentManager =
      new d_2(
          new e_2() {
            @Override
            public Object get() {
              return DaggerJsonEncoder.builder()
                  .applicationContextModule(new cv.a_2(Hilt_Global.this))
                  .build();
            }
          });

  private boolean injected = false;

  public final d_2 componentManager() {
    return componentManager;
  }

  protected void inject() {
    // The flag makes the global listener fire only once, however often inject is called.
    if (!injected) {
      injected = true;
      ((GlobalListener) generatedComponent()).onGlobal((Global) dv.d_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injected before super.onCreate so members are set before the base startup code runs.
    inject();
    super.onCreate();
  }
}
