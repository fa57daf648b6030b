/*
 * Binds the fragment_perfect_skincare_page_2 layout, a ConstraintLayout root with a
 * RoundRectImageView, a FrameLayout and two TextViews. Both inflate overloads pass the new root to
 * bind. bind looks up loading_image, lottie, title and waiting_guide in that order. It either
 * throws naming the first absent id or returns a binding whose fields are all non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class FragmentPerfectSkincarePage2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView loadingImage;

  /**
   * Typed only as FrameLayout, so code using this field sees just the FrameLayout API of the view
   * with id lottie.
   */
  @NonNull
  public final FrameLayout lottie;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView waitingGuide;

  private FragmentPerfectSkincarePage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView loadingImage, @NonNull FrameLayout lottie,
      @NonNull TextView title, @NonNull TextView waitingGuide) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.lottie = lottie;
    this.title = title;
    this.waitingGuide = waitingGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPerfectSkincarePage2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPerfectSkincarePage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_perfect_skincare_page_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPerfectSkincarePage2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from any check leaves id set to the view that failed, which the lines after the
    // block turn into the error message.
    missingId: {
      id = R.id.loading_image;
      RoundRectImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.lottie;
      FrameLayout lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.waiting_guide;
      TextView waitingGuide = ViewBindings.findChildViewById(rootView, id);
      if (waitingGuide == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentPerfectSkincarePage2Binding((ConstraintLayout) rootView, loadingImage,
          lottie, title, waitingGuide);
    }
    // For example, a layout lacking waiting_guide yields a message ending in id/waiting_guide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
