/*
 * Binds a large display-ad section: a title, two guidelines, a RecyclerView and a
 * RoundRectTextView indicator under a ConstraintLayout root. inflate creates the layout and passes
 * its root to bind, which requires all five children by ID before it constructs the binding.
 * Nothing here sets an adapter, text or guideline position; the binding only hands out references.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ViewholderLargeDisplayAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView displayAdTitle;

  /**
   * Guidelines are required just like visible views, so a layout variant without them fails
   * binding even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RoundRectTextView viewPagerIndicator;

  private ViewholderLargeDisplayAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView displayAdTitle, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull RecyclerView recyclerView,
      @NonNull RoundRectTextView viewPagerIndicator) {
    this.rootView = rootView;
    this.displayAdTitle = displayAdTitle;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.recyclerView = recyclerView;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderLargeDisplayAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderLargeDisplayAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself. When attachToParent is true, the
    // root is then added to parent, which must be non-null at that point.
    View root = inflater.inflate(R.layout.viewholder_large_display_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderLargeDisplayAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // The five lookups run in order: title, end guideline, start guideline, list, indicator. A
    // layout lacking both the list and the indicator reports recycler_view, because it is checked
    // first.
    missingId: {
      id = R.id.display_ad_title;
      AppCompatTextView displayAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (displayAdTitle == null) {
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_pager_indicator;
      RoundRectTextView viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only once all five children are found,
      // so a wrong root type shows up as ClassCastException, not as the missing-view error.
      return new ViewholderLargeDisplayAdBinding((ConstraintLayout) rootView, displayAdTitle,
          guidelineEnd, guidelineStart, recyclerView, viewPagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
