/*
 * Binds an already inflated LinearLayout-rooted layout with a FlexboxLayout, an inner LinearLayout
 * and a TextView label. bind looks them up in that order and stops at the first missing id,
 * throwing with its resource name; otherwise every field is non-null. TagButtonBinding looks up
 * the same three ids, storing them as flexLayout, wrapper and label.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.resources3.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FlexTagsBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final FlexboxLayout flexLayout;

  private FlexTagsBinding2(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull TextView label, @NonNull FlexboxLayout flexLayout) {
    this.root = root;
    this.container = container;
    this.label = label;
    this.flexLayout = flexLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FlexTagsBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag_flex_layout;
      FlexboxLayout flexLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      // The view with this id is stored as container here, while TagButtonBinding stores it as
      // wrapper.
      id = R.id.tag_list_container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tag_label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException once all three
      // lookups have succeeded.
      return new FlexTagsBinding2((LinearLayout) rootView, container, label, flexLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
