/*
 * Binds the viewholder_filter_cell layout, whose root is a LinearLayout, to six typed child views.
 * Both inflate overloads create the view tree and hand its root to bind. bind looks up each id in
 * order, and the first failed lookup jumps to a NullPointerException that names that id. Only when
 * all six are found does bind cast the root and call the private constructor. Every field is final
 * and non-null once the binding exists.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.TagButtonView;

/**
 * Each binding is built only through bind and refers to exactly one inflated view tree.
 */
public final class ViewholderFilterCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allCategoryBox;

  @NonNull
  public final TagButtonView allCategoryButton;

  @NonNull
  public final FlexboxLayout flexbox;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TagButtonView reSurgeryButton;

  @NonNull
  public final TextView title;

  /**
   * Assigns each argument as is; the checks that every argument is non-null are done beforehand in
   * bind.
   */
  private ViewholderFilterCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allCategoryBox, @NonNull TagButtonView allCategoryButton,
      @NonNull FlexboxLayout flexbox, @NonNull LinearLayout header,
      @NonNull TagButtonView reSurgeryButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.allCategoryBox = allCategoryBox;
    this.allCategoryButton = allCategoryButton;
    this.flexbox = flexbox;
    this.header = header;
    this.reSurgeryButton = reSurgeryButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static ViewholderFilterCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so no container is available from which to
    // build the root's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFilterCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here so that attaching stays under the control of the flag checked
    // below, while a given parent still shapes the layout parameters.
    View root = inflater.inflate(R.layout.viewholder_filter_cell, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because the attach happens first, a failed bind leaves the root attached to parent.
    return bind(root);
  }

  @NonNull
  public static ViewholderFilterCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which id is reported: if header and title are both missing, header is
      // named and title is never searched for.
      id = R.id.all_category_box;
      LinearLayout allCategoryBox = ViewBindings.findChildViewById(rootView, id);
      if (allCategoryBox == null) {
        break missingId;
      }

      id = R.id.all_category_button;
      TagButtonView allCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (allCategoryButton == null) {
        break missingId;
      }

      id = R.id.flexbox;
      FlexboxLayout flexbox = ViewBindings.findChildViewById(rootView, id);
      if (flexbox == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.re_surgery_button;
      TagButtonView reSurgeryButton = ViewBindings.findChildViewById(rootView, id);
      if (reSurgeryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException when the root is not a LinearLayout, even after
      // all six views were found.
      return new ViewholderFilterCellBinding((LinearLayout) rootView, allCategoryBox,
          allCategoryButton, flexbox, header, reSurgeryButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Gives a message such as "Missing required view with ID:
    // com.ixverel.beautyplastic:id/all_category_box" when that view is the first one absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
