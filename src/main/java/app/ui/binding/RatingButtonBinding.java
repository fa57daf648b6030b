/*
 * Binds a LinearLayout-rooted layout holding a RatingBarView, a title text, a description text and
 * a RoundRectButton. inflate builds LayoutIds2.ratingButton without letting the inflater attach
 * it, optionally adds it to parent, then calls bind. bind looks up the rating bar, title,
 * description and button in that order. It throws NullPointerException naming the first id it
 * cannot find, so a returned binding never has a null field.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.RatingBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RatingButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RoundRectButton actionButton;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final RatingBarView ratingBar;

  @NonNull
  public final AppCompatTextView titleText;

  private RatingButtonBinding(@NonNull LinearLayout root, @NonNull RoundRectButton actionButton,
      @NonNull AppCompatTextView descriptionText, @NonNull RatingBarView ratingBar,
      @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.actionButton = actionButton;
    this.descriptionText = descriptionText;
    this.ratingBar = ratingBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RatingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the layout's own root, with parent used only for
    // layout params.
    View root = inflater.inflate(LayoutIds2.ratingButton, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported. If both the rating bar and the button are
      // missing, only rating_bar is named.
      id = R.id.rating_bar;
      RatingBarView ratingBar = (RatingBarView) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.rating_description;
      AppCompatTextView descriptionText =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.rating_action_button;
      RoundRectButton actionButton = (RoundRectButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order. The LinearLayout cast
      // throws ClassCastException for any other root type.
      return new RatingButtonBinding((LinearLayout) rootView, actionButton, descriptionText,
          ratingBar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
