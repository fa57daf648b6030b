/*
 * Binds the viewholder_one_doctor_info layout into typed final fields: a button row, a hash-tag
 * flexbox, the questioner, score, title and views/posted texts, and a scrap button. Every binding
 * is made through bind, either on an existing view or after inflate has built the tree. bind looks
 * up seven children in a fixed order and throws on the first one that is absent, so any binding it
 * returns has every field non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewholderOneDoctorInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout oneDoctorButtonView;

  @NonNull
  public final FlexboxLayout oneDoctorInfoHashTag;

  @NonNull
  public final AppCompatTextView oneDoctorInfoQuestioner;

  @NonNull
  public final TextViewCompatTint oneDoctorInfoScore;

  @NonNull
  public final AppCompatTextView oneDoctorInfoTitle;

  @NonNull
  public final AppCompatTextView oneDoctorInfoViewsPosted;

  @NonNull
  public final CheckableImageButton oneDoctorScrap;

  /**
   * Private, so instances come only from bind, after all seven views have been found.
   */
  private ViewholderOneDoctorInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout oneDoctorButtonView, @NonNull FlexboxLayout oneDoctorInfoHashTag,
      @NonNull AppCompatTextView oneDoctorInfoQuestioner,
      @NonNull TextViewCompatTint oneDoctorInfoScore, @NonNull AppCompatTextView oneDoctorInfoTitle,
      @NonNull AppCompatTextView oneDoctorInfoViewsPosted,
      @NonNull CheckableImageButton oneDoctorScrap) {
    this.rootView = rootView;
    this.oneDoctorButtonView = oneDoctorButtonView;
    this.oneDoctorInfoHashTag = oneDoctorInfoHashTag;
    this.oneDoctorInfoQuestioner = oneDoctorInfoQuestioner;
    this.oneDoctorInfoScore = oneDoctorInfoScore;
    this.oneDoctorInfoTitle = oneDoctorInfoTitle;
    this.oneDoctorInfoViewsPosted = oneDoctorInfoViewsPosted;
    this.oneDoctorScrap = oneDoctorScrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderOneDoctorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the returned root is detached and its own
    // layout attributes are not applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderOneDoctorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view manually gives the same result as letting
    // the inflater attach it, and it keeps the root as the value handed to bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.viewholder_one_doctor_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderOneDoctorInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labelled block leaves id naming
    // the first missing view, checked from the button row down to the scrap button.
    missingId: {
      id = R.id.one_doctor_button_view;
      // findChildViewById is generic, so a view found under this id whose class does not match the
      // declared type fails with a ClassCastException at this assignment instead of being treated
      // as missing.
      LinearLayout oneDoctorButtonView = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorButtonView == null) {
        break missingId;
      }

      id = R.id.one_doctor_info_hash_tag;
      FlexboxLayout oneDoctorInfoHashTag = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorInfoHashTag == null) {
        break missingId;
      }

      id = R.id.one_doctor_info_questioner;
      AppCompatTextView oneDoctorInfoQuestioner = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorInfoQuestioner == null) {
        break missingId;
      }

      id = R.id.one_doctor_info_score;
      TextViewCompatTint oneDoctorInfoScore = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorInfoScore == null) {
        break missingId;
      }

      id = R.id.one_doctor_info_title;
      AppCompatTextView oneDoctorInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorInfoTitle == null) {
        break missingId;
      }

      id = R.id.one_doctor_info_views_posted;
      AppCompatTextView oneDoctorInfoViewsPosted = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorInfoViewsPosted == null) {
        break missingId;
      }

      // ViewholderOneDoctorBinding also looks up one_doctor_scrap, but each search stays under its
      // own rootView, so the shared id resolves to this layout's own button.
      id = R.id.one_doctor_scrap;
      CheckableImageButton oneDoctorScrap = ViewBindings.findChildViewById(rootView, id);
      if (oneDoctorScrap == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new ViewholderOneDoctorInfoBinding((ConstraintLayout) rootView, oneDoctorButtonView,
          oneDoctorInfoHashTag, oneDoctorInfoQuestioner, oneDoctorInfoScore, oneDoctorInfoTitle,
          oneDoctorInfoViewsPosted, oneDoctorScrap);
    }
    // Example: if one_doctor_info_score is absent, id still holds that id here, and the message
    // ends with the resource name id/one_doctor_info_score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
