/*
 * Wraps the card item layout. inflate builds the view tree from LayoutIds2.cardItem and hands it
 * to bind. bind looks up the title, icon and subtitle children by R.id and keeps them in final
 * public fields. getRoot returns the MaterialCardView at the top of the tree.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView subtitleText;

  private CardItemBinding(@NonNull MaterialCardView rootLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView subtitleText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // id is written before each lookup so that, after a break, it still holds the ID of the first
    // child not found.
    int id;
    missingId: {
      id = R.id.card_title;
      // findChildViewById searches under rootView, and its result is cast to the variable's type
      // on assignment. A view with this ID but of another class therefore throws
      // ClassCastException rather than counting as missing.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.card_icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.card_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView itself must be a MaterialCardView, or this cast throws ClassCastException.
      return new CardItemBinding((MaterialCardView) rootView, titleText, iconView, subtitleText);
    }
    // Reached only through a break. Example: if card_icon is absent, card_title was found, id
    // equals R.id.card_icon, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. Attaching is
    // then done by addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds2.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootLayout;
  }
}
