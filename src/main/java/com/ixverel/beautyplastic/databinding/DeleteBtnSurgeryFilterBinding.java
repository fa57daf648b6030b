/*
 * Declares the public face of the binding for the delete_btn_surgery_filter layout: the bound
 * CheckBox, three bindable variables with getters, and static inflate and bind factories.
 * DeleteBtnSurgeryFilterBindingImpl supplies the setters and the update logic. Every factory goes
 * through the base library with R.layout.delete_btn_surgery_filter, and the overloads without a
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.presentation.viewmodel.SubSurgeryFilterViewModel;
import com.ixverel.beautyplastic.utils.Callback;

public abstract class DeleteBtnSurgeryFilterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox filterCheckBox;

  /**
   * These protected fields are written by the subclass setters, which also mark dirty bits.
   * Assigning one directly would skip the rebind.
   */
  @Bindable
  protected Callback mClickEvent;

  @Bindable
  protected String mText;

  @Bindable
  protected SubSurgeryFilterViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed objects, and the subclass passes 2.
   */
  protected DeleteBtnSurgeryFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox filterCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterCheckBox = filterCheckBox;
  }

  @Nullable
  public Callback getClickEvent() {
    return mClickEvent;
  }

  public abstract void setClickEvent(@Nullable Callback clickEvent);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public SubSurgeryFilterViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable SubSurgeryFilterViewModel viewModel);

  @NonNull
  public static DeleteBtnSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeleteBtnSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root. root may be null, which gives a
    // view without parent layout params.
    return (DeleteBtnSurgeryFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.delete_btn_surgery_filter, root, attachToRoot, component);
  }

  @NonNull
  public static DeleteBtnSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeleteBtnSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DeleteBtnSurgeryFilterBinding) ViewDataBinding.inflateInternal(inflater, R.layout.delete_btn_surgery_filter, null, false, component);
  }

  public static DeleteBtnSurgeryFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeleteBtnSurgeryFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a delete_btn_surgery_filter layout, because the layout id passed
    // here is fixed.
    return (DeleteBtnSurgeryFilterBinding) ViewDataBinding.bind(component, view, R.layout.delete_btn_surgery_filter);
  }
}
