/*
 * Supplies an UploadManagerBridgeImpl. Each get() or provide() constructs a new one, and
 * getInstance returns the lazily created singleton provider.
 */
package com.ixverel.beautyplastic.di;

public final class UploadManagerBridgeProvider implements javax.inject.Provider {
  @Override
  public UploadManagerBridgeImpl get() {
    return provide();
  }

  public static UploadManagerBridgeProvider getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static UploadManagerBridgeImpl provide() {
    return new UploadManagerBridgeImpl();
  }

  private static final class InstanceHolder {
    static final UploadManagerBridgeProvider INSTANCE = new UploadManagerBridgeProvider();
  }
}
