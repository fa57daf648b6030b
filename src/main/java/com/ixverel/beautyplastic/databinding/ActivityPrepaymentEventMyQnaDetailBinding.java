/*
 * Inflates one layout and gathers five of its descendant views into an object whose public final
 * fields hold them, so callers need no lookups of their own. Both inflate overloads end in bind.
 * bind checks each required id in a fixed order and either builds the object or throws, naming the
 * first id it could not find. The fields never change after construction.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityPrepaymentEventMyQnaDetailBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a root of any other class fails there with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton goPrepaymentEventDetail;

  @NonNull
  public final AppCompatTextView guidePrepaymentEventMyQna;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only references it has
   * already checked for null.
   */
  private ActivityPrepaymentEventMyQnaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton goPrepaymentEventDetail,
      @NonNull AppCompatTextView guidePrepaymentEventMyQna, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.goPrepaymentEventDetail = goPrepaymentEventDetail;
    this.guidePrepaymentEventMyQna = guidePrepaymentEventMyQna;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentEventMyQnaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentEventMyQnaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root rather than the parent, and bind needs
    // that root. A non-null parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.activity_prepayment_event_my_qna_detail, parent, false);
    // A true attachToParent requires a non-null parent. With a null parent, addView throws before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentEventMyQnaDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return. Code after the block therefore runs only
    // on a miss, with id holding the failed lookup.
    missingId: {
      id = R.id.go_prepayment_event_detail;
      RoundRectButton goPrepaymentEventDetail = ViewBindings.findChildViewById(rootView, id);
      if (goPrepaymentEventDetail == null) {
        break missingId;
      }

      id = R.id.guide_prepayment_event_my_qna;
      AppCompatTextView guidePrepaymentEventMyQna = ViewBindings.findChildViewById(rootView, id);
      if (guidePrepaymentEventMyQna == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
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

      return new ActivityPrepaymentEventMyQnaDetailBinding((ConstraintLayout) rootView,
          goPrepaymentEventDetail, guidePrepaymentEventMyQna, navigationBar, recyclerView,
          swipeRefreshLayout);
    }
    // getResourceName turns the int id into its full name for the message. If both navigation_bar
    // and recycler_view are absent, only navigation_bar is reported, because the search stops at
    // the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
