/*
 * Supplies the ListModelMapper from the data module through one stateless factory instance.
 */
package com.pritalix.android.data.di;

import com.pritalix.android.data.ListModelMapper;

import javax.inject.Provider;

public final class DataModule_ProvideListModelMapperFactory implements Provider {
  @Override
  public ListModelMapper get() {
    return provideListModelMapper();
  }

  public static DataModule_ProvideListModelMapperFactory create() {
    // Returns the single instance created when InstanceHolder is initialized, so every caller of
    // create gets the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static ListModelMapper provideListModelMapper() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideListModelMapper());
  }

  public static final class InstanceHolder {
    static final DataModule_ProvideListModelMapperFactory INSTANCE = new DataModule_ProvideListModelMapperFactory();

    private InstanceHolder() {}
  }
}
