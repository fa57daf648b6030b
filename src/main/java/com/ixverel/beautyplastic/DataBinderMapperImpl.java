package com.ixverel.beautyplastic;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers no layout ids of its own and returns the mappers of five dependent modules.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized zero because this module adds no layout ids to the lookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below, so change both together.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pritalix.android.onboarding.DataBinderMapperImpl());
    result.add(new com.pritalix.android.review.DataBinderMapperImpl());
    result.add(new com.pritalix.presentation.DataBinderMapperImpl());
    result.add(new com.melvotra.sdk.DataBinderMapperImpl());
    return result;
  }
}
