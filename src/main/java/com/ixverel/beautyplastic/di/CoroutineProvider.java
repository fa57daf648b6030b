package com.ixverel.beautyplastic.di;

import kotlinx.coroutines.l0_2;

public final class CoroutineProvider implements ev.d_2 {
  @Override
  public l0_2 get() {
    return provide();
  }

  public static CoroutineProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * createIoScope is called on each get, so code that needs a shared scope must keep one result.
   */
  public static l0_2 provide() {
    return (l0_2) ev.c_2.c(ApiClientConfig.INSTANCE.createIoScope());
  }

  private static final class InstanceHolder {
    static final CoroutineProvider INSTANCE = new CoroutineProvider();
  }
}
