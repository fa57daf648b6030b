/*
 * Binds the dialog_domain_option layout, whose root is itself the only exposed view: a
 * LinearLayout that callers reach as domainLayout. Nothing is looked up by id, so bind cannot fail
 * for a missing child.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;

public final class DialogDomainOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout domainLayout;

  private DialogDomainOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout domainLayout) {
    this.rootView = rootView;
    this.domainLayout = domainLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDomainOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDomainOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_domain_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDomainOptionBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below and produce a binding with null
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // domainLayout and getRoot return the same object; a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout domainLayout = (LinearLayout) rootView;

    return new DialogDomainOptionBinding((LinearLayout) rootView, domainLayout);
  }
}
