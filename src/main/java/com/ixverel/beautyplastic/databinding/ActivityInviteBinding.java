/*
 * Holds typed references to the twenty-six views a caller reaches inside one inflated screen
 * layout, whose root is a CoordinatorLayout. Control enters through either inflate method, which
 * builds the view tree and hands its root to bind, or through bind alone when the tree already
 * exists. bind resolves each view by id in a fixed sequence. It stops at the first view that is
 * absent and reports that id's resource name in a NullPointerException. The private constructor is
 * called only when every lookup succeeds, so a returned binding never holds a null field, and
 * because the fields are final they stay that way.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.SearchBarView;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ActivityInviteBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Typed as FrameLayout, unlike the other button fields, which are RoundRectButton, so only
   * FrameLayout members are reachable on it without a cast.
   */
  @NonNull
  public final FrameLayout buttonInviteKakao;

  @NonNull
  public final RoundRectButton buttonInviteSms;

  @NonNull
  public final RoundRectButton buttonRequestPermission;

  @NonNull
  public final RoundRectButton buttonRequestWithdraw;

  @NonNull
  public final RoundRectButton buttonShowHistory;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Holds the view inside this layout that carries the platform id android.R.id.content. It is not
   * the activity's own content frame, because bind searches only under the layout root.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final FrameLayout popupInvite;

  @NonNull
  public final AppCompatImageButton popupInviteClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBarView searchBarView;

  @NonNull
  public final TextViewCompatTint textviewCurrentStackedMoney;

  @NonNull
  public final AppCompatTextView textviewInviteCondition1;

  @NonNull
  public final AppCompatTextView textviewInviteCondition2;

  @NonNull
  public final AppCompatTextView textviewInviteCondition3;

  @NonNull
  public final AppCompatTextView textviewListStatus;

  @NonNull
  public final AppCompatTextView textviewPopupBody;

  @NonNull
  public final AppCompatTextView textviewPopupTitle;

  @NonNull
  public final AppCompatTextView textviewRemainMoney;

  @NonNull
  public final AppCompatTextView textviewTotalMoney;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout viewInviteList;

  @NonNull
  public final LinearLayout viewRequestPermission;

  /**
   * Stores the views exactly as bind resolved them. Argument order must match the order bind
   * passes, since many parameters share a type, such as the nine AppCompatTextView ones, and a
   * swap would still compile.
   */
  private ActivityInviteBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FrameLayout buttonInviteKakao, @NonNull RoundRectButton buttonInviteSms,
      @NonNull RoundRectButton buttonRequestPermission,
      @NonNull RoundRectButton buttonRequestWithdraw, @NonNull RoundRectButton buttonShowHistory,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout content,
      @NonNull LinearLayout emptyView, @NonNull NavigationBarView navigationBar,
      @NonNull FrameLayout popupInvite, @NonNull AppCompatImageButton popupInviteClose,
      @NonNull RecyclerView recyclerView, @NonNull SearchBarView searchBarView,
      @NonNull TextViewCompatTint textviewCurrentStackedMoney,
      @NonNull AppCompatTextView textviewInviteCondition1,
      @NonNull AppCompatTextView textviewInviteCondition2,
      @NonNull AppCompatTextView textviewInviteCondition3,
      @NonNull AppCompatTextView textviewListStatus, @NonNull AppCompatTextView textviewPopupBody,
      @NonNull AppCompatTextView textviewPopupTitle, @NonNull AppCompatTextView textviewRemainMoney,
      @NonNull AppCompatTextView textviewTotalMoney, @NonNull Toolbar toolbar,
      @NonNull LinearLayout viewInviteList, @NonNull LinearLayout viewRequestPermission) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonInviteKakao = buttonInviteKakao;
    this.buttonInviteSms = buttonInviteSms;
    this.buttonRequestPermission = buttonRequestPermission;
    this.buttonRequestWithdraw = buttonRequestWithdraw;
    this.buttonShowHistory = buttonShowHistory;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.emptyView = emptyView;
    this.navigationBar = navigationBar;
    this.popupInvite = popupInvite;
    this.popupInviteClose = popupInviteClose;
    this.recyclerView = recyclerView;
    this.searchBarView = searchBarView;
    this.textviewCurrentStackedMoney = textviewCurrentStackedMoney;
    this.textviewInviteCondition1 = textviewInviteCondition1;
    this.textviewInviteCondition2 = textviewInviteCondition2;
    this.textviewInviteCondition3 = textviewInviteCondition3;
    this.textviewListStatus = textviewListStatus;
    this.textviewPopupBody = textviewPopupBody;
    this.textviewPopupTitle = textviewPopupTitle;
    this.textviewRemainMoney = textviewRemainMoney;
    this.textviewTotalMoney = textviewTotalMoney;
    this.toolbar = toolbar;
    this.viewInviteList = viewInviteList;
    this.viewRequestPermission = viewRequestPermission;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind received, the top of the tree for a caller to
    // attach.
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root lacks parent layout params until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. attachToRoot false makes
    // inflate return the layout's root instead of parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // root is added after inflation so the same view object is both attached and bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id before the lookup, so when a break fires, id still holds the id that
    // failed. For example, if appbar and toolbar were both absent, the break after the appbar
    // lookup leaves id at R.id.appbar, and toolbar is never checked.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches only the descendants of rootView, so every id must sit inside
      // the inflated layout.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_invite_kakao;
      FrameLayout buttonInviteKakao = ViewBindings.findChildViewById(rootView, id);
      if (buttonInviteKakao == null) {
        break missingId;
      }

      id = R.id.button_invite_sms;
      // findChildViewById is generic, so the declared variable type decides the cast. A view with
      // the right id but another class fails here with ClassCastException rather than yielding
      // null.
      RoundRectButton buttonInviteSms = ViewBindings.findChildViewById(rootView, id);
      if (buttonInviteSms == null) {
        break missingId;
      }

      id = R.id.button_request_permission;
      RoundRectButton buttonRequestPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestPermission == null) {
        break missingId;
      }

      id = R.id.button_request_withdraw;
      RoundRectButton buttonRequestWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestWithdraw == null) {
        break missingId;
      }

      id = R.id.button_show_history;
      RoundRectButton buttonShowHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowHistory == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Uses the platform id rather than one from the app's R class. If this view is absent,
      // getResourceName below yields a name in the android package, android:id/content, rather
      // than one in the app's package.
      id = android.R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.popup_invite;
      FrameLayout popupInvite = ViewBindings.findChildViewById(rootView, id);
      if (popupInvite == null) {
        break missingId;
      }

      id = R.id.popup_invite_close;
      AppCompatImageButton popupInviteClose = ViewBindings.findChildViewById(rootView, id);
      if (popupInviteClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_bar_view;
      SearchBarView searchBarView = ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.textview_current_stacked_money;
      TextViewCompatTint textviewCurrentStackedMoney = ViewBindings.findChildViewById(rootView, id);
      if (textviewCurrentStackedMoney == null) {
        break missingId;
      }

      id = R.id.textview_invite_condition_1;
      AppCompatTextView textviewInviteCondition1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewInviteCondition1 == null) {
        break missingId;
      }

      id = R.id.textview_invite_condition_2;
      AppCompatTextView textviewInviteCondition2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewInviteCondition2 == null) {
        break missingId;
      }

      id = R.id.textview_invite_condition_3;
      AppCompatTextView textviewInviteCondition3 = ViewBindings.findChildViewById(rootView, id);
      if (textviewInviteCondition3 == null) {
        break missingId;
      }

      id = R.id.textview_list_status;
      AppCompatTextView textviewListStatus = ViewBindings.findChildViewById(rootView, id);
      if (textviewListStatus == null) {
        break missingId;
      }

      id = R.id.textview_popup_body;
      AppCompatTextView textviewPopupBody = ViewBindings.findChildViewById(rootView, id);
      if (textviewPopupBody == null) {
        break missingId;
      }

      id = R.id.textview_popup_title;
      AppCompatTextView textviewPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewPopupTitle == null) {
        break missingId;
      }

      id = R.id.textview_remain_money;
      AppCompatTextView textviewRemainMoney = ViewBindings.findChildViewById(rootView, id);
      if (textviewRemainMoney == null) {
        break missingId;
      }

      id = R.id.textview_total_money;
      AppCompatTextView textviewTotalMoney = ViewBindings.findChildViewById(rootView, id);
      if (textviewTotalMoney == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_invite_list;
      LinearLayout viewInviteList = ViewBindings.findChildViewById(rootView, id);
      if (viewInviteList == null) {
        break missingId;
      }

      id = R.id.view_request_permission;
      LinearLayout viewRequestPermission = ViewBindings.findChildViewById(rootView, id);
      if (viewRequestPermission == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups return non-null. The cast requires rootView to
      // be a CoordinatorLayout and throws ClassCastException otherwise.
      return new ActivityInviteBinding((CoordinatorLayout) rootView, appbar, buttonInviteKakao,
          buttonInviteSms, buttonRequestPermission, buttonRequestWithdraw, buttonShowHistory,
          collapsingToolbar, content, emptyView, navigationBar, popupInvite, popupInviteClose,
          recyclerView, searchBarView, textviewCurrentStackedMoney, textviewInviteCondition1,
          textviewInviteCondition2, textviewInviteCondition3, textviewListStatus,
          textviewPopupBody, textviewPopupTitle, textviewRemainMoney, textviewTotalMoney, toolbar,
          viewInviteList, viewRequestPermission);
    }
    // Converts the failing numeric id into its resource name in package:type/entry form so the
    // message is readable. For example, an absent search bar gives a name ending in
    // :id/search_bar_view.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets this exception instead, and only the first
    // absent view is named even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
