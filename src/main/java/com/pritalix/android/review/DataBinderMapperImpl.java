/*
 * Supplies this module's data-binding dependencies: each collectDependencies call returns a fresh
 * list with the AndroidX base-adapters mapper first and the presentation package's mapper second,
 * so no instance is shared between calls.
 */
package com.pritalix.android.review;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray emptyIdMap = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.pritalix.presentation.DataBinderMapperImpl());
        return arrayList;
    }
}
