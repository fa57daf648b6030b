/*
 * Binds the viewholder_blind_info_text layout, whose only required child is a TextView under a
 * LinearLayout root. inflate builds the tree and passes the root to bind, which either returns a
 * binding holding that TextView or throws if it is absent.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderBlindInfoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textviewBlindMessage;

  private ViewholderBlindInfoTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textviewBlindMessage) {
    this.rootView = rootView;
    this.textviewBlindMessage = textviewBlindMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderBlindInfoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderBlindInfoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; if attachToParent is true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_blind_info_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderBlindInfoTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // With a single lookup, reaching the throw below always means id equals
      // R.id.textview_blind_message.
      id = R.id.textview_blind_message;
      TextView textviewBlindMessage = ViewBindings.findChildViewById(rootView, id);
      if (textviewBlindMessage == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new ViewholderBlindInfoTextBinding((LinearLayout) rootView, textviewBlindMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
