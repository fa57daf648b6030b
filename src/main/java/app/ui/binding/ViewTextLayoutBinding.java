/*
 * Binds an already inflated ConstraintLayout-rooted layout holding a divider View, an
 * AppCompatTextView and a LinearLayoutCompat container. bind checks the divider, text and
 * container in that order. It throws NullPointerException naming the first one missing, so a
 * returned binding has all three set.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewTextLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView text;

  private ViewTextLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat container, @NonNull View divider,
      @NonNull AppCompatTextView text) {
    this.root = root;
    this.container = container;
    this.divider = divider;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is taken as a plain View with no cast, so any view type with this id passes.
      id = R.id.layout_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.layout_text;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Checked last, so this id is only reported when the divider and text were both found.
      id = R.id.layoutContainer;
      LinearLayoutCompat container = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // A root other than ConstraintLayout makes this cast throw ClassCastException.
      return new ViewTextLayoutBinding((ConstraintLayout) rootView, container, divider, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
