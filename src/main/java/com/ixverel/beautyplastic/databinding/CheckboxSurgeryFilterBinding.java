/*
 * Declares the binding contract for the checkbox_surgery_filter layout: one CheckBox plus three
 * bindable variables, a click callback, a text string and a CheckedSubSurgeryFilterViewModel,
 * whose setters a concrete subclass implements. The getters simply return the stored fields.
 * Static inflate and bind factories build an instance from a LayoutInflater or an already inflated
 * view, using DataBindingUtil's default component when none is given.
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
import com.ixverel.beautyplastic.presentation.viewmodel.CheckedSubSurgeryFilterViewModel;
import com.ixverel.beautyplastic.utils.Callback;

public abstract class CheckboxSurgeryFilterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox filterCheckBox;

  /**
   * Protected so the implementing class can store into it from its setter; the getter returns
   * whatever was last set, possibly null.
   */
  @Bindable
  protected Callback mClickEvent;

  @Bindable
  protected String mText;

  @Bindable
  protected CheckedSubSurgeryFilterViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observables the subclass watches.
   */
  protected CheckboxSurgeryFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox filterCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterCheckBox = filterCheckBox;
  }

  public abstract void setClickEvent(@Nullable Callback clickEvent);

  @Nullable
  public Callback getClickEvent() {
    return mClickEvent;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  public abstract void setViewModel(@Nullable CheckedSubSurgeryFilterViewModel viewModel);

  @Nullable
  public CheckedSubSurgeryFilterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CheckboxSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CheckboxSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CheckboxSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.checkbox_surgery_filter and returns its binding;
    // attachToRoot only has effect when root is non-null.
    return ViewDataBinding.<CheckboxSurgeryFilterBinding>inflateInternal(inflater, R.layout.checkbox_surgery_filter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CheckboxSurgeryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is not attached and no parent layout params apply.
    return ViewDataBinding.<CheckboxSurgeryFilterBinding>inflateInternal(inflater, R.layout.checkbox_surgery_filter, null, false, component);
  }

  public static CheckboxSurgeryFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckboxSurgeryFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from checkbox_surgery_filter.
    return (CheckboxSurgeryFilterBinding)bind(component, view, R.layout.checkbox_surgery_filter);
  }
}
