/*
 * Inflates or wraps a card layout whose root is a CardView containing a RoundRectButton and a text
 * label. inflate builds the view tree from LayoutIds2.cardButton and passes its root to bind. bind
 * resolves both children in order and fails fast if either is absent, and the resulting object
 * keeps those views for the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class CardButtonBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundRectButton actionButton;

  @NonNull
  public final AppCompatTextView labelText;

  private CardButtonBinding2(@NonNull CardView rootView, @NonNull RoundRectButton actionButton,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which is
    // what bind needs; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(LayoutIds2.cardButton, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonBinding2 bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The button is checked first, so if both children are missing the exception names the
      // actionButton ID, and the label lookup never runs.
      id = ResourceIds.actionButton;
      RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new CardButtonBinding2((CardView) rootView, actionButton, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
