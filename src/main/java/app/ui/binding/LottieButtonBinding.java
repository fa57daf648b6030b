/*
 * Gives typed access to a button, a label and an animation view that share one layout. The one
 * inflate method adds the layout's content into the given parent and then calls bind on that
 * parent. The parent therefore becomes the binding's root, and the three views are found below it.
 * bind throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class LottieButtonBinding implements ViewBinding {
  /**
   * Typed as plain View, because the root is whatever parent or view the caller supplied, not a
   * view from the layout file.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final RoundRectButton button;

  @NonNull
  public final AppCompatTextView label;

  private LottieButtonBinding(@NonNull View rootView, @NonNull RoundRectButton button,
      @NonNull AppCompatTextView label, @NonNull LottieAnimationView animation) {
    this.rootView = rootView;
    this.animation = animation;
    this.button = button;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout's children are inflated straight into the parent, which becomes the root.
  @NonNull
  public static LottieButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the parameter explicitly despite @NonNull, so a null parent fails with the message
    // "parent" before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to that root, so
    // no separate addView is needed.
    inflater.inflate(LayoutIds2.layoutLottieButton, parent);
    // Binds against the parent, so the lookups search the parent's whole subtree, including any
    // children it held before this call.
    return bind(parent);
  }

  @NonNull
  public static LottieButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.res_id_button;
      @Nullable
      RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.res_id_button_label;
      @Nullable
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.res_id_animation;
      @Nullable
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      // No cast is applied, so any View is accepted as the root.
      return new LottieButtonBinding(rootView, button, label, animation);
    }
    // Reports the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
