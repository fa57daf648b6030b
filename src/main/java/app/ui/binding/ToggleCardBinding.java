/*
 * Binds an already inflated LinearLayout-rooted card holding a RoundRectImageView, a ToggleButton,
 * three TextViews and a plain divider View. bind checks six ids in a fixed order, toggle first and
 * caption last. The first absent one ends the search with a NullPointerException naming it, so a
 * binding is built only when all six children are found.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToggleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundRectImageView image;

  @NonNull
  public final ToggleButton toggle;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * Typed as a plain View because bind only checks that it exists and never casts it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView caption;

  private ToggleCardBinding(@NonNull LinearLayout root, @NonNull RoundRectImageView image,
      @NonNull ToggleButton toggle, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull View divider, @NonNull TextView caption) {
    this.root = root;
    this.image = image;
    this.toggle = toggle;
    this.title = title;
    this.subtitle = subtitle;
    this.divider = divider;
    this.caption = caption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToggleCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toggle_card_toggle;
      ToggleButton toggle = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.toggle_card_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_card_subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toggle_card_divider;
      // No cast here, so any view type with this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The image is searched fifth although it comes first in the constructor. A layout lacking
      // both the divider and the image reports the divider.
      id = R.id.toggle_card_image;
      RoundRectImageView image = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.toggle_card_caption;
      TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ToggleCardBinding((LinearLayout) rootView, image, toggle, title, subtitle, divider,
          caption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
