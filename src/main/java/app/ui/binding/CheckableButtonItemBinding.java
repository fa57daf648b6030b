/*
 * Binds a LinearLayout row holding a CheckableRoundRectButton and a label text view. bind resolves
 * the label first and the button second, then hands both, with the cast root, to the private
 * constructor. Callers reach the views through the public fields and the root through getRoot.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.CheckableRoundRectButton;

public final class CheckableButtonItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CheckableRoundRectButton button;

  public final AppCompatTextView labelText;

  private CheckableButtonItemBinding(LinearLayout rootView, CheckableRoundRectButton button,
      AppCompatTextView labelText) {
    this.rootView = rootView;
    this.button = button;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckableButtonItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order decides which id gets reported: if both views are absent, the exception names
      // checkable_label_text, because the block exits before the button is searched.
      id = R.id.checkable_label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.checkable_button;
      CheckableRoundRectButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new CheckableButtonItemBinding((LinearLayout) rootView, button, labelText);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; if
    // the id is unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
