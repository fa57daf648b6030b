/*
 * Contract for a component that takes a RecyclerView.RecycledViewPool to attach a scroll listener
 * and accepts a ScrollStateHolder.
 */
package com.ixverel.beautyplastic.view.custom;

import androidx.recyclerview.widget.RecyclerView;

public interface ScrollListenerHolder {
    void attachScrollListener(RecyclerView.RecycledViewPool pool);
    void setScrollStateHolder(ScrollStateHolder holder);
}
