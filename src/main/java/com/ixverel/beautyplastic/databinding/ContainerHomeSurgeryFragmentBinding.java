/*
 * Wraps a layout whose root is itself a FragmentContainerView. inflate builds it and bind casts
 * that root, so rootView and fragmentContainerView are one object. bind does no child lookups, so
 * it never fails on a missing id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.R;

public final class ContainerHomeSurgeryFragmentBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private ContainerHomeSurgeryFragmentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerHomeSurgeryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerHomeSurgeryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.container_home_surgery_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerHomeSurgeryFragmentBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check fails early with the parameter named
    // instead of failing on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a FragmentContainerView.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new ContainerHomeSurgeryFragmentBinding((FragmentContainerView) rootView,
        fragmentContainerView);
  }
}
