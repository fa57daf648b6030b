/*
 * Binds the fragment_att layout, whose root is a ConstraintLayout, to its one RoundRectButton with
 * ID btnConfirm. The inflate overloads build the view tree and hand its root to bind. bind fails
 * with a NullPointerException naming btnConfirm when that child is absent.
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

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class FragmentAttBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton btnConfirm;

  private FragmentAttBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton btnConfirm) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens separately below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_att, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only ID a break can leave in id is btnConfirm.
    missingId: {
      id = R.id.btnConfirm;
      RoundRectButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws.
      return new FragmentAttBinding((ConstraintLayout) rootView, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
