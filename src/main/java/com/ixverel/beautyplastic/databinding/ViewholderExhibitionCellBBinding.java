/*
 * Binds the views of the viewholder_exhibition_cell_b layout to typed fields, one of which is a
 * nested binding for the more_button child. inflate creates the layout and passes its root to
 * bind. bind looks up seven required ids in order and wraps the more_button view with
 * ViewholderRawMoreBinding.bind. If any id is absent, it throws a NullPointerException naming the
 * first missing one. Otherwise it builds an immutable holder whose getRoot is the inflated
 * ConstraintLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderExhibitionCellBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the sibling cell bindings, badges here is a LinearLayoutCompat rather than a
   * RecyclerView.
   */
  @NonNull
  public final LinearLayoutCompat badges;

  @NonNull
  public final RecyclerView events;

  /**
   * A Guideline is looked up like any other child and is just as required. A layout without
   * guideline_start fails to bind even though the guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView iconMore;

  /**
   * Holds a binding object rather than a view. It is produced from the view found under
   * more_button.
   */
  @NonNull
  public final ViewholderRawMoreBinding moreButton;

  @NonNull
  public final AppCompatTextView titleBottom;

  @NonNull
  public final AppCompatTextView titleTop;

  private ViewholderExhibitionCellBBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat badges, @NonNull RecyclerView events,
      @NonNull Guideline guidelineStart, @NonNull AppCompatImageView iconMore,
      @NonNull ViewholderRawMoreBinding moreButton, @NonNull AppCompatTextView titleBottom,
      @NonNull AppCompatTextView titleTop) {
    this.rootView = rootView;
    this.badges = badges;
    this.events = events;
    this.guidelineStart = guidelineStart;
    this.iconMore = iconMore;
    this.moreButton = moreButton;
    this.titleBottom = titleBottom;
    this.titleTop = titleTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderExhibitionCellBBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderExhibitionCellBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, while parent still supplies layout params for the root. The root
    // is added below, so bind receives the root and not the parent.
    View root = inflater.inflate(R.layout.viewholder_exhibition_cell_b, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderExhibitionCellBBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order, so the message names the earliest missing id. For example, if
    // icon_more and title_top are both absent, icon_more is reported.
    missingId: {
      id = R.id.badges;
      LinearLayoutCompat badges = ViewBindings.findChildViewById(rootView, id);
      if (badges == null) {
        break missingId;
      }

      id = R.id.events;
      RecyclerView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.icon_more;
      AppCompatImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.more_button;
      // Typed as a plain View, because the next step hands it to the nested binding instead of
      // keeping the view itself.
      View moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }
      // The wrapping happens before title_bottom and title_top are looked up. Any failure raised
      // by the nested bind comes ahead of a missing title.
      ViewholderRawMoreBinding binding_moreButton = ViewholderRawMoreBinding.bind(moreButton);

      id = R.id.title_bottom;
      AppCompatTextView titleBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleBottom == null) {
        break missingId;
      }

      id = R.id.title_top;
      AppCompatTextView titleTop = ViewBindings.findChildViewById(rootView, id);
      if (titleTop == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ViewholderExhibitionCellBBinding((ConstraintLayout) rootView, badges, events,
          guidelineStart, iconMore, binding_moreButton, titleBottom, titleTop);
    }
    // Reached only by a break. getResourceName maps the failed id to a package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
