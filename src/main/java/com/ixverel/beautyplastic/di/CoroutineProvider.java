/*
 * Supplies an I/O coroutine scope from ApiClientConfig.createIoScope. The provider object is one
 * shared instance, but each get() calls createIoScope again.
 */
package com.ixverel.beautyplastic.di;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineProvider implements javax.inject.Provider {
  @Override
  public CoroutineScope get() {
    return provide();
  }

  public static CoroutineProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineScope provide() {
    // Throws if createIoScope returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiClientConfig.INSTANCE.createIoScope());
  }

  private static final class InstanceHolder {
    static final CoroutineProvider INSTANCE = new CoroutineProvider();
  }
}
