/*
 * Binds a card layout whose root view is itself the MaterialCardView. It exposes that card twice,
 * once as the root and once as cardView, plus four required children found by ResourceIds
 * constants. bind casts the root first, then checks the children in order, and throws with the
 * name of the first absent one. Every successful result is built by the private constructor from
 * views that have all been found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.ButtonChip;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ServiceCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView, obtained by casting the root rather than by any child lookup.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ButtonChip chipButton;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final RoundRectImageView iconImage;

  @NonNull
  public final AppCompatTextView valueText;

  private ServiceCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ButtonChip chipButton,
      @NonNull AppCompatTextView labelText, @NonNull RoundRectImageView iconImage,
      @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chipButton = chipButton;
    this.labelText = labelText;
    this.iconImage = iconImage;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceCardBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by resource name.
    int id;
    missingId: {
      // This cast runs before any child lookup, so a root that is not a MaterialCardView fails
      // with a ClassCastException straight away, ahead of any missing-view report. Because it
      // takes no id, it can never lead to the missing-id path.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ResourceIds.chipButton;
      ButtonChip chipButton = ViewBindings.findChildViewById(rootView, id);
      if (chipButton == null) {
        break missingId;
      }

      // For example, if chipButton is found but labelText is missing, id now holds
      // ResourceIds.labelText at the break, and the icon and value lookups never run.
      id = ResourceIds.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.serviceIconImage;
      RoundRectImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root has already been cast successfully above, so this second cast of the same object
      // cannot fail here.
      return new ServiceCardBinding((MaterialCardView) rootView, cardView, chipButton, labelText,
          iconImage, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
