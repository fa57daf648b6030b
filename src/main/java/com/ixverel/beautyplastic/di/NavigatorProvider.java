/*
 * Supplies the Navigator from NavigatorModule. The provider is a lazily created singleton, and
 * each get() calls provideNavigator again.
 */
package com.ixverel.beautyplastic.di;

import com.pritalix.android.ui.navigation.Navigator;

public final class NavigatorProvider implements javax.inject.Provider {
  @Override
  public Navigator get() {
    return provide();
  }

  public static NavigatorProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static Navigator provide() {
    // A null navigator throws instead of being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(NavigatorModule.INSTANCE.provideNavigator());
  }

  private static final class InstanceHolder {
    static final NavigatorProvider INSTANCE = new NavigatorProvider();
  }
}
