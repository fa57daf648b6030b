/*
 * Binds the viewholder_blind_count_cell layout to typed view references. inflate builds the view
 * tree from that layout and passes its root to bind. bind looks up nine required children by id in
 * a fixed order and stores them in the final fields of a new instance. A caller that already has
 * the view can call bind directly. An instance is only created after every child is found, so no
 * field is ever null, and a missing child makes bind throw rather than return a partial binding.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/**
 * Holds a LinearLayoutCompat root and nine descendant views, all set once in the private
 * constructor, so inflate and bind are the only ways to get an instance.
 */
public final class ViewholderBlindCountCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat blindCountBody;

  @NonNull
  public final LinearLayoutCompat blindCountHeader;

  @NonNull
  public final AppCompatTextView blindMoreText;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final AppCompatTextView hospitalBlindRanking;

  @NonNull
  public final LinearLayout hospitalsRanking;

  @NonNull
  public final AppCompatTextView restoreBlindCount;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final AppCompatTextView textviewBlindCount;

  private ViewholderBlindCountCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat blindCountBody, @NonNull LinearLayoutCompat blindCountHeader,
      @NonNull AppCompatTextView blindMoreText, @NonNull AppCompatImageView endIcon,
      @NonNull AppCompatTextView hospitalBlindRanking, @NonNull LinearLayout hospitalsRanking,
      @NonNull AppCompatTextView restoreBlindCount, @NonNull AppCompatImageView startIcon,
      @NonNull AppCompatTextView textviewBlindCount) {
    this.rootView = rootView;
    this.blindCountBody = blindCountBody;
    this.blindCountHeader = blindCountHeader;
    this.blindMoreText = blindMoreText;
    this.endIcon = endIcon;
    this.hospitalBlindRanking = hospitalBlindRanking;
    this.hospitalsRanking = hospitalsRanking;
    this.restoreBlindCount = restoreBlindCount;
    this.startIcon = startIcon;
    this.textviewBlindCount = textviewBlindCount;
  }

  /**
   * Returns the exact view that bind received and cast, which is the view to place in a container
   * when inflate was not asked to attach it.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ViewholderBlindCountCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderBlindCountCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout parameters that suit that container, while
    // false stops it from attaching, so attaching is done explicitly below.
    View root = inflater.inflate(R.layout.viewholder_blind_count_cell, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat because the constructor call casts it, so any other root
   * type throws ClassCastException even after all nine children are found.
   */
  @NonNull
  public static ViewholderBlindCountCellBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.blind_count_body;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when no descendant carries the id.
      LinearLayoutCompat blindCountBody = ViewBindings.findChildViewById(rootView, id);
      if (blindCountBody == null) {
        break missingId;
      }

      id = R.id.blind_count_header;
      LinearLayoutCompat blindCountHeader = ViewBindings.findChildViewById(rootView, id);
      if (blindCountHeader == null) {
        break missingId;
      }

      id = R.id.blind_more_text;
      AppCompatTextView blindMoreText = ViewBindings.findChildViewById(rootView, id);
      if (blindMoreText == null) {
        break missingId;
      }

      id = R.id.end_icon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.hospital_blind_ranking;
      AppCompatTextView hospitalBlindRanking = ViewBindings.findChildViewById(rootView, id);
      if (hospitalBlindRanking == null) {
        break missingId;
      }

      id = R.id.hospitals_ranking;
      LinearLayout hospitalsRanking = ViewBindings.findChildViewById(rootView, id);
      if (hospitalsRanking == null) {
        break missingId;
      }

      id = R.id.restore_blind_count;
      AppCompatTextView restoreBlindCount = ViewBindings.findChildViewById(rootView, id);
      if (restoreBlindCount == null) {
        break missingId;
      }

      id = R.id.start_icon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.textview_blind_count;
      AppCompatTextView textviewBlindCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewBlindCount == null) {
        break missingId;
      }

      // Getting here means all nine lookups returned non-null views, which is what lets every
      // field keep its @NonNull promise.
      return new ViewholderBlindCountCellBinding((LinearLayoutCompat) rootView, blindCountBody,
          blindCountHeader, blindMoreText, endIcon, hospitalBlindRanking, hospitalsRanking,
          restoreBlindCount, startIcon, textviewBlindCount);
    }
    // id keeps the value assigned just before the failed lookup; if blind_count_body and
    // blind_count_header exist but blind_more_text does not, the third check breaks out and id
    // equals R.id.blind_more_text.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing end icon is reported as com.ixverel.beautyplastic:id/end_icon rather than as a raw
    // integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
