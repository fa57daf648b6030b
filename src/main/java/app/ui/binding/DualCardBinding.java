/*
 * Binds a FrameLayout-rooted layout holding two CardViews and a text label, and can also inflate
 * that layout. Both inflate overloads lead into bind. It looks up the top card, bottom card and
 * label in that order and throws on the first one it cannot find, so every returned binding has
 * all three views set.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final CardView topCard;

  private DualCardBinding(@NonNull FrameLayout root, @NonNull AppCompatTextView label,
      @NonNull CardView bottomCard, @NonNull CardView topCard) {
    this.root = root;
    this.label = label;
    this.bottomCard = bottomCard;
    this.topCard = topCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DualCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has no parent from which to build layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToParent false, so it returns the layout root itself. The
    // parent is still passed so the root's layout params come from it. Attaching is then done by
    // hand below.
    View root = inflater.inflate(LayoutIds2.dualCard, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_card;
      CardView topCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      CardView bottomCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.dual_card_label;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new DualCardBinding((FrameLayout) rootView, label, bottomCard, topCard);
    }
    // For example, if bottom_card is absent, top_card was already found and id still holds
    // bottom_card, so the label is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
