/*
 * Holds typed references to the cancel button, name text and profile image of the user block row
 * layout. Both inflate overloads build the layout and hand its root to bind, which looks up each
 * required child by id and throws on the first one that is absent; bind can also be called on its
 * own for a view inflated elsewhere.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderUserBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RoundRectImageView profileImage;

  private ViewholderUserBlockBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton cancelButton, @NonNull TextView nameText,
      @NonNull RoundRectImageView profileImage) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.nameText = nameText;
    this.profileImage = profileImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderUserBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderUserBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the root is added by hand below; passing a
    // null parent with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_user_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are checked in the order cancel_button, name_text, profile_image, so when several are
   * absent the one first in that order is reported. A root that is not a LinearLayout throws
   * ClassCastException at the cast in the return.
   */
  @NonNull
  public static ViewholderUserBlockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_image;
      RoundRectImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      return new ViewholderUserBlockBinding((LinearLayout) rootView, cancelButton, nameText,
          profileImage);
    }
    // Turns the int id into a readable name, e.g. "Missing required view with ID:
    // com.ixverel.beautyplastic:id/name_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
