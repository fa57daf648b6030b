/*
 * Binds the three views of activity_event_ask_memo_filter (the two-button bar, the navigation bar
 * and the list) to final fields. inflate hands its new root to bind. bind finds bottom_buttons,
 * navigation_bar and recycler_view in that order and builds the binding only when all three are
 * found; otherwise it throws, naming the first missing id.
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
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

/**
 * Views of activity_event_ask_memo_filter. Instances come only from bind, so none of the fields can be
 * null.
 */
public final class ActivityEventAskMemoFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomTwoButton bottomButtons;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityEventAskMemoFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomTwoButton bottomButtons, @NonNull NavigationBarView navigationBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.navigationBar = navigationBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventAskMemoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the layout's root gets no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventAskMemoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's root; attaching, when asked, is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_event_ask_memo_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventAskMemoFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break lands after the block with id at the failing lookup; when every view is found, the
    // return inside the block is reached instead.
    missingId: {
      id = R.id.bottom_buttons;
      BottomTwoButton bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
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

      // The cast requires the layout's root to be a ConstraintLayout, else it throws
      // ClassCastException.
      return new ActivityEventAskMemoFilterBinding((ConstraintLayout) rootView, bottomButtons,
          navigationBar, recyclerView);
    }
    // The name comes back in package:id/name form, so the message shows the layout id that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
