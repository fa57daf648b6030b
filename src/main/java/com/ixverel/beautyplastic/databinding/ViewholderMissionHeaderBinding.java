/*
 * Binds the mission header layout: inflate builds the tree and hands its root to bind, which
 * resolves four child views (a round-rect button, a point text with its icon, and a title) and
 * stores them with the root in final fields. bind either finds every view or throws, so each
 * public field is set once and is non-null for the binding's life.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ViewholderMissionHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton button;

  @NonNull
  public final AppCompatTextView myPoint;

  @NonNull
  public final AppCompatImageView myPointIcon;

  @NonNull
  public final AppCompatTextView title;

  private ViewholderMissionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton button, @NonNull AppCompatTextView myPoint,
      @NonNull AppCompatImageView myPointIcon, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.myPoint = myPoint;
    this.myPointIcon = myPointIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMissionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMissionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflation order as the other bindings here: inflate without attaching, so parent only
    // shapes the layout parameters, then attach by hand if asked. A true flag with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.viewholder_mission_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMissionHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Lookups run in field order, and the first one that returns null stops the chain; for
    // example, if both my_point and title were absent, only my_point's resource name appears in
    // the message.
    missingId: {
      id = R.id.button;
      RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.my_point;
      AppCompatTextView myPoint = ViewBindings.findChildViewById(rootView, id);
      if (myPoint == null) {
        break missingId;
      }

      id = R.id.my_point_icon;
      AppCompatImageView myPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (myPointIcon == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other type
      // raises ClassCastException here instead of the missing-view exception.
      return new ViewholderMissionHeaderBinding((ConstraintLayout) rootView, button, myPoint,
          myPointIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
