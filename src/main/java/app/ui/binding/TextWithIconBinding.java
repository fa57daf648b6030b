/*
 * Inflates or binds a LinearLayout row with a text label and an icon image. inflate builds the
 * tree from LayoutIds2.textWithIcon, attaches it to parent on request and hands the root to bind.
 * bind finds the label, then the icon, and throws if either is absent.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class TextWithIconBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView label;

  public final AppCompatImageView icon;

  private TextWithIconBinding(LinearLayout rootView, AppCompatTextView label,
      AppCompatImageView icon) {
    this.rootView = rootView;
    this.label = label;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextWithIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the row's own root. This is the view bind
    // searches and the one getRoot later returns.
    View root = inflater.inflate(LayoutIds2.textWithIcon, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextWithIconBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The label is searched first, so if both views are missing, the exception names icon_label
      // and the icon is never looked up.
      id = R.id.icon_label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; inflate meets this only if the inflated
      // layout's root is one.
      return new TextWithIconBinding((LinearLayout) rootView, label, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
