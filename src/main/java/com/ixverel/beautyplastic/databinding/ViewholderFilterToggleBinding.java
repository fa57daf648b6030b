/*
 * Binds viewholder_filter_toggle, whose LinearLayout root holds five required views: two
 * LinearLayouts, a TagButtonView, a FlexboxLayout and an AppCompatTextView. inflate creates the
 * tree and calls bind, which resolves the five ids in field order. Each id is found once here, so
 * a holder keeping the binding needs no further lookups. If any id is absent, bind throws a
 * NullPointerException with that id's resource name instead of returning a partial binding.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.TagButtonView;

/**
 * Binding for viewholder_filter_toggle: typed references to the views the holder looks up, found once in bind.
 */
public final class ViewholderFilterToggleBinding implements ViewBinding {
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
  public final AppCompatTextView title;

  /**
   * Private; only bind calls it, with all five views already checked for null.
   */
  private ViewholderFilterToggleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allCategoryBox, @NonNull TagButtonView allCategoryButton, @NonNull FlexboxLayout flexbox, @NonNull LinearLayout header, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.allCategoryBox = allCategoryBox;
    this.allCategoryButton = allCategoryButton;
    this.flexbox = flexbox;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderFilterToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderFilterToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the item root rather than parent, and bind
    // receives the right tree. parent still shapes the root's LayoutParams. Adding by hand
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_filter_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderFilterToggleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the five lookups, so after a break it names the failing one.
    // For example, if all_category_box and all_category_button are found but flexbox is not, the
    // message ends in ":id/flexbox" and header and title are never searched.
    missingId: {
      id = R.id.all_category_box;
      // findChildViewById checks rootView's children in order and returns the first match. If an
      // id appeared twice in this tree, the earlier view in child order would be bound.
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
      // Generic ids such as header and title are resolved only within this item's tree, so other
      // rows or screens do not affect the result.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; changing the layout's root type makes this throw
      // ClassCastException.
      return new ViewholderFilterToggleBinding((LinearLayout) rootView, allCategoryBox, allCategoryButton, flexbox, header, title);
    }
    // getResourceName gives the "package:type/name" form of id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
