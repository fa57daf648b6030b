/*
 * Declares the binding for the surgery-filter selection layout. It exposes public fields for the
 * complete and reset cards, the list RecyclerView and the included toolbar binding, plus a
 * view-model slot that setViewModel, left abstract here, is declared to fill. Every static inflate
 * and bind helper ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_select_surgery_filter. The forms without a component just supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.presentation.viewmodel.SelectSurgeryFilterViewModel;

public abstract class ActivitySelectSurgeryFilterBinding extends ViewDataBinding {
  @NonNull
  public final CardView complete;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final CardView reset;

  @NonNull
  public final SimpleToolbarBinding toolbar;

  /**
   * Starts null, and getViewModel returns it as is, so callers must handle null before a view
   * model is set.
   */
  @Bindable
  protected SelectSurgeryFilterViewModel mViewModel;

  protected ActivitySelectSurgeryFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView complete, RecyclerView list, CardView reset,
      SimpleToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complete = complete;
    this.list = list;
    this.reset = reset;
    this.toolbar = toolbar;
    // Makes this binding the toolbar's containing binding, so the toolbar's rebind requests are
    // routed through this one.
    setContainedBinding(this.toolbar);
  }

  public abstract void setViewModel(@Nullable SelectSurgeryFilterViewModel viewModel);

  @Nullable
  public SelectSurgeryFilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySelectSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySelectSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is attached to
    // nothing.
    return ViewDataBinding.<ActivitySelectSurgeryFilterBinding>inflateInternal(inflater, R.layout.activity_select_surgery_filter, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySelectSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectSurgeryFilterBinding>inflateInternal(inflater, R.layout.activity_select_surgery_filter, root, attachToRoot, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default binding component.
   */
  public static ActivitySelectSurgeryFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectSurgeryFilterBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySelectSurgeryFilterBinding)bind(component, view, R.layout.activity_select_surgery_filter);
  }
}
