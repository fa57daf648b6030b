/*
 * Inflates or wraps the fragment_home_surgery layout and exposes typed references to its list,
 * refresh container, scroll-to-top button, floating action button, and a welcome discount voucher
 * card with its icon, two texts and a use button. Callers get an instance from either inflate
 * overload, or from bind on a view that is already inflated; inflate always finishes by calling
 * bind. bind resolves the nine children in a fixed order and throws on the first one that is
 * absent, so a returned binding never holds a null reference. The view set and lookup order match
 * FragmentHomeTreatmentsBinding; only the layout resource differs.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;

public final class FragmentHomeSurgeryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView discountVoucherIcon;

  @NonNull
  public final ExtendedFloatingActionButton fabButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RoundRectButton useWelcomeDiscountVoucher;

  @NonNull
  public final MaterialCardView welcomeDiscountVoucher;

  @NonNull
  public final AppCompatTextView welcomeDiscountVoucherRemainTime;

  @NonNull
  public final AppCompatTextView welcomeDiscountVoucherText;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it passes only
   * views it has already found.
   */
  private FragmentHomeSurgeryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView discountVoucherIcon,
      @NonNull ExtendedFloatingActionButton fabButton, @NonNull RecyclerView recyclerView,
      @NonNull ScrollTopButton scrollTop, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RoundRectButton useWelcomeDiscountVoucher,
      @NonNull MaterialCardView welcomeDiscountVoucher,
      @NonNull AppCompatTextView welcomeDiscountVoucherRemainTime,
      @NonNull AppCompatTextView welcomeDiscountVoucherText) {
    this.rootView = rootView;
    this.discountVoucherIcon = discountVoucherIcon;
    this.fabButton = fabButton;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.useWelcomeDiscountVoucher = useWelcomeDiscountVoucher;
    this.welcomeDiscountVoucher = welcomeDiscountVoucher;
    this.welcomeDiscountVoucherRemainTime = welcomeDiscountVoucherRemainTime;
    this.welcomeDiscountVoucherText = welcomeDiscountVoucherText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSurgeryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater creates no LayoutParams for the root. Whatever container
    // later adds getRoot() supplies them instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSurgeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the inflated root rather than the
    // parent. The parent is used only for layout parameters, and the optional addView below does
    // the attaching. attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_surgery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSurgeryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A null lookup breaks out of this block to the throw. The block's normal exit is the return
    // statement, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.discount_voucher_icon;
      AppCompatImageView discountVoucherIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountVoucherIcon == null) {
        break missingId;
      }

      id = R.id.fab_button;
      ExtendedFloatingActionButton fabButton = ViewBindings.findChildViewById(rootView, id);
      if (fabButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_top;
      ScrollTopButton scrollTop = ViewBindings.findChildViewById(rootView, id);
      if (scrollTop == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.use_welcome_discount_voucher;
      RoundRectButton useWelcomeDiscountVoucher = ViewBindings.findChildViewById(rootView, id);
      if (useWelcomeDiscountVoucher == null) {
        break missingId;
      }

      id = R.id.welcome_discount_voucher;
      MaterialCardView welcomeDiscountVoucher = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDiscountVoucher == null) {
        break missingId;
      }

      id = R.id.welcome_discount_voucher_remain_time;
      AppCompatTextView welcomeDiscountVoucherRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDiscountVoucherRemainTime == null) {
        break missingId;
      }

      id = R.id.welcome_discount_voucher_text;
      AppCompatTextView welcomeDiscountVoucherText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDiscountVoucherText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CoordinatorLayout; any other root
      // throws ClassCastException instead of the missing-view error.
      return new FragmentHomeSurgeryBinding((CoordinatorLayout) rootView, discountVoucherIcon,
          fabButton, recyclerView, scrollTop, swipeRefreshLayout, useWelcomeDiscountVoucher,
          welcomeDiscountVoucher, welcomeDiscountVoucherRemainTime, welcomeDiscountVoucherText);
    }
    // The lookups stop at the first failure. If both welcome_discount_voucher and
    // welcome_discount_voucher_text are missing, id is R.id.welcome_discount_voucher, and only
    // that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields the full package:type/name form, so the message names the exact id to
    // look for in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
