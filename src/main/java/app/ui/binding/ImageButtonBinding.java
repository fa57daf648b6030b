/*
 * Wraps a LinearLayout root holding one AppCompatImageButton. Only bind is offered, so the caller
 * must supply a view that is already inflated.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout whose root is a LinearLayout.
 */
public final class ImageButtonBinding implements ViewBinding {
  @NonNull
  public final AppCompatImageButton button;

  private final LinearLayout root;

  private ImageButtonBinding(@NonNull LinearLayout root, @NonNull AppCompatImageButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageButtonBinding bind(@NonNull View view) {
    int id;
    id = R.id.image_button;
    AppCompatImageButton appCompatImageButton = (AppCompatImageButton)ViewBindings.findChildViewById(view, id);
    // With a single child no labeled block is needed: success returns at once, and otherwise the
    // code below reports R.id.image_button by name. A root that is not a LinearLayout fails the
    // cast with a ClassCastException.
    if (appCompatImageButton != null)
      return new ImageButtonBinding((LinearLayout)view, appCompatImageButton); 
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
