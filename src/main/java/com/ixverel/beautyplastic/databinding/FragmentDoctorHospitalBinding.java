/*
 * Binds the fragment_doctor_hospital layout: a ConstraintLayout root holding an
 * AppServiceNavigationBar, a FragmentContainerView and a plain View. bind looks up the three ids
 * in order. It either returns a binding with all of them or throws, naming the first one missing.
 * Both inflate overloads end in bind.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.AppServiceNavigationBar;

public final class FragmentDoctorHospitalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppServiceNavigationBar appServiceNavigationBar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Typed as plain View, so the lookup for toolbar_bottom_line accepts a widget of any class.
   */
  @NonNull
  public final View toolbarBottomLine;

  private FragmentDoctorHospitalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppServiceNavigationBar appServiceNavigationBar,
      @NonNull FragmentContainerView fragmentContainer, @NonNull View toolbarBottomLine) {
    this.rootView = rootView;
    this.appServiceNavigationBar = appServiceNavigationBar;
    this.fragmentContainer = fragmentContainer;
    this.toolbarBottomLine = toolbarBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and no parent supplies layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is this layout's ConstraintLayout. It is
    // attached only on request, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_doctor_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorHospitalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if fragment_container is absent, id holds R.id.fragment_container when the
    // break runs, and toolbar_bottom_line is never looked up.
    missingId: {
      id = R.id.app_service_navigation_bar;
      AppServiceNavigationBar appServiceNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (appServiceNavigationBar == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_bottom_line;
      View toolbarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomLine == null) {
        break missingId;
      }

      // All three children are non-null by this point. The cast still requires a ConstraintLayout
      // root.
      return new FragmentDoctorHospitalBinding((ConstraintLayout) rootView, appServiceNavigationBar,
          fragmentContainer, toolbarBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
