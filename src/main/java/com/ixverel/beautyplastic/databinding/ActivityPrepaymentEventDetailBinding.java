/*
 * Binds the activity_prepayment_event_detail layout, rooted in a ConstraintLayout, to typed
 * references for ten children, including two banner texts, two layout barriers, a list in a
 * pull-to-refresh container, button rows and a NavigationBarView held in the field toolbar. Both
 * inflate overloads inflate without letting the inflater attach, optionally add the root to a
 * parent, and pass it to bind. bind resolves the ids one by one and returns an instance only when
 * all ten are present, otherwise throwing a NullPointerException with the first missing resource
 * name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.BannerTextView;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityPrepaymentEventDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerTextView bannerTextDiscountVoucher;

  /**
   * Barrier is a ConstraintLayout helper rather than visible content, yet it is required like the
   * others, so a layout without barrier_banner_text fails bind.
   */
  @NonNull
  public final Barrier barrierBannerText;

  @NonNull
  public final Barrier barrierButtons;

  @NonNull
  public final BottomTwoButton bottomTwoButton;

  @NonNull
  public final TextView noLivedText;

  @NonNull
  public final BannerTextView prepaymentEventGuide;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BabiThemeComposeView reservationButtons;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Typed as NavigationBarView, the same view type the other bindings here expose as
   * navigationBar.
   */
  @NonNull
  public final NavigationBarView toolbar;

  /**
   * Parameters are positional and two pairs share a type, two BannerTextView and two Barrier, so a
   * swap in bind's call would still compile but give each field the other's view.
   */
  private ActivityPrepaymentEventDetailBinding(@NonNull ConstraintLayout rootView,
                                               @NonNull BannerTextView bannerTextDiscountVoucher,
                                               @NonNull Barrier barrierBannerText,
                                               @NonNull Barrier barrierButtons,
                                               @NonNull BottomTwoButton bottomTwoButton,
                                               @NonNull TextView noLivedText,
                                               @NonNull BannerTextView prepaymentEventGuide,
                                               @NonNull RecyclerView recyclerView,
                                               @NonNull BabiThemeComposeView reservationButtons,
                                               @NonNull SwipeRefreshLayout swipeRefreshLayout,
                                               @NonNull NavigationBarView toolbar) {
    this.rootView = rootView;
    this.bannerTextDiscountVoucher = bannerTextDiscountVoucher;
    this.barrierBannerText = barrierBannerText;
    this.barrierButtons = barrierButtons;
    this.bottomTwoButton = bottomTwoButton;
    this.noLivedText = noLivedText;
    this.prepaymentEventGuide = prepaymentEventGuide;
    this.recyclerView = recyclerView;
    this.reservationButtons = reservationButtons;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from its XML attributes, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the inflater returns the layout root, which bind
    // casts; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_prepayment_event_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentEventDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id; if barrier_buttons and toolbar were both missing,
      // the message would name barrier_buttons and the remaining lookups would be skipped.
      id = R.id.banner_text_discount_voucher;
      BannerTextView bannerTextDiscountVoucher = ViewBindings.findChildViewById(rootView, id);
      if (bannerTextDiscountVoucher == null) {
        break missingId;
      }

      id = R.id.barrier_banner_text;
      Barrier barrierBannerText = ViewBindings.findChildViewById(rootView, id);
      if (barrierBannerText == null) {
        break missingId;
      }

      id = R.id.barrier_buttons;
      Barrier barrierButtons = ViewBindings.findChildViewById(rootView, id);
      if (barrierButtons == null) {
        break missingId;
      }

      id = R.id.bottom_two_button;
      BottomTwoButton bottomTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomTwoButton == null) {
        break missingId;
      }

      id = R.id.no_lived_text;
      TextView noLivedText = ViewBindings.findChildViewById(rootView, id);
      if (noLivedText == null) {
        break missingId;
      }

      id = R.id.prepayment_event_guide;
      BannerTextView prepaymentEventGuide = ViewBindings.findChildViewById(rootView, id);
      if (prepaymentEventGuide == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reservation_buttons;
      // Like every lookup here, the result is cast to the declared type at this assignment, so a
      // view of a different class under reservation_buttons throws ClassCastException instead of
      // reaching the null check.
      BabiThemeComposeView reservationButtons = ViewBindings.findChildViewById(rootView, id);
      if (reservationButtons == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NavigationBarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the unchecked cast requires the layout root to
      // be a ConstraintLayout.
      return new ActivityPrepaymentEventDetailBinding((ConstraintLayout) rootView,
          bannerTextDiscountVoucher, barrierBannerText, barrierButtons, bottomTwoButton, noLivedText,
          prepaymentEventGuide, recyclerView, reservationButtons, swipeRefreshLayout, toolbar);
    }
    // id still holds the value that triggered the break, and getResourceName expands it into the
    // package-qualified name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
