/*
 * Supplies the BaseUrlProvider from ApiModule. getInstance returns one shared provider object,
 * created lazily by its holder class, while each get() calls the module again.
 */
package com.ixverel.beautyplastic.di;

import com.pritalix.android.data.di.BaseUrlProvider;

public final class BaseUrlProviderSource implements javax.inject.Provider {
  @Override
  public BaseUrlProvider get() {
    return provide();
  }

  public static BaseUrlProviderSource getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseUrlProvider provide() {
    // A null value from the module throws rather than being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideBaseUrlProvider());
  }

  private static final class InstanceHolder {
    static final BaseUrlProviderSource INSTANCE = new BaseUrlProviderSource();
  }
}
