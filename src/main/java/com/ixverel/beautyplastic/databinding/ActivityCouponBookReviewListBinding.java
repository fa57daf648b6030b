/*
 * Binds the activity_coupon_book_review_list layout to typed view references. It covers the review
 * list, its swipe-to-refresh wrapper, the rating and photo summary views, the filter and sort
 * buttons, the empty view, and the constraint helpers that position the header. The inflate
 * overloads build the tree and pass its root to bind. bind resolves seventeen child views by id in
 * a fixed order and returns a binding only when all seventeen exist. After that, callers reach
 * each view through a public final field, and getRoot() returns the CoordinatorLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.FilterButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.SqaureImageGridView;

public final class ActivityCouponBookReviewListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final FilterButton filterButton;

  /**
   * A constraint helper that shares layout settings across its referenced views. It is found by id
   * like any other child.
   */
  @NonNull
  public final Group groupReviewPhoto;

  @NonNull
  public final AppCompatTextView guideTextReviewList;

  /**
   * headerGuidelineEnd and headerGuidelineStart are Guideline helpers, positioning aids rather
   * than content. They are still required: if either is absent, bind throws.
   */
  @NonNull
  public final Guideline headerGuidelineEnd;

  @NonNull
  public final Guideline headerGuidelineStart;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final SqaureImageGridView prepaymentReviewGridImages;

  @NonNull
  public final LinearLayout ratingBox;

  @NonNull
  public final AppCompatTextView ratingCount;

  @NonNull
  public final AppCompatTextView ratingScore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView reviewPhotoCount;

  @NonNull
  public final FilterButton sortButton;

  /**
   * Typed as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View spaceLine;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final AppCompatTextView titleReviewPhoto;

  /**
   * Private, so instances exist only after bind has confirmed that each of the seventeen views is
   * present.
   */
  private ActivityCouponBookReviewListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView emptyView, @NonNull FilterButton filterButton,
      @NonNull Group groupReviewPhoto, @NonNull AppCompatTextView guideTextReviewList,
      @NonNull Guideline headerGuidelineEnd, @NonNull Guideline headerGuidelineStart,
      @NonNull NavigationBarView navigationBar,
      @NonNull SqaureImageGridView prepaymentReviewGridImages, @NonNull LinearLayout ratingBox,
      @NonNull AppCompatTextView ratingCount, @NonNull AppCompatTextView ratingScore,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView reviewPhotoCount,
      @NonNull FilterButton sortButton, @NonNull View spaceLine,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull AppCompatTextView titleReviewPhoto) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.filterButton = filterButton;
    this.groupReviewPhoto = groupReviewPhoto;
    this.guideTextReviewList = guideTextReviewList;
    this.headerGuidelineEnd = headerGuidelineEnd;
    this.headerGuidelineStart = headerGuidelineStart;
    this.navigationBar = navigationBar;
    this.prepaymentReviewGridImages = prepaymentReviewGridImages;
    this.ratingBox = ratingBox;
    this.ratingCount = ratingCount;
    this.ratingScore = ratingScore;
    this.recyclerView = recyclerView;
    this.reviewPhotoCount = reviewPhotoCount;
    this.sortButton = sortButton;
    this.spaceLine = spaceLine;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleReviewPhoto = titleReviewPhoto;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponBookReviewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponBookReviewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the CoordinatorLayout root. With true, it would
    // return the parent, and bind would look in the wrong place.
    View root = inflater.inflate(R.layout.activity_coupon_book_review_list, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponBookReviewListBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Seventeen lookups run in declaration order, and the first null one exits the block. Example:
    // if guide_text_review_list, the fourth lookup, and title_review_photo, the seventeenth, are
    // both missing, the lookups stop at the fourth. The message names guide_text_review_list, and
    // the remaining thirteen lookups never run.
    missingId: {
      id = R.id.empty_view;
      AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_button;
      FilterButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.group_review_photo;
      // Looked up as a child view of the root like the other entries, so the Group must carry this
      // id in the layout.
      Group groupReviewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (groupReviewPhoto == null) {
        break missingId;
      }

      id = R.id.guide_text_review_list;
      AppCompatTextView guideTextReviewList = ViewBindings.findChildViewById(rootView, id);
      if (guideTextReviewList == null) {
        break missingId;
      }

      id = R.id.header_guideline_end;
      Guideline headerGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (headerGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.header_guideline_start;
      Guideline headerGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (headerGuidelineStart == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.prepayment_review_grid_images;
      SqaureImageGridView prepaymentReviewGridImages = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentReviewGridImages == null) {
        break missingId;
      }

      id = R.id.rating_box;
      LinearLayout ratingBox = ViewBindings.findChildViewById(rootView, id);
      if (ratingBox == null) {
        break missingId;
      }

      id = R.id.rating_count;
      AppCompatTextView ratingCount = ViewBindings.findChildViewById(rootView, id);
      if (ratingCount == null) {
        break missingId;
      }

      id = R.id.rating_score;
      AppCompatTextView ratingScore = ViewBindings.findChildViewById(rootView, id);
      if (ratingScore == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.review_photo_count;
      AppCompatTextView reviewPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewPhotoCount == null) {
        break missingId;
      }

      id = R.id.sort_button;
      FilterButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.space_line;
      // Any view type matches here, so this check only confirms that a view with the id exists.
      View spaceLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // Resolved as a child of the root, like every other view in this method.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.title_review_photo;
      AppCompatTextView titleReviewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (titleReviewPhoto == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The cast throws ClassCastException if
      // the root is not a CoordinatorLayout.
      return new ActivityCouponBookReviewListBinding((CoordinatorLayout) rootView, emptyView,
          filterButton, groupReviewPhoto, guideTextReviewList, headerGuidelineEnd,
          headerGuidelineStart, navigationBar, prepaymentReviewGridImages, ratingBox, ratingCount,
          ratingScore, recyclerView, reviewPhotoCount, sortButton, spaceLine, swipeRefreshLayout,
          titleReviewPhoto);
    }
    // The reported name has the form "package:id/entry", for example
    // "com.ixverel.beautyplastic:id/empty_view".
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as a NullPointerException, so a mismatched layout fails when bind
    // runs, not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
