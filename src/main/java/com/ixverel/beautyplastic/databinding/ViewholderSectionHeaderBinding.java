/*
 * Binds the viewholder_section_header layout, whose root is itself a SectionHeaderView. The
 * binding therefore holds only that root and resolves no child views. inflate creates the view and
 * bind wraps it after a null check.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.SectionHeaderView;

public final class ViewholderSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final SectionHeaderView rootView;

  private ViewholderSectionHeaderBinding(@NonNull SectionHeaderView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SectionHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewholder_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSectionHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id to report, so a null root is rejected by this explicit
    // check instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a SectionHeaderView.
    return new ViewholderSectionHeaderBinding((SectionHeaderView) rootView);
  }
}
