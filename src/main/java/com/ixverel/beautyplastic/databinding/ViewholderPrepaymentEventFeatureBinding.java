/*
 * Holds references to the six child views of the feature item layout: title, title icon, body,
 * icon and icon title, plus the title container. inflate builds the layout and passes it to bind,
 * which requires every child before it calls the private constructor. A missing child stops bind
 * with an exception naming that id, and the FrameLayout root is returned by getRoot.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

/**
 * 프리페이먼트 이벤트 - 피쳐(특징) 항목
 */
public final class ViewholderPrepaymentEventFeatureBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * 특징 설명
   */
  @NonNull
  public final AppCompatTextView featureBody;

  @NonNull
  public final GlideImageView featureIcon;

  @NonNull
  public final AppCompatTextView featureIconTitle;

  /**
   * 특징 제목
   */
  @NonNull
  public final AppCompatTextView featureTitle;

  /**
   * 특징 제목 앞부분 아이콘
   */
  @NonNull
  public final GlideImageView featureTitleIcon;

  @NonNull
  public final LinearLayout featureTitleView;

  /**
   * Private, so bind is the only source of instances and every field is set once all six lookups
   * have passed.
   */
  private ViewholderPrepaymentEventFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView featureBody, @NonNull GlideImageView featureIcon,
      @NonNull AppCompatTextView featureIconTitle, @NonNull AppCompatTextView featureTitle,
      @NonNull GlideImageView featureTitleIcon, @NonNull LinearLayout featureTitleView) {
    this.rootView = rootView;
    this.featureBody = featureBody;
    this.featureIcon = featureIcon;
    this.featureIconTitle = featureIconTitle;
    this.featureTitle = featureTitle;
    this.featureTitleIcon = featureTitleIcon;
    this.featureTitleView = featureTitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderPrepaymentEventFeatureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent as true needs a non-null parent, since addView is called on it directly after
   * inflation.
   */
  @NonNull
  public static ViewholderPrepaymentEventFeatureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a given parent supply layout params, while the
    // add is left to the line below.
    View root = inflater.inflate(R.layout.viewholder_prepayment_event_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast in the return throws after the lookups succeed.
   */
  @NonNull
  public static ViewholderPrepaymentEventFeatureBinding bind(@NonNull View rootView) {
    // Looks up every required child; on the first one missing, reports its resource name.
    int id;
    // A failed check exits this labeled block with id still set to the missing id, so the code
    // below reports that id. The checks are in alphabetical id order, which decides which id is
    // reported when several are missing.
    missingId: {
      id = R.id.feature_body;
      AppCompatTextView featureBody = ViewBindings.findChildViewById(rootView, id);
      if (featureBody == null) {
        break missingId;
      }

      id = R.id.feature_icon;
      GlideImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = R.id.feature_icon_title;
      AppCompatTextView featureIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureIconTitle == null) {
        break missingId;
      }

      id = R.id.feature_title;
      AppCompatTextView featureTitle = ViewBindings.findChildViewById(rootView, id);
      if (featureTitle == null) {
        break missingId;
      }

      id = R.id.feature_title_icon;
      GlideImageView featureTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureTitleIcon == null) {
        break missingId;
      }

      id = R.id.feature_title_view;
      LinearLayout featureTitleView = ViewBindings.findChildViewById(rootView, id);
      if (featureTitleView == null) {
        break missingId;
      }

      // Reached only when all six lookups have returned a view.
      return new ViewholderPrepaymentEventFeatureBinding((FrameLayout) rootView, featureBody,
          featureIcon, featureIconTitle, featureTitle, featureTitleIcon, featureTitleView);
    }
    // For example, if feature_title is absent, the first three lookups pass and the name reported
    // ends in id/feature_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out through inflate as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
