/*
 * Inflates the splash layout and collects its six required child views, rooted in a
 * ConstraintLayout, into an immutable holder. inflate builds the tree and passes its root to bind,
 * and bind can also be called on a tree that already exists. bind checks the views in declaration
 * order and throws, naming the first one that is absent, so a returned holder has every field set.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonCustomUrlCancel;

  @NonNull
  public final AppCompatButton buttonCustomUrlConfirm;

  /**
   * Declared as a plain EditText, so any EditText subclass placed under that id in the layout
   * satisfies the lookup in bind.
   */
  @NonNull
  public final EditText edittextCustomUrl;

  @NonNull
  public final AppCompatImageView splashBottomImage;

  @NonNull
  public final AppCompatImageView splashCopy;

  @NonNull
  public final LinearLayout viewCustomUrlBox;

  /**
   * Private; bind is its only caller, and only after all six lookups succeed.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonCustomUrlCancel,
      @NonNull AppCompatButton buttonCustomUrlConfirm, @NonNull EditText edittextCustomUrl,
      @NonNull AppCompatImageView splashBottomImage, @NonNull AppCompatImageView splashCopy,
      @NonNull LinearLayout viewCustomUrlBox) {
    this.rootView = rootView;
    this.buttonCustomUrlCancel = buttonCustomUrlCancel;
    this.buttonCustomUrlConfirm = buttonCustomUrlConfirm;
    this.edittextCustomUrl = edittextCustomUrl;
    this.splashBottomImage = splashBottomImage;
    this.splashCopy = splashCopy;
    this.viewCustomUrlBox = viewCustomUrlBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the call returns the new root rather than the parent, while
    // parent still supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // Only this branch touches parent, so attachToParent true requires a non-null parent. The
    // one-argument overload passes null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves the block before the return and drops to the throw, with id set to the lookup
    // that failed. For example, if both buttons are found but edittext_custom_url is not, the
    // exception names that id and the last three views are never searched.
    missingId: {
      id = R.id.button_custom_url_cancel;
      AppCompatButton buttonCustomUrlCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomUrlCancel == null) {
        break missingId;
      }

      id = R.id.button_custom_url_confirm;
      AppCompatButton buttonCustomUrlConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomUrlConfirm == null) {
        break missingId;
      }

      id = R.id.edittext_custom_url;
      EditText edittextCustomUrl = ViewBindings.findChildViewById(rootView, id);
      if (edittextCustomUrl == null) {
        break missingId;
      }

      id = R.id.splash_bottom_image;
      AppCompatImageView splashBottomImage = ViewBindings.findChildViewById(rootView, id);
      if (splashBottomImage == null) {
        break missingId;
      }

      id = R.id.splash_copy;
      AppCompatImageView splashCopy = ViewBindings.findChildViewById(rootView, id);
      if (splashCopy == null) {
        break missingId;
      }

      id = R.id.view_custom_url_box;
      LinearLayout viewCustomUrlBox = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomUrlBox == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a view of any other type throws ClassCastException
      // here.
      return new ActivitySplashBinding((ConstraintLayout) rootView, buttonCustomUrlCancel,
          buttonCustomUrlConfirm, edittextCustomUrl, splashBottomImage, splashCopy,
          viewCustomUrlBox);
    }
    // Reports the failing id by resource name rather than by number, e.g.
    // com.ixverel.beautyplastic:id/splash_copy, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
