/*
 * Binds the my-page profile layout to references for the coupon text and box, the edit-profile
 * icon and text, the join type, the name text and the profile image. inflate builds the tree and
 * passes its root to bind, which resolves seven children by id in order and throws on the first
 * one missing. The root is stored twice, as rootView and as mypageProfileLayout, so both refer to
 * the same ConstraintLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderMyPageProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView availablePrepaymentCouponText;

  @NonNull
  public final AppCompatImageView goEditProfile;

  @NonNull
  public final LinearLayout myPrepaymentCouponBox;

  @NonNull
  public final AppCompatTextView mypageJoinType;

  @NonNull
  public final AppCompatTextView mypageNameText;

  @NonNull
  public final RoundRectImageView mypageProfileImage;

  /**
   * This is the same object as rootView and getRoot. It is never looked up by id, so it can never
   * cause a missing-view failure.
   */
  @NonNull
  public final ConstraintLayout mypageProfileLayout;

  @NonNull
  public final AppCompatTextView textviewEditProfile;

  private ViewholderMyPageProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView availablePrepaymentCouponText,
      @NonNull AppCompatImageView goEditProfile, @NonNull LinearLayout myPrepaymentCouponBox,
      @NonNull AppCompatTextView mypageJoinType, @NonNull AppCompatTextView mypageNameText,
      @NonNull RoundRectImageView mypageProfileImage,
      @NonNull ConstraintLayout mypageProfileLayout,
      @NonNull AppCompatTextView textviewEditProfile) {
    this.rootView = rootView;
    this.availablePrepaymentCouponText = availablePrepaymentCouponText;
    this.goEditProfile = goEditProfile;
    this.myPrepaymentCouponBox = myPrepaymentCouponBox;
    this.mypageJoinType = mypageJoinType;
    this.mypageNameText = mypageNameText;
    this.mypageProfileImage = mypageProfileImage;
    this.mypageProfileLayout = mypageProfileLayout;
    this.textviewEditProfile = textviewEditProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMyPageProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMyPageProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, so bind always gets the layout root. Passing
    // attachToParent true with a null parent would fail in addView.
    View root = inflater.inflate(R.layout.viewholder_my_page_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMyPageProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Each id is assigned before its lookup, so after a break id names the missing view. The order
    // decides which view is reported when several are absent; for example, with go_edit_profile
    // and mypage_name_text both missing, the message names go_edit_profile.
    missingId: {
      id = R.id.available_prepayment_coupon_text;
      AppCompatTextView availablePrepaymentCouponText = ViewBindings.findChildViewById(rootView, id);
      if (availablePrepaymentCouponText == null) {
        break missingId;
      }

      id = R.id.go_edit_profile;
      AppCompatImageView goEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (goEditProfile == null) {
        break missingId;
      }

      id = R.id.my_prepayment_coupon_box;
      LinearLayout myPrepaymentCouponBox = ViewBindings.findChildViewById(rootView, id);
      if (myPrepaymentCouponBox == null) {
        break missingId;
      }

      id = R.id.mypage_join_type;
      AppCompatTextView mypageJoinType = ViewBindings.findChildViewById(rootView, id);
      if (mypageJoinType == null) {
        break missingId;
      }

      id = R.id.mypage_name_text;
      AppCompatTextView mypageNameText = ViewBindings.findChildViewById(rootView, id);
      if (mypageNameText == null) {
        break missingId;
      }

      id = R.id.mypage_profile_image;
      RoundRectImageView mypageProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (mypageProfileImage == null) {
        break missingId;
      }

      // The profile layout is the root view itself, so it is taken by a cast rather than a search.
      // The layout's root must therefore be a ConstraintLayout, or this line throws
      // ClassCastException.
      ConstraintLayout mypageProfileLayout = (ConstraintLayout) rootView;

      id = R.id.textview_edit_profile;
      AppCompatTextView textviewEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (textviewEditProfile == null) {
        break missingId;
      }

      return new ViewholderMyPageProfileBinding((ConstraintLayout) rootView,
          availablePrepaymentCouponText, goEditProfile, myPrepaymentCouponBox, mypageJoinType,
          mypageNameText, mypageProfileImage, mypageProfileLayout, textviewEditProfile);
    }
    // Only reached through a break, when id holds the first missing child's id; getResourceName
    // renders it as a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
