/*
 * Binds the activity_perfect_skincare layout, whose root is a LinearLayout, to two FrameLayouts
 * (fragmentContainer and rootFragmentContainer) and a NavigationBarView. The inflate overloads
 * load the layout and call bind. bind requires all three children and throws a
 * NullPointerException naming the first absent one, so a returned binding never holds a null
 * field.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityPerfectSkincareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final FrameLayout rootFragmentContainer;

  private ActivityPerfectSkincareBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull NavigationBarView navigationBar,
      @NonNull FrameLayout rootFragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.navigationBar = navigationBar;
    this.rootFragmentContainer = rootFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerfectSkincareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root returned by getRoot is detached until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerfectSkincareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the optional addView below does the attach, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_perfect_skincare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerfectSkincareBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // These two container ids are written in camelCase in R, unlike navigation_bar. The lookup
      // order is fragmentContainer, navigation_bar, rootFragmentContainer, and the first id not
      // found is the one reported.
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rootFragmentContainer;
      FrameLayout rootFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootFragmentContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, the type getRoot declares; any other root type fails this
      // cast with ClassCastException.
      return new ActivityPerfectSkincareBinding((LinearLayout) rootView, fragmentContainer,
          navigationBar, rootFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
