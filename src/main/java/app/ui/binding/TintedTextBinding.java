/*
 * Binds a ConstraintLayout holding a TextViewCompatTint, a plain View divider and a
 * RoundRectImageView. inflate builds it from LayoutIds2.tintedTextLayout and always passes it to
 * bind, which throws on the first missing child.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;
import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class TintedTextBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;

  /**
   * Typed as plain View, so any widget class under this id is accepted.
   */
  public final View dividerView;

  public final RoundRectImageView imageView;

  public final TextViewCompatTint tintedText;

  private TintedTextBinding(ConstraintLayout root, TextViewCompatTint tintedText, View dividerView,
      RoundRectImageView imageView) {
    this.root = root;
    this.tintedText = tintedText;
    this.dividerView = dividerView;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * The root is inflated detached and added only when attachToParent is true; a null parent works
   * only with attachToParent false.
   */
  public static TintedTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds2.tintedTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TintedTextBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tinted_text;
      TextViewCompatTint tintedText = (TextViewCompatTint) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tintedText == null) {
        break missingId;
      }

      // Unlike the other lookups, this result is not cast, so only the absence of the id can make
      // this step fail.
      id = R.id.divider_view;
      View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.preview_image;
      RoundRectImageView imageView = (RoundRectImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The three children are passed in lookup order; the root must be a ConstraintLayout for the
      // cast to succeed.
      return new TintedTextBinding((ConstraintLayout) rootView, tintedText, dividerView, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
