/*
 * Binds an already inflated layout whose root is a MaterialCardView holding three
 * AppCompatTextView fields. bind finds the primary, secondary and tertiary text in that order. The
 * first missing one stops the search and raises NullPointerException naming its id, so a returned
 * binding holds all three.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import app.resources3.ResourceIds;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThreeTextCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final AppCompatTextView tertiaryText;

  private ThreeTextCardBinding(@NonNull MaterialCardView root,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText,
      @NonNull AppCompatTextView tertiaryText) {
    this.root = root;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the card view passed to bind, typed as MaterialCardView so callers can use its card
    // methods without a cast.
    return root;
  }

  @NonNull
  public static ThreeTextCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_primary_text;
      AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.card_secondary_text;
      AppCompatTextView secondaryText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.card_tertiary_text;
      AppCompatTextView tertiaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MaterialCardView, which can only
      // happen after all three texts were found.
      return new ThreeTextCardBinding((MaterialCardView) rootView, primaryText, secondaryText,
          tertiaryText);
    }
    // For example, with only card_tertiary_text missing, the first two lookups succeed and that
    // id's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
