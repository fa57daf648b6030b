/*
 * Supplies the ApiHostValidator from ApiModule. get() and the static provide() follow the same
 * path, and the shared provider instance comes from a nested holder class.
 */
package com.ixverel.beautyplastic.di;

import com.pritalix.android.data.di.ApiHostValidator;

public final class ApiHostValidatorProvider implements javax.inject.Provider {
  @Override
  public ApiHostValidator get() {
    return provide();
  }

  public static ApiHostValidatorProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static ApiHostValidator provide() {
    // Throws instead of injecting null when the module returns nothing.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideApiHostValidator());
  }

  /**
   * Loaded only on the first getInstance call, so the JVM creates the singleton lazily and once.
   */
  private static final class InstanceHolder {
    static final ApiHostValidatorProvider INSTANCE = new ApiHostValidatorProvider();
  }
}
