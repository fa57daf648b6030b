/*
 * Binds the fragment_doctor_hospital_surgery layout, whose LinearLayoutCompat root holds a
 * BubbleTabLayout, an AppCompatImageView and a ViewPager. Both inflate overloads pass the new tree
 * to bind. bind checks the three ids in order and returns a full binding or throws, naming the
 * first id not found.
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
 * bind checks only the ids and the root class, not which layout was inflated. It succeeds on any
 * tree with a LinearLayoutCompat root and these three ids.
 */
public final class FragmentDoctorHospitalSurgeryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  @NonNull
  public final AppCompatImageView info;

  @NonNull
  public final ViewPager viewPager;

  private FragmentDoctorHospitalSurgeryBinding(@NonNull LinearLayoutCompat rootView,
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
  public static FragmentDoctorHospitalSurgeryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoctorHospitalSurgeryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the return value is this layout's root and not parent.
    // Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_doctor_hospital_surgery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoctorHospitalSurgeryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is bubble_tab_layout, info, view_pager. If info and view_pager are both absent,
    // only info is reported.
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

      // The cast needs a LinearLayoutCompat root; a root of another class throws
      // ClassCastException here.
      return new FragmentDoctorHospitalSurgeryBinding((LinearLayoutCompat) rootView,
          bubbleTabLayout, info, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
