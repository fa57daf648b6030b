package com.ixverel.beautyplastic.di;

/**
 * Exposes ApiClientConfig's developer-mode flag. provide() queries it on every call, and get()
 * boxes the primitive result into a Boolean.
 */
public final class BooleanFlagProvider implements javax.inject.Provider {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BooleanFlagProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // No null check is applied, because the value is a primitive boolean.
    return ApiClientConfig.INSTANCE.isDeveloperMode();
  }

  private static final class InstanceHolder {
    static final BooleanFlagProvider INSTANCE = new BooleanFlagProvider();
  }
}
