/*
 * Binds a form made of a title, a one-line text input, a caption and a button inside a
 * ConstraintLayout root. inflate creates the layout and hands it to bind, which resolves the four
 * children in order and builds the binding only when all are present, so no field of a returned
 * instance is null.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;

public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton button;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final OneLineTextInputView inputView;

  @NonNull
  public final AppCompatTextView captionView;

  private TextInputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton button, @NonNull AppCompatTextView titleView,
      @NonNull OneLineTextInputView inputView, @NonNull AppCompatTextView captionView) {
    this.rootView = rootView;
    this.button = button;
    this.titleView = titleView;
    this.inputView = inputView;
    this.captionView = captionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, the parent must be non-null. Attaching occurs before bind, so a
   * failed bind leaves the root already added to the parent.
   */
  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_input_form_layout_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is button, title, input, caption. For example, if form_input_id is missing, the
    // button and title were found, id equals R.id.form_input_id at the break, and the caption is
    // never searched.
    missingId: {
      id = R.id.form_button_id;
      RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.form_title_id;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.form_input_id;
      OneLineTextInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.text_view_id;
      // Each lookup casts its result to the declared type, so a view under text_view_id that is
      // not an AppCompatTextView throws ClassCastException here instead of the missing-view error.
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      return new TextInputFormBinding((ConstraintLayout) rootView, button, titleView, inputView,
          captionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
