/*
 * Declares the binding contract for the custom_dialog_with_title_two_btns layout: direct
 * references to its cancel and ok buttons and its contents text view, plus a
 * CustomDialogWithTitleTwoBtnsViewModel variable whose setter a concrete subclass supplies. Static
 * inflate and bind factories create instances from a LayoutInflater or an existing view, using
 * DataBindingUtil's default component when none is given.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.presentation.viewmodel.CustomDialogWithTitleTwoBtnsViewModel;

public abstract class CustomDialogWithTitleTwoBtnsBinding extends ViewDataBinding {
  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView contents;

  @NonNull
  public final Button ok;

  /**
   * Protected so the implementing class can store the model from setViewModel; getViewModel
   * returns it as last set, possibly null.
   */
  @Bindable
  protected CustomDialogWithTitleTwoBtnsViewModel mViewModel;

  /**
   * The view fields are final and filled once here from views the subclass has already located.
   */
  protected CustomDialogWithTitleTwoBtnsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancel, TextView contents, Button ok) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.contents = contents;
    this.ok = ok;
  }

  public abstract void setViewModel(@Nullable CustomDialogWithTitleTwoBtnsViewModel viewModel);

  @Nullable
  public CustomDialogWithTitleTwoBtnsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CustomDialogWithTitleTwoBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomDialogWithTitleTwoBtnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomDialogWithTitleTwoBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.custom_dialog_with_title_two_btns; attachToRoot only has effect when root
    // is non-null.
    return ViewDataBinding.<CustomDialogWithTitleTwoBtnsBinding>inflateInternal(inflater, R.layout.custom_dialog_with_title_two_btns, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CustomDialogWithTitleTwoBtnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the dialog view is not attached and no parent layout params
    // apply.
    return ViewDataBinding.<CustomDialogWithTitleTwoBtnsBinding>inflateInternal(inflater, R.layout.custom_dialog_with_title_two_btns, null, false, component);
  }

  public static CustomDialogWithTitleTwoBtnsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomDialogWithTitleTwoBtnsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from custom_dialog_with_title_two_btns.
    return (CustomDialogWithTitleTwoBtnsBinding)bind(component, view, R.layout.custom_dialog_with_title_two_btns);
  }
}
