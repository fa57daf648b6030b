package com.ixverel.beautyplastic.di;

import com.pritalix.android.ui.navigation.Navigator;

public final class NavigatorProvider implements ev.d_2 {
  @Override
  public Navigator get() {
    return provide();
  }

  public static NavigatorProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Asks NavigatorModule on every call; the holder idiom creates this provider lazily, once.
   */
  public static Navigator provide() {
    return (Navigator) ev.c_2.c(NavigatorModule.INSTANCE.provideNavigator());
  }

  private static final class InstanceHolder {
    static final NavigatorProvider INSTANCE = new NavigatorProvider();
  }
}
