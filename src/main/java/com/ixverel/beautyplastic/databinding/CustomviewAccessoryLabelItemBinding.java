/*
 * Gives typed access to a label item laid out in a ConstraintLayout: a title, sub text, option
 * text, option image and a Group. inflate creates the tree and passes its root to bind. bind
 * stores the root as itemLayout and then resolves the five children by id, throwing at the first
 * missing one. optionGroup is a ConstraintLayout Group helper, so it holds references to other
 * views rather than drawing anything itself.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class CustomviewAccessoryLabelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set to the root view in bind, so it is the same object as getRoot.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final Group optionGroup;

  @NonNull
  public final AppCompatImageView optionImage;

  @NonNull
  public final AppCompatTextView optionText;

  @NonNull
  public final AppCompatTextView subText;

  @NonNull
  public final AppCompatTextView titleText;

  private CustomviewAccessoryLabelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemLayout, @NonNull Group optionGroup,
      @NonNull AppCompatImageView optionImage, @NonNull AppCompatTextView optionText,
      @NonNull AppCompatTextView subText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.optionGroup = optionGroup;
    this.optionImage = optionImage;
    this.optionText = optionText;
    this.subText = subText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewAccessoryLabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewAccessoryLabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null for the manual addView; the
    // inflater itself never attaches.
    View root = inflater.inflate(R.layout.customview_accessory_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewAccessoryLabelItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks to the throw below; returning from inside the block means every child
    // was found.
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // before any missing id is reported.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      id = R.id.option_group;
      // The Group is required like the visible views; removing it from the layout makes bind throw
      // even though it draws nothing.
      Group optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.option_image;
      AppCompatImageView optionImage = ViewBindings.findChildViewById(rootView, id);
      if (optionImage == null) {
        break missingId;
      }

      id = R.id.option_text;
      AppCompatTextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.sub_text;
      AppCompatTextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Both the root argument and itemLayout refer to the same ConstraintLayout.
      return new CustomviewAccessoryLabelItemBinding((ConstraintLayout) rootView, itemLayout,
          optionGroup, optionImage, optionText, subText, titleText);
    }
    // The message carries the resource name of the missing id, for example sub_text if only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
