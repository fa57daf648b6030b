/*
 * Wraps the viewholder_service_launcher layout in a typed holder that exposes its ConstraintLayout
 * root, a RoundRectImageView icon, an image badge and a title text. inflate builds the view tree
 * and passes it to bind, and bind can also take a tree inflated elsewhere. bind looks up the three
 * children by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find, so a built holder never has a null field.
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
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderServiceLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectImageView launcherIcon;

  @NonNull
  public final AppCompatImageView launcherNewBadge;

  @NonNull
  public final AppCompatTextView launcherTitle;

  private ViewholderServiceLauncherBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectImageView launcherIcon, @NonNull AppCompatImageView launcherNewBadge,
      @NonNull AppCompatTextView launcherTitle) {
    this.rootView = rootView;
    this.launcherIcon = launcherIcon;
    this.launcherNewBadge = launcherNewBadge;
    this.launcherTitle = launcherTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderServiceLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderServiceLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is added by hand on the next step, so
    // attachToParent with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_service_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderServiceLauncherBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run icon, then badge, then title. If both the icon and the title are absent, the
      // message names launcher_icon only.
      RoundRectImageView launcherIcon = ViewBindings.findChildViewById(rootView, R.id.launcher_icon);
      if (launcherIcon == null) {
        id = R.id.launcher_icon;
        break missingId;
      }

      AppCompatImageView launcherNewBadge = ViewBindings.findChildViewById(rootView, R.id.launcher_new_badge);
      if (launcherNewBadge == null) {
        id = R.id.launcher_new_badge;
        break missingId;
      }

      AppCompatTextView launcherTitle = ViewBindings.findChildViewById(rootView, R.id.launcher_title);
      if (launcherTitle == null) {
        id = R.id.launcher_title;
        break missingId;
      }

      // Reached only when all three lookups succeed. A root of any type other than
      // ConstraintLayout fails this cast with a ClassCastException.
      return new ViewholderServiceLauncherBinding((ConstraintLayout) rootView, launcherIcon,
          launcherNewBadge, launcherTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
