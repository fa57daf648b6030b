/*
 * Binds the trust-question card, whose root is a MaterialCardView holding a not-applicable
 * checkbox, a score progress view and a check list container. bind resolves those three ids in
 * order and fails on the first missing one. The root card is exposed both through getRoot and
 * through the public rootView field, and both refer to the same object.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.EventAskScoreProgressView;

public final class ViewEventAskTrustViewBinding implements ViewBinding {
  /**
   * Backs getRoot. The public rootView field below is set from the same cast of the same view.
   */
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final AppCompatCheckBox checkboxNotApplicable;

  @NonNull
  public final EventAskScoreProgressView eventAskScoreProgressView;

  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayoutCompat trustCheckList;

  private ViewEventAskTrustViewBinding(@NonNull MaterialCardView root,
      @NonNull AppCompatCheckBox checkboxNotApplicable,
      @NonNull EventAskScoreProgressView eventAskScoreProgressView,
      @NonNull MaterialCardView rootView, @NonNull LinearLayoutCompat trustCheckList) {
    this.root = root;
    this.checkboxNotApplicable = checkboxNotApplicable;
    this.eventAskScoreProgressView = eventAskScoreProgressView;
    this.rootView = rootView;
    this.trustCheckList = trustCheckList;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static ViewEventAskTrustViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventAskTrustViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_event_ask_trust_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventAskTrustViewBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup result breaks out here, leaving id at the failing value for the message below.
    missingId: {
      id = R.id.checkbox_not_applicable;
      AppCompatCheckBox checkboxNotApplicable = ViewBindings.findChildViewById(rootView, id);
      if (checkboxNotApplicable == null) {
        break missingId;
      }

      id = R.id.event_ask_score_progress_view;
      EventAskScoreProgressView eventAskScoreProgressView =
          ViewBindings.findChildViewById(rootView, id);
      if (eventAskScoreProgressView == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, so it can never trigger the missing-id path. A
      // root that is not a MaterialCardView throws ClassCastException here, after the first two
      // lookups have already succeeded.
      MaterialCardView rootView1 = (MaterialCardView) rootView;

      id = R.id.trust_check_list;
      LinearLayoutCompat trustCheckList = ViewBindings.findChildViewById(rootView, id);
      if (trustCheckList == null) {
        break missingId;
      }

      // The first and fourth arguments are the same card, which is why root and rootView are
      // always equal.
      return new ViewEventAskTrustViewBinding((MaterialCardView) rootView, checkboxNotApplicable,
          eventAskScoreProgressView, rootView1, trustCheckList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
