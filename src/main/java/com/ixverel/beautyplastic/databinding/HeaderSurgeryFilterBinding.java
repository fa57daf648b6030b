/*
 * Declares the binding for the header_surgery_filter layout: public references to an arrow button,
 * a heading text, the binding of an included checkbox layout, a FlexboxLayout and a RecyclerView,
 * plus a bindable HeaderSurgeryFilterViewModel. The abstract setViewModel is left to a subclass
 * that holds the update logic. Every static inflate and bind factory goes through the base library
 * with R.layout.header_surgery_filter, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.presentation.viewmodel.HeaderSurgeryFilterViewModel;

public abstract class HeaderSurgeryFilterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton arrow;

  @NonNull
  public final AppCompatTextView headName;

  /**
   * This is the binding of an included layout rather than a view, and the included layout's views
   * are reached through it.
   */
  @NonNull
  public final CheckboxSurgeryFilterBinding reSurgeryCheck;

  @NonNull
  public final FlexboxLayout subLayout;

  @NonNull
  public final RecyclerView subList;

  /**
   * Written by the subclass's setViewModel. getViewModel only returns it and starts no binding.
   */
  @Bindable
  protected HeaderSurgeryFilterViewModel mViewModel;

  protected HeaderSurgeryFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton arrow, AppCompatTextView headName,
      CheckboxSurgeryFilterBinding reSurgeryCheck, FlexboxLayout subLayout, RecyclerView subList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.headName = headName;
    this.reSurgeryCheck = reSurgeryCheck;
    // Links the included binding to this one as its container. It comes after the assignment
    // because the field is what gets passed in.
    setContainedBinding(this.reSurgeryCheck);
    this.subLayout = subLayout;
    this.subList = subList;
  }

  @Nullable
  public HeaderSurgeryFilterViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable HeaderSurgeryFilterViewModel viewModel);

  @NonNull
  public static HeaderSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (HeaderSurgeryFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.header_surgery_filter, root, attachToRoot, component);
  }

  @NonNull
  public static HeaderSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HeaderSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new root view gets no layout params from a container and is not
    // attached.
    return (HeaderSurgeryFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.header_surgery_filter, null, false, component);
  }

  public static HeaderSurgeryFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HeaderSurgeryFilterBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderSurgeryFilterBinding) ViewDataBinding.bind(component, view, R.layout.header_surgery_filter);
  }
}
