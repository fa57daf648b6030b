/*
 * Gives typed access to the post action bar: like and scrap buttons, a tooltip view and a top
 * line, arranged with a barrier and two guidelines in a ConstraintLayout. inflate creates the tree
 * and passes its root to bind. bind resolves seven ids in a fixed order and throws, naming the id,
 * at the first missing one. The barrier and guidelines are only layout helpers, but bind still
 * requires them.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.TooltipView;

public final class CustomviewPostActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier draws nothing; it is exposed only because bind requires the id.
   */
  @NonNull
  public final Barrier barrierPostAction;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final CheckableImageButton postLikeButton;

  @NonNull
  public final CheckableImageButton postScrapButton;

  @NonNull
  public final TooltipView tooltipView;

  /**
   * Typed as plain View, so the layout can use any view class for this id without breaking the
   * binding.
   */
  @NonNull
  public final View topLine;

  private CustomviewPostActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierPostAction, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull CheckableImageButton postLikeButton,
      @NonNull CheckableImageButton postScrapButton, @NonNull TooltipView tooltipView,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.barrierPostAction = barrierPostAction;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.postLikeButton = postLikeButton;
    this.postScrapButton = postScrapButton;
    this.tooltipView = tooltipView;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewPostActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewPostActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added by hand, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.customview_post_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewPostActionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null lookup breaks out of this block with id still set to that view's id, so later
    // lookups are skipped.
    missingId: {
      // The helper views are checked first, so a layout missing both the barrier and a button
      // reports the barrier.
      id = R.id.barrier_post_action;
      Barrier barrierPostAction = ViewBindings.findChildViewById(rootView, id);
      if (barrierPostAction == null) {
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

      id = R.id.post_like_button;
      // CheckableImageButton and TooltipView come from the app's own view.custom package; the
      // layout must declare these exact classes, or the generic lookup fails with a
      // ClassCastException.
      CheckableImageButton postLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (postLikeButton == null) {
        break missingId;
      }

      id = R.id.post_scrap_button;
      CheckableImageButton postScrapButton = ViewBindings.findChildViewById(rootView, id);
      if (postScrapButton == null) {
        break missingId;
      }

      id = R.id.tooltip_view;
      TooltipView tooltipView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // All seven children were found; the root cast throws ClassCastException if the layout root
      // is not a ConstraintLayout.
      return new CustomviewPostActionBinding((ConstraintLayout) rootView, barrierPostAction,
          guidelineEnd, guidelineStart, postLikeButton, postScrapButton, tooltipView, topLine);
    }
    // getResourceName gives the missing view's resource name, for example tooltip_view, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
