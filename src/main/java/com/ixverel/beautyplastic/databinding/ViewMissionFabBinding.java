/*
 * Exposes the views of the view_mission_fab layout, a ConstraintLayout root with eight children.
 * Besides text, an image and a Material LinearProgressIndicator, these include a Barrier and three
 * Guidelines, which are found by id just like the other views. Callers obtain the binding from
 * inflate or from bind on an existing root. bind checks all eight ids in a fixed order and throws
 * for the first one missing, so no partly filled instance is ever returned.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixverel.beautyplastic.R;

public final class ViewMissionFabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helper views. They are held here so their
   * constraints or positions can be read or changed from code.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final Guideline guideContentsBottom;

  @NonNull
  public final Guideline guideContentsTop;

  @NonNull
  public final Guideline guideTitle;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so the only way in is through bind, which checks every reference first.
   */
  private ViewMissionFabBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatTextView description, @NonNull Guideline guideContentsBottom,
      @NonNull Guideline guideContentsTop, @NonNull Guideline guideTitle,
      @NonNull AppCompatImageView image, @NonNull LinearProgressIndicator progress,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.description = description;
    this.guideContentsBottom = guideContentsBottom;
    this.guideContentsTop = guideContentsTop;
    this.guideTitle = guideTitle;
    this.image = image;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root's XML layout params are not applied and the view stays detached.
   */
  @NonNull
  public static ViewMissionFabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMissionFabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding manually lets the same path serve both attached
    // and detached use.
    View root = inflater.inflate(R.layout.view_mission_fab, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMissionFabBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The order runs barrier, description, the three guides, image, progress, title. If both
    // guide_title and image are absent, id is left at R.id.guide_title and only that one is named.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.guide_contents_bottom;
      Guideline guideContentsBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideContentsBottom == null) {
        break missingId;
      }

      id = R.id.guide_contents_top;
      Guideline guideContentsTop = ViewBindings.findChildViewById(rootView, id);
      if (guideContentsTop == null) {
        break missingId;
      }

      id = R.id.guide_title;
      Guideline guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException if the root is not a ConstraintLayout.
      return new ViewMissionFabBinding((ConstraintLayout) rootView, barrier, description,
          guideContentsBottom, guideContentsTop, guideTitle, image, progress, title);
    }
    // Turns the saved int id back into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
