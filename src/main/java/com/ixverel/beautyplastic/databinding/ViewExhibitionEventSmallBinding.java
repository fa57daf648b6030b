/*
 * Binds a small exhibition event row whose views are inflated straight into a parent supplied by
 * the caller, and that parent becomes the binding's root. There is no inflate without a parent.
 * bind looks up badges, btnArrow, image and name among the root's children and throws, naming the
 * first id it cannot find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewExhibitionEventSmallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat badges;

  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final RoundRectImageView image;

  @NonNull
  public final AppCompatTextView name;

  private ViewExhibitionEventSmallBinding(@NonNull View rootView,
      @NonNull LinearLayoutCompat badges, @NonNull ImageView btnArrow,
      @NonNull RoundRectImageView image, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.badges = badges;
    this.btnArrow = btnArrow;
    this.image = image;
    this.name = name;
  }

  @NonNull
  public static ViewExhibitionEventSmallBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the inflated views are attached into it; null is rejected
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. bind is then given parent, not the inflated
    // result, so getRoot returns parent itself.
    inflater.inflate(R.layout.view_exhibition_event_small, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewExhibitionEventSmallBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.badges;
      // The search covers the root's children one after another and returns the first match. When
      // parent already holds other views, a view among them with the same id can be the one bound.
      LinearLayoutCompat badges = ViewBindings.findChildViewById(root, id);
      if (badges == null) {
        break missingId;
      }

      id = R.id.btnArrow;
      ImageView btnArrow = ViewBindings.findChildViewById(root, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.image;
      RoundRectImageView image = ViewBindings.findChildViewById(root, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(root, id);
      if (name == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any parent type is accepted.
      return new ViewExhibitionEventSmallBinding(root, badges, btnArrow, image, name);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
