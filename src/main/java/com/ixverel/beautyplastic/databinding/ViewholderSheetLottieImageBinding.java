/*
 * Wraps the viewholder_sheet_lottie_image layout in a typed holder for its ConstraintLayout root
 * and one LottieAnimationView with id image. inflate creates the tree and hands it to bind. bind
 * finds that view by id and throws a NullPointerException naming the id when it is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixverel.beautyplastic.R;

public final class ViewholderSheetLottieImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null on every instance, since bind constructs the holder only after the lookup succeeds.
   */
  @NonNull
  public final LottieAnimationView image;

  private ViewholderSheetLottieImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSheetLottieImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSheetLottieImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The root is attached below, so attachToParent with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_sheet_lottie_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSheetLottieImageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new ViewholderSheetLottieImageBinding((ConstraintLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
