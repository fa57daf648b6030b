/*
 * Binds the fragment_create_real_time_talk_form layout to four typed fields: two
 * RoundRectTextInput views, a NavigationBarView and a RoundRectButton. inflate builds the tree and
 * hands it to bind. bind finds each id in order and builds the binding only when all four exist;
 * otherwise it throws, naming the first id that is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;

/**
 * Holds its views in public final fields, set only through the private constructor that bind
 * calls.
 */
public final class FragmentCreateRealTimeTalkFormBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RoundRectTextInput chatDescription;

  @NonNull
  public final RoundRectTextInput chatName;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RoundRectButton nextButton;

  private FragmentCreateRealTimeTalkFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RoundRectTextInput chatDescription, @NonNull RoundRectTextInput chatName,
      @NonNull NavigationBarView navigationBar, @NonNull RoundRectButton nextButton) {
    this.rootView = rootView;
    this.chatDescription = chatDescription;
    this.chatName = chatName;
    this.navigationBar = navigationBar;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateRealTimeTalkFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateRealTimeTalkFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout's own root; a parent only supplies layout params,
    // and attaching happens below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_real_time_talk_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateRealTimeTalkFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is chat_description, chat_name, navigation_bar, next_button. If both text
    // inputs are missing, only chat_description is named in the exception.
    missingId: {
      id = R.id.chat_description;
      RoundRectTextInput chatDescription = ViewBindings.findChildViewById(rootView, id);
      if (chatDescription == null) {
        break missingId;
      }

      id = R.id.chat_name;
      RoundRectTextInput chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.next_button;
      RoundRectButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout. Any other root class fails
      // here with ClassCastException, even though all four children were found.
      return new FragmentCreateRealTimeTalkFormBinding((CoordinatorLayout) rootView, chatDescription,
          chatName, navigationBar, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
