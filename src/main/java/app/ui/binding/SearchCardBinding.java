/*
 * Binds a search card whose root is a MaterialCardView holding an action button, an edit text and
 * an icon. innerCard is not looked up: bind casts the root and passes it for both rootCard and
 * innerCard, so the two fields refer to one view. Views are created only through
 * inflateWithParent, which inflates the search_card layout and then calls bind.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchCardBinding implements ViewBinding {
  /**
   * Returned by getRoot and the same object as innerCard.
   */
  private final MaterialCardView rootCard;

  public final AppCompatImageButton actionButton;

  public final AppCompatEditText inputText;

  public final AppCompatImageView iconView;

  /**
   * Card styling set through this field changes the root card as well, since both fields refer to
   * one view.
   */
  public final MaterialCardView innerCard;

  /**
   * Stores the references as given; bind has already rejected missing children.
   */
  private SearchCardBinding(final MaterialCardView rootCard,
      final AppCompatImageButton actionButton, final AppCompatEditText inputText,
      final AppCompatImageView iconView, final MaterialCardView innerCard) {
    this.rootCard = rootCard;
    this.actionButton = actionButton;
    this.inputText = inputText;
    this.iconView = iconView;
    this.innerCard = innerCard;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootCard;
  }

  /**
   * Checks search_action_button, search_input and search_icon in that order and throws
   * NullPointerException naming the first that is missing. The root casts for innerCard and
   * rootCard run only after all three lookups succeed.
   */
  public static SearchCardBinding bind(@NonNull final View rootView) {
    final AppCompatImageButton actionButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.search_action_button);
    if (actionButton == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.search_action_button);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatEditText inputText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.search_input);
    if (inputText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.search_input);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.search_icon);
    if (iconView == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.search_icon);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The root card is also exposed as the inner card.
    final MaterialCardView innerCard = (MaterialCardView) rootView;
    return new SearchCardBinding((MaterialCardView) rootView, actionButton, inputText, iconView,
        innerCard);
  }

  /**
   * The inflater is never told to attach, so the returned view is the card itself. When
   * attachToParent is true, parent must be non-null because addView is called on it; the lookups
   * then run on the card, not on parent.
   */
  @NonNull
  public static SearchCardBinding inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds2.search_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
