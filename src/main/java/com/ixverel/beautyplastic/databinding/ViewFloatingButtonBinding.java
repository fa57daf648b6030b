/*
 * Gives typed access to a floating button layout whose views are inflated straight into a
 * container the caller supplies. Unlike a standalone view, inflate attaches the layout's contents
 * to the parent and then binds the parent itself, so getRoot returns that container and the three
 * children are found beneath it. bind throws a NullPointerException carrying the resource name of
 * the first child it cannot find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewFloatingButtonBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the caller's parent, not a view
   * created by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundRectButton floatingBannerButton;

  @NonNull
  public final AppCompatTextView floatingBannerDescription;

  @NonNull
  public final LottieAnimationView floatingButtonIconLottie;

  private ViewFloatingButtonBinding(@NonNull View rootView,
      @NonNull RoundRectButton floatingBannerButton,
      @NonNull AppCompatTextView floatingBannerDescription,
      @NonNull LottieAnimationView floatingButtonIconLottie) {
    this.rootView = rootView;
    this.floatingBannerButton = floatingBannerButton;
    this.floatingBannerDescription = floatingBannerDescription;
    this.floatingButtonIconLottie = floatingButtonIconLottie;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached into it directly and then bound as the
    // root, so the call stops with a NullPointerException labelled parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so its result is not needed;
    // bind(parent) then searches the parent's children.
    inflater.inflate(R.layout.view_floating_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFloatingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.floatingBannerButton;
      RoundRectButton floatingBannerButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingBannerButton == null) {
        break missingId;
      }

      id = R.id.floatingBannerDescription;
      AppCompatTextView floatingBannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (floatingBannerDescription == null) {
        break missingId;
      }

      id = R.id.floatingButtonIconLottie;
      LottieAnimationView floatingButtonIconLottie = ViewBindings.findChildViewById(rootView, id);
      if (floatingButtonIconLottie == null) {
        break missingId;
      }

      return new ViewFloatingButtonBinding(rootView, floatingBannerButton, floatingBannerDescription,
          floatingButtonIconLottie);
    }
    // id still holds the last ID tried, so getResourceName reports the missing one; for example, a
    // missing icon yields the floatingButtonIconLottie entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
