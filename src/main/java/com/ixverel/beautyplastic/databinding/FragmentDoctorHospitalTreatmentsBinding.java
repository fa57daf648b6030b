/*
 * Binds the fragment_doctor_hospital_treatments layout, a LinearLayoutCompat root with a
 * BubbleTabLayout, an AppCompatImageView and a ViewPager beneath it. inflate builds the tree and
 * bind resolves the three ids in order. bind returns a binding only when each is present and
 * otherwise throws, naming the first id missing.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BubbleTabLayout;

/**
 * The root is a LinearLayoutCompat, and the three public final fields are set once by the private
 * constructor.
 */
public final class FragmentDoctorHospitalTreatmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  @NonNull
  public final AppCompatImageView info;

  @NonNull
  public final ViewPager viewPager;

  private FragmentDoctorHospitalTreatmentsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BubbleTabLayout bubbleTabLayout, @NonNull AppCompatImageView info,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.bubbleTabLayout = bubbleTabLayout;
    this.info = info;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoctorHospitalTreatmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorHospitalTreatmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View as the layout root, while a non-null parent only supplies
    // layout params. addView below attaches the root when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_doctor_hospital_treatments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorHospitalTreatmentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if view_pager is missing, bubble_tab_layout and info are found, the third
    // lookup gives null, and id stays R.id.view_pager, so the exception names that id.
    missingId: {
      id = R.id.bubble_tab_layout;
      BubbleTabLayout bubbleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLayout == null) {
        break missingId;
      }

      id = R.id.info;
      AppCompatImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayoutCompat.
      return new FragmentDoctorHospitalTreatmentsBinding((LinearLayoutCompat) rootView,
          bubbleTabLayout, info, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
