/*
 * Gives non-null fields for the ten child views of the viewholder_best_exhibition_cell_b layout
 * under a ConstraintLayout root. These include three Guideline objects and one child exposed as a
 * nested ViewholderRawMoreBinding instead of a plain View. inflate creates the tree, and bind
 * looks up each child by ID in a fixed order. The nested binding is built right after its view is
 * found. Everything then goes to the private constructor. A failed lookup throws with that ID's
 * resource name, so no binding is ever returned with a null field.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ViewholderBestExhibitionCellBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final LinearLayoutCompat badges;

  @NonNull
  public final RecyclerView events;

  @NonNull
  public final GlideImageView exhibitionImage;

  /**
   * Guidelines are looked up and checked like any other child. Removing one from the layout breaks
   * bind even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Holds a binding object built from the more_button view rather than the view itself, so callers
   * reach that view's children through it.
   */
  @NonNull
  public final ViewholderRawMoreBinding moreButton;

  @NonNull
  public final AppCompatTextView titleBottom;

  @NonNull
  public final AppCompatTextView titleTop;

  private ViewholderBestExhibitionCellBBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull LinearLayoutCompat badges, @NonNull RecyclerView events,
      @NonNull GlideImageView exhibitionImage, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineTop,
      @NonNull ViewholderRawMoreBinding moreButton, @NonNull AppCompatTextView titleBottom,
      @NonNull AppCompatTextView titleTop) {
    this.rootView = rootView;
    this.background = background;
    this.badges = badges;
    this.events = events;
    this.exhibitionImage = exhibitionImage;
    this.guidelineBottom = guidelineBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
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
  public static ViewholderBestExhibitionCellBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderBestExhibitionCellBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root and not the parent.
    // When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.viewholder_best_exhibition_cell_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderBestExhibitionCellBBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Leaving this block by break skips the return and goes to the throw, with id naming the
    // lookup that failed.
    missingId: {
      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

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

      id = R.id.exhibition_image;
      GlideImageView exhibitionImage = ViewBindings.findChildViewById(rootView, id);
      if (exhibitionImage == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.more_button;
      // Found as a plain View because only its presence is checked here; the typed access comes
      // from the nested bind call that follows.
      View moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }
      // Runs before title_bottom and title_top are checked. If ViewholderRawMoreBinding.bind
      // throws, those later lookups never happen.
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

      // The cast requires rootView to be the layout's ConstraintLayout root. Any other type throws
      // ClassCastException even though every child was found.
      return new ViewholderBestExhibitionCellBBinding((ConstraintLayout) rootView, background,
          badges, events, exhibitionImage, guidelineBottom, guidelineStart, guidelineTop,
          binding_moreButton, titleBottom, titleTop);
    }
    // If more_button was found, id has already moved past it, so a failure after that point names
    // title_bottom or title_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
