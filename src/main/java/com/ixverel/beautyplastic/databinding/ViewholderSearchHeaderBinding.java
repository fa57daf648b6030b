/*
 * Binds the viewholder_search_header layout: a ConstraintLayout root holding a button stored as
 * subtext and a title text view. The inflate overloads create the tree and delegate to bind, which
 * finds both children by id. It builds the instance only when both exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton sectionHeaderSubtext;

  @NonNull
  public final AppCompatTextView sectionHeaderTitle;

  private ViewholderSearchHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton sectionHeaderSubtext,
      @NonNull AppCompatTextView sectionHeaderTitle) {
    this.rootView = rootView;
    this.sectionHeaderSubtext = sectionHeaderSubtext;
    this.sectionHeaderTitle = sectionHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters. The optional
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSearchHeaderBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // The subtext button is looked up before the title, so when both are missing the error names
    // section_header_subtext.
    missingId: {
      id = R.id.section_header_subtext;
      AppCompatButton sectionHeaderSubtext = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderSubtext == null) {
        break missingId;
      }

      id = R.id.section_header_title;
      AppCompatTextView sectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ViewholderSearchHeaderBinding((ConstraintLayout) rootView, sectionHeaderSubtext,
          sectionHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
