/*
 * Binds the view_callout layout, a ConstraintLayout root holding a title and subtitle, an image, a
 * main button and a close button, plus two guidelines and a barrier that only shape the
 * constraints. bind resolves all eight children by ID in the order the fields are declared and
 * throws a NullPointerException naming the first absent ID. The inflate overloads inflate the
 * layout without attaching, optionally add it to the given parent, and return bind's result.
 * Fields are final and public, so callers set text, images and click handlers directly on them.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CrossDissolveImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.UnderlineTextView;

public final class ViewCalloutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier takes its position from the views it references; bind still requires it like any
   * child, so dropping it from the layout breaks binding.
   */
  @NonNull
  public final Barrier barrierText;

  @NonNull
  public final RoundRectButton button;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final CrossDissolveImageView image;

  @NonNull
  public final UnderlineTextView subTitle;

  @NonNull
  public final UnderlineTextView title;

  private ViewCalloutBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierText,
      @NonNull RoundRectButton button, @NonNull AppCompatImageButton closeButton,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull CrossDissolveImageView image, @NonNull UnderlineTextView subTitle,
      @NonNull UnderlineTextView title) {
    this.rootView = rootView;
    this.barrierText = barrierText;
    this.button = button;
    this.closeButton = closeButton;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.image = image;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalloutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the ID of the first child view that is not found.
    int id;
    missingId: {
      // Lookups follow field order, so a missing barrier is reported before any missing content
      // view.
      id = R.id.barrier_text;
      Barrier barrierText = ViewBindings.findChildViewById(rootView, id);
      if (barrierText == null) {
        break missingId;
      }

      id = R.id.button;
      RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close_button;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // Must be a CrossDissolveImageView; a plain ImageView under this ID fails the assignment
      // with ClassCastException.
      id = R.id.image;
      CrossDissolveImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.sub_title;
      UnderlineTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      UnderlineTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is unchecked, so bind requires a ConstraintLayout root.
      return new ViewCalloutBinding((ConstraintLayout) rootView, barrierText, button, closeButton,
          guidelineEnd, guidelineStart, image, subTitle, title);
    }
    // id holds the ID set just before the failing break, for example title when only the title
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCalloutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML layout params are ignored until the view is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalloutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_callout, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }
}
