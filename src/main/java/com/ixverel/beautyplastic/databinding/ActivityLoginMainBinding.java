/*
 * Binds the views of the login main layout to typed fields. inflate builds
 * R.layout.activity_login_main and hands its root to bind, which looks up eight children by id and
 * passes them, with the root, to the private constructor. Because bind throws on the first absent
 * id, every field of a returned instance is non-null. The root must be a ConstraintLayout, or the
 * final cast in bind fails.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ActivityLoginMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlideImageView brandIdentityImage;

  @NonNull
  public final LottieAnimationView brandIdentityLottie;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final CardView emailLogin;

  @NonNull
  public final AppCompatTextView etcLogin;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final CardView kakaoLogin;

  @NonNull
  public final AppCompatImageView logo;

  private ActivityLoginMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideImageView brandIdentityImage,
      @NonNull LottieAnimationView brandIdentityLottie, @NonNull AppCompatTextView desc,
      @NonNull CardView emailLogin, @NonNull AppCompatTextView etcLogin,
      @NonNull FragmentContainerView fragmentContainer, @NonNull CardView kakaoLogin,
      @NonNull AppCompatImageView logo) {
    this.rootView = rootView;
    this.brandIdentityImage = brandIdentityImage;
    this.brandIdentityLottie = brandIdentityLottie;
    this.desc = desc;
    this.emailLogin = emailLogin;
    this.etcLogin = etcLogin;
    this.fragmentContainer = fragmentContainer;
    this.kakaoLogin = kakaoLogin;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not parent; any attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_login_main, parent, false);
    // A true flag needs a non-null parent, because a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names it.
    int id;
    missingId: {
      // Lookups run in field order, and that order decides which id is named when several are
      // missing.
      id = R.id.brand_identity_image;
      GlideImageView brandIdentityImage = ViewBindings.findChildViewById(rootView, id);
      if (brandIdentityImage == null) {
        break missingId;
      }

      id = R.id.brand_identity_lottie;
      LottieAnimationView brandIdentityLottie = ViewBindings.findChildViewById(rootView, id);
      if (brandIdentityLottie == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.email_login;
      CardView emailLogin = ViewBindings.findChildViewById(rootView, id);
      if (emailLogin == null) {
        break missingId;
      }

      id = R.id.etc_login;
      AppCompatTextView etcLogin = ViewBindings.findChildViewById(rootView, id);
      if (etcLogin == null) {
        break missingId;
      }

      // R.id.fragmentContainer is a different resource from the R.id.fragment_container used by
      // the main layout's binding, so the two names cannot be swapped.
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.kakao_login;
      CardView kakaoLogin = ViewBindings.findChildViewById(rootView, id);
      if (kakaoLogin == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // when all eight children were found.
      return new ActivityLoginMainBinding((ConstraintLayout) rootView, brandIdentityImage,
          brandIdentityLottie, desc, emailLogin, etcLogin, fragmentContainer, kakaoLogin, logo);
    }
    // For R.id.logo, for example, the name comes back in package:type/entry form ending in
    // id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
