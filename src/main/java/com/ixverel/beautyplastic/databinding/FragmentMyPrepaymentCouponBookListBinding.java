/*
 * Holds typed references to the views of the fragment_my_prepayment_coupon_book_list layout, whose
 * root must be a FrameLayout. Callers either inflate the layout through one of the two inflate
 * overloads, both of which end in bind, or hand an already inflated view straight to bind. bind
 * looks up twelve child views by id in a fixed order. It either builds the immutable binding or
 * throws on the first id it cannot find, so every public field is non-null once an instance
 * exists.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.FilterButton;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class FragmentMyPrepaymentCouponBookListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as FrameLayout rather
   * than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout categorySortLayout;

  @NonNull
  public final FilterButton filterAll;

  @NonNull
  public final FilterButton filterBefore;

  @NonNull
  public final HorizontalScrollView filterBox;

  @NonNull
  public final FilterButton filterDoing;

  @NonNull
  public final RoundRectTextView noResultButton;

  @NonNull
  public final GlideImageView noResultImage;

  @NonNull
  public final LinearLayout noResultLayout;

  @NonNull
  public final TextView noResultText;

  @NonNull
  public final TextView noResultTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentMyPrepaymentCouponBookListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout categorySortLayout, @NonNull FilterButton filterAll,
      @NonNull FilterButton filterBefore, @NonNull HorizontalScrollView filterBox,
      @NonNull FilterButton filterDoing, @NonNull RoundRectTextView noResultButton,
      @NonNull GlideImageView noResultImage, @NonNull LinearLayout noResultLayout,
      @NonNull TextView noResultText, @NonNull TextView noResultTitle,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.categorySortLayout = categorySortLayout;
    this.filterAll = filterAll;
    this.filterBefore = filterBefore;
    this.filterBox = filterBox;
    this.filterDoing = filterDoing;
    this.noResultButton = noResultButton;
    this.noResultImage = noResultImage;
    this.noResultLayout = noResultLayout;
    this.noResultText = noResultText;
    this.noResultTitle = noResultTitle;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPrepaymentCouponBookListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPrepaymentCouponBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. The parent is used only to
    // build the root's layout params, and attaching is done by the explicit addView below. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_my_prepayment_coupon_book_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPrepaymentCouponBookListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id holding exactly the
    // first missing view. The ids are checked in field order, so if filter_all and recycler_view
    // were both absent the error would name filter_all.
    missingId: {
      id = R.id.category_sort_layout;
      // ViewBindings.findChildViewById searches below the root, not the root itself, so a root
      // carrying this id would not count as a match.
      LinearLayout categorySortLayout = ViewBindings.findChildViewById(rootView, id);
      if (categorySortLayout == null) {
        break missingId;
      }

      id = R.id.filter_all;
      FilterButton filterAll = ViewBindings.findChildViewById(rootView, id);
      if (filterAll == null) {
        break missingId;
      }

      id = R.id.filter_before;
      FilterButton filterBefore = ViewBindings.findChildViewById(rootView, id);
      if (filterBefore == null) {
        break missingId;
      }

      id = R.id.filter_box;
      HorizontalScrollView filterBox = ViewBindings.findChildViewById(rootView, id);
      if (filterBox == null) {
        break missingId;
      }

      id = R.id.filter_doing;
      FilterButton filterDoing = ViewBindings.findChildViewById(rootView, id);
      if (filterDoing == null) {
        break missingId;
      }

      id = R.id.no_result_button;
      RoundRectTextView noResultButton = ViewBindings.findChildViewById(rootView, id);
      if (noResultButton == null) {
        break missingId;
      }

      id = R.id.no_result_image;
      GlideImageView noResultImage = ViewBindings.findChildViewById(rootView, id);
      if (noResultImage == null) {
        break missingId;
      }

      id = R.id.no_result_layout;
      LinearLayout noResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultLayout == null) {
        break missingId;
      }

      id = R.id.no_result_text;
      TextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.no_result_title;
      TextView noResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (noResultTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentMyPrepaymentCouponBookListBinding((FrameLayout) rootView,
          categorySortLayout, filterAll, filterBefore, filterBox, filterDoing, noResultButton,
          noResultImage, noResultLayout, noResultText, noResultTitle, recyclerView,
          swipeRefreshLayout);
    }
    // Only reached through a break. getResourceName turns the numeric id into its full resource
    // name, for example one ending in id/filter_box, so the message names the missing view instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
