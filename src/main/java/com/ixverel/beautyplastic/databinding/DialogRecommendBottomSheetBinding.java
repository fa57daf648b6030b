/*
 * Binds the recommendation bottom-sheet layout and exposes five views as fields: a close icon,
 * title and description texts, a circular image and a RecyclerView. inflate builds the view tree
 * from the layout resource and delegates to bind. bind resolves the five children by id in a fixed
 * order and either constructs the binding or throws, naming the first id it did not find. Because
 * the constructor is private, bind is the only path to an instance, so the checks always run
 * before any field can be read.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_recommend_bottom_sheet}.
 * <p>
 * It contains references to views defined in the associated XML file.
 */
public final class DialogRecommendBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout only after all five lookups
   * succeed, so a root of another type fails with ClassCastException at that last step.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView recommendDesc;

  @NonNull
  public final CircleImageView recommendImage;

  /**
   * Only the list view itself is located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recommendRecyclerView;

  @NonNull
  public final AppCompatTextView recommendTitle;

  private DialogRecommendBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView recommendDesc,
      @NonNull CircleImageView recommendImage, @NonNull RecyclerView recommendRecyclerView,
      @NonNull AppCompatTextView recommendTitle) {
    this.rootView = rootView;
    this.close = close;
    this.recommendDesc = recommendDesc;
    this.recommendImage = recommendImage;
    this.recommendRecyclerView = recommendRecyclerView;
    this.recommendTitle = recommendTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is inflated without a parent to build layout params from,
   * and it is not attached anywhere.
   */
  @NonNull
  public static DialogRecommendBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static DialogRecommendBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recommend_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecommendBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // For example, if recommend_desc and recommend_title are both absent, the break after the
    // recommend_desc lookup fires first. The exception then names recommend_desc, and the later
    // lookups never run.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.recommend_desc;
      AppCompatTextView recommendDesc = ViewBindings.findChildViewById(rootView, id);
      if (recommendDesc == null) {
        break missingId;
      }

      id = R.id.recommend_image;
      CircleImageView recommendImage = ViewBindings.findChildViewById(rootView, id);
      if (recommendImage == null) {
        break missingId;
      }

      id = R.id.recommend_recycler_view;
      RecyclerView recommendRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      AppCompatTextView recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      return new DialogRecommendBottomSheetBinding((ConstraintLayout) rootView, close,
          recommendDesc, recommendImage, recommendRecyclerView, recommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
