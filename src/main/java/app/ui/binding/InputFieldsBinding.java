/*
 * Binds a LinearLayout root holding two Material TextInputLayout children. It offers bind for an
 * existing view, plus inflate and inflateWithParent, which inflate the input_fields layout and
 * then call bind. A missing child throws NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFieldsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextInputLayout firstInputLayout;

  public final TextInputLayout secondInputLayout;

  private InputFieldsBinding(final LinearLayout rootView, final TextInputLayout firstInputLayout,
      final TextInputLayout secondInputLayout) {
    this.rootView = rootView;
    this.firstInputLayout = firstInputLayout;
    this.secondInputLayout = secondInputLayout;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks first_input_layout before second_input_layout and reports only the first that is
   * missing; the root cast comes after both lookups.
   */
  public static InputFieldsBinding bind(@NonNull final View rootView) {
    final TextInputLayout firstInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, ResourceIds.first_input_layout);
    if (firstInputLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.first_input_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final TextInputLayout secondInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, ResourceIds.second_input_layout);
    if (secondInputLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(ResourceIds.second_input_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new InputFieldsBinding((LinearLayout) rootView, firstInputLayout, secondInputLayout);
  }

  /**
   * Inflates with no parent and does not attach, so the root's layout_* attributes are not
   * applied, and the caller must add the root to a container.
   */
  @NonNull
  public static InputFieldsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * The inflater is never told to attach, so the returned view is the layout's own root. When
   * attachToParent is true, parent must be non-null because addView is called on it, and bind then
   * runs on the attached root.
   */
  @NonNull
  public static InputFieldsBinding inflateWithParent(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds2.input_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
