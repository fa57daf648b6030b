/*
 * Data binding mapper for this module that maps no layouts of its own and lists the base adapters
 * mapper as its one dependency.
 */
package com.pritalix.presentation;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray emptyKeys = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity of one fits the single mapper added.
    List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(1);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return mappers;
  }
}
