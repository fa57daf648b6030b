/*
 * Binds the layout activity_write_review_counseling_old, holding a BottomTwoButton and a
 * RecyclerView under a ConstraintLayout root. The no-parent inflate delegates to the
 * three-argument form, which inflates the layout and then calls bind. bind checks the two views in
 * the order of its fields and builds the binding only when both exist. When one is missing it
 * throws instead, so holders of a binding never see null views.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;

/**
 * Typed handles to the two views of R.layout.activity_write_review_counseling_old. bind returns an
 * instance only when both are found, so every field is non-null.
 */
public final class ActivityWriteReviewCounselingOldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomTwoButton bottomButtons;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so bind is the only path that creates an instance.
   */
  private ActivityWriteReviewCounselingOldBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomTwoButton bottomButtons, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteReviewCounselingOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteReviewCounselingOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; true would make the inflater
    // return parent, and bind would then search the wrong tree. When attachToParent is true, the
    // manual addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_write_review_counseling_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteReviewCounselingOldBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_buttons;
      BottomTwoButton bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      // This lookup runs only when bottom_buttons was found. Because the search covers only
      // rootView's own children, any recycler_view outside this tree is not matched.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; another root type throws
      // ClassCastException here.
      return new ActivityWriteReviewCounselingOldBinding((ConstraintLayout) rootView, bottomButtons,
          recyclerView);
    }
    // For example, if bottom_buttons is found and recycler_view is not, id is R.id.recycler_view
    // and the message reads "Missing required view with ID: <package>:id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
