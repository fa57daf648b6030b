/*
 * Binds a MaterialCardView root to its action button and two icons, looked up by id in bind and
 * kept in final public fields. bind throws on the first missing child instead of returning a
 * partial binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class CardButtonsBinding implements androidx.viewbinding.ViewBinding {
  private final MaterialCardView root;

  public final RoundRectButton actionButton;

  public final AppCompatImageView leftIcon;

  public final AppCompatImageView rightIcon;

  private CardButtonsBinding(MaterialCardView root, RoundRectButton actionButton,
      AppCompatImageView leftIcon, AppCompatImageView rightIcon) {
    this.root = root;
    this.actionButton = actionButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  public MaterialCardView getRoot() {
    return root;
  }

  /**
   * Lookup order is button, left icon, right icon; if both icons are missing, the error names only
   * the left one, because the first break ends the block.
   */
  public static CardButtonsBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.cardActionButton;
      RoundRectButton actionButton = (RoundRectButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.leftIcon;
      AppCompatImageView leftIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ResourceIds.rightIcon;
      AppCompatImageView rightIcon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a MaterialCardView; the three children are checked
      // for null, but the root's type is not.
      return new CardButtonsBinding((MaterialCardView) rootView, actionButton, leftIcon, rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
