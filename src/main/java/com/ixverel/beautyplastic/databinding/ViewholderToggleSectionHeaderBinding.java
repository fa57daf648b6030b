/*
 * Gives typed access to the image and title of the toggle section header layout. Instances come
 * from inflate, which builds the layout and delegates to bind, or from bind on an existing view.
 * bind needs both children and a ConstraintLayout root before it builds the binding, and it throws
 * otherwise.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderToggleSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView sectionHeaderSubImage;

  @NonNull
  public final AppCompatTextView sectionHeaderTitle;

  private ViewholderToggleSectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView sectionHeaderSubImage,
      @NonNull AppCompatTextView sectionHeaderTitle) {
    this.rootView = rootView;
    this.sectionHeaderSubImage = sectionHeaderSubImage;
    this.sectionHeaderTitle = sectionHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderToggleSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderToggleSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only supplies layout params.
    // addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_toggle_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderToggleSectionHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The image is checked before the title, so if both are missing the message names
    // section_header_sub_image. If only the title is missing, id has been reassigned and the
    // message names section_header_title.
    missingId: {
      id = R.id.section_header_sub_image;
      AppCompatImageView sectionHeaderSubImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderSubImage == null) {
        break missingId;
      }

      id = R.id.section_header_title;
      AppCompatTextView sectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTitle == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null views. The cast throws ClassCastException
      // for a root of any other type.
      return new ViewholderToggleSectionHeaderBinding((ConstraintLayout) rootView,
          sectionHeaderSubImage, sectionHeaderTitle);
    }
    // The full resource name is used instead of the raw integer, so the message points straight at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
