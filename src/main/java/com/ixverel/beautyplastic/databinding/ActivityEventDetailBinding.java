/*
 * Gives typed access to the views of the activity_event_detail layout. Both inflate overloads
 * build the view tree and pass its root to bind, which looks up twenty-one required child views by
 * id and throws on the first one that is absent. Only bind calls the private constructor, and only
 * after every lookup has succeeded, so each instance holds a full set of found views. Each view
 * sits in a public final field next to the root LinearLayout that getRoot returns. The class keeps
 * no other state.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.BannerTextView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.ScrollTopButton;
import com.ixverel.beautyplastic.view.custom.TooltipView;

/**
 * Implements ViewBinding, whose one method here is getRoot; the override narrows its return type
 * to LinearLayout.
 */
public final class ActivityEventDetailBinding implements ViewBinding {
  /**
   * The top view of the bound tree, reached only through getRoot. It is typed LinearLayout because
   * bind casts the root it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the constructor to a view bind found. The NonNull marks hold
   * because bind throws before construction if any lookup returns null.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final BannerTextView bannerAcquirePoint;

  @NonNull
  public final LinearLayoutCompat bottomAskCountBox;

  @NonNull
  public final LinearLayoutCompat bottomAskCountContents;

  @NonNull
  public final LinearLayoutCompat bottomAskCountContentsBox;

  @NonNull
  public final LinearLayoutCompat bottomAskCountContentsNext;

  @NonNull
  public final AppCompatImageView bottomAskCountIcon;

  @NonNull
  public final AppCompatImageView bottomAskCountIconNext;

  @NonNull
  public final AppCompatTextView bottomAskCountText;

  @NonNull
  public final AppCompatTextView bottomAskCountTextNext;

  /**
   * The view under compose_bottom_two_button must be a BabiThemeComposeView or a subclass.
   * Otherwise the assignment from the generic lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final BabiThemeComposeView composeBottomTwoButton;

  @NonNull
  public final TextView noLivedText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollTopButton scrollTop;

  @NonNull
  public final LinearLayout specialEventBanner;

  @NonNull
  public final AppCompatTextView specialEventDescription;

  @NonNull
  public final AppCompatTextView specialEventTimer;

  @NonNull
  public final AppCompatTextView specialEventTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final NavigationBarView toolbar;

  @NonNull
  public final TooltipView tooltipView;

  /**
   * Stores the references and performs no checks itself. Because it is private, the checks in bind
   * are the only gate.
   */
  private ActivityEventDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull BannerTextView bannerAcquirePoint, @NonNull LinearLayoutCompat bottomAskCountBox,
      @NonNull LinearLayoutCompat bottomAskCountContents,
      @NonNull LinearLayoutCompat bottomAskCountContentsBox,
      @NonNull LinearLayoutCompat bottomAskCountContentsNext,
      @NonNull AppCompatImageView bottomAskCountIcon,
      @NonNull AppCompatImageView bottomAskCountIconNext,
      @NonNull AppCompatTextView bottomAskCountText,
      @NonNull AppCompatTextView bottomAskCountTextNext,
      @NonNull BabiThemeComposeView composeBottomTwoButton, @NonNull TextView noLivedText,
      @NonNull RecyclerView recyclerView, @NonNull ScrollTopButton scrollTop,
      @NonNull LinearLayout specialEventBanner,
      @NonNull AppCompatTextView specialEventDescription,
      @NonNull AppCompatTextView specialEventTimer, @NonNull AppCompatTextView specialEventTitle,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull NavigationBarView toolbar,
      @NonNull TooltipView tooltipView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerAcquirePoint = bannerAcquirePoint;
    this.bottomAskCountBox = bottomAskCountBox;
    this.bottomAskCountContents = bottomAskCountContents;
    this.bottomAskCountContentsBox = bottomAskCountContentsBox;
    this.bottomAskCountContentsNext = bottomAskCountContentsNext;
    this.bottomAskCountIcon = bottomAskCountIcon;
    this.bottomAskCountIconNext = bottomAskCountIconNext;
    this.bottomAskCountText = bottomAskCountText;
    this.bottomAskCountTextNext = bottomAskCountTextNext;
    this.composeBottomTwoButton = composeBottomTwoButton;
    this.noLivedText = noLivedText;
    this.recyclerView = recyclerView;
    this.scrollTop = scrollTop;
    this.specialEventBanner = specialEventBanner;
    this.specialEventDescription = specialEventDescription;
    this.specialEventTimer = specialEventTimer;
    this.specialEventTitle = specialEventTitle;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tooltipView = tooltipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent, and the caller must
   * add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent, when given, only supplies layout
    // params, and attaching is done separately by the addView below.
    View root = inflater.inflate(R.layout.activity_event_detail, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a lookup fails, the root has already been added to parent
    // when the exception leaves.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all required ids, including one inflated elsewhere. The
   * root itself must be a LinearLayout for the cast at the end to succeed.
   */
  @NonNull
  public static ActivityEventDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // Every failed check shares one exit. Breaking out skips the return and reaches the throw
    // below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Example: if app_bar resolves but this lookup returns null, the block exits with id equal
      // to R.id.bannerAcquirePoint. The error names that id, and none of the nineteen later ids
      // are checked.
      id = R.id.bannerAcquirePoint;
      BannerTextView bannerAcquirePoint = ViewBindings.findChildViewById(rootView, id);
      if (bannerAcquirePoint == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_box;
      LinearLayoutCompat bottomAskCountBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountBox == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_contents;
      LinearLayoutCompat bottomAskCountContents = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountContents == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_contents_box;
      LinearLayoutCompat bottomAskCountContentsBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountContentsBox == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_contents_next;
      LinearLayoutCompat bottomAskCountContentsNext = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountContentsNext == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_icon;
      AppCompatImageView bottomAskCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountIcon == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_icon_next;
      AppCompatImageView bottomAskCountIconNext = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountIconNext == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_text;
      AppCompatTextView bottomAskCountText = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountText == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_text_next;
      AppCompatTextView bottomAskCountTextNext = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountTextNext == null) {
        break missingId;
      }

      id = R.id.compose_bottom_two_button;
      BabiThemeComposeView composeBottomTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (composeBottomTwoButton == null) {
        break missingId;
      }

      id = R.id.no_lived_text;
      TextView noLivedText = ViewBindings.findChildViewById(rootView, id);
      if (noLivedText == null) {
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

      id = R.id.special_event_banner;
      LinearLayout specialEventBanner = ViewBindings.findChildViewById(rootView, id);
      if (specialEventBanner == null) {
        break missingId;
      }

      id = R.id.special_event_description;
      AppCompatTextView specialEventDescription = ViewBindings.findChildViewById(rootView, id);
      if (specialEventDescription == null) {
        break missingId;
      }

      id = R.id.special_event_timer;
      AppCompatTextView specialEventTimer = ViewBindings.findChildViewById(rootView, id);
      if (specialEventTimer == null) {
        break missingId;
      }

      id = R.id.special_event_title;
      AppCompatTextView specialEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (specialEventTitle == null) {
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

      id = R.id.tooltip_view;
      TooltipView tooltipView = ViewBindings.findChildViewById(rootView, id);
      if (tooltipView == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned non-null. The cast still throws
      // ClassCastException if rootView is not a LinearLayout.
      return new ActivityEventDetailBinding((LinearLayout) rootView, appBar, bannerAcquirePoint,
          bottomAskCountBox, bottomAskCountContents, bottomAskCountContentsBox,
          bottomAskCountContentsNext, bottomAskCountIcon, bottomAskCountIconNext,
          bottomAskCountText, bottomAskCountTextNext, composeBottomTwoButton, noLivedText,
          recyclerView, scrollTop, specialEventBanner, specialEventDescription,
          specialEventTimer, specialEventTitle, swipeRefreshLayout, toolbar, tooltipView);
    }
    // Turns the numeric id into its full package:type/entry resource name, so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
