/*
 * Provides a factory that constructs a fresh ModelRecyclerAdapter on each call rather than reusing
 * one.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter

internal typealias ModelRecyclerAdapterProvider = () -> ModelRecyclerAdapter

internal val modelRecyclerAdapterProvider: ModelRecyclerAdapterProvider = { ModelRecyclerAdapter() }
