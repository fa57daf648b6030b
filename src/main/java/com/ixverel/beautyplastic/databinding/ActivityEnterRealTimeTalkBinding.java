/*
 * Binds a layout whose root is a CoordinatorLayout and whose only required child is a
 * FragmentContainerView, exposed as fragmentContainerView. inflate loads
 * R.layout.activity_enter_real_time_talk and calls bind, which throws NullPointerException naming
 * the id if that container is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ActivityEnterRealTimeTalkBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  /**
   * Private, so bind is the only route to an instance, and it always supplies a non-null
   * container.
   */
  private ActivityEnterRealTimeTalkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterRealTimeTalkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityEnterRealTimeTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the CoordinatorLayout root instead of parent, which the cast
    // in bind relies on. Attaching is done by hand on the next line.
    View root = inflater.inflate(R.layout.activity_enter_real_time_talk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterRealTimeTalkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the break path can only report fragment_container_view.
    missingId: {
      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ActivityEnterRealTimeTalkBinding((CoordinatorLayout) rootView,
          fragmentContainerView);
    }
    // getResourceName turns the numeric id into a name such as
    // "com.ixverel.beautyplastic:id/fragment_container_view" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
