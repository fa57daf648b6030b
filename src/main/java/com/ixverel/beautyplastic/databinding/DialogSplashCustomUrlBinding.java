/*
 * Binds the custom-URL dialog layout, whose CardView root exposes a LinearLayout box, an EditText
 * for the URL, and cancel and confirm buttons. inflate builds the view tree from the layout and
 * passes its root to bind. bind looks up the four children by id in a fixed order, then casts the
 * root. Any missing child stops the lookups and raises a NullPointerException naming that id, so
 * an instance exists only when every field is filled.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

/**
 * A view binding class for the layout resource {@code R.layout.dialog_splash_custom_url}.
 * <p>
 * It contains references to views defined in the associated XML file.
 */
public final class DialogSplashCustomUrlBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton buttonCustomUrlCancel;

  @NonNull
  public final AppCompatButton buttonCustomUrlConfirm;

  /**
   * Only gives access to the text view; nothing here reads or validates what is typed into it.
   */
  @NonNull
  public final EditText edittextCustomUrl;

  @NonNull
  public final LinearLayout viewCustomUrlBox;

  private DialogSplashCustomUrlBinding(@NonNull CardView rootView,
      @NonNull AppCompatButton buttonCustomUrlCancel,
      @NonNull AppCompatButton buttonCustomUrlConfirm, @NonNull EditText edittextCustomUrl,
      @NonNull LinearLayout viewCustomUrlBox) {
    this.rootView = rootView;
    this.buttonCustomUrlCancel = buttonCustomUrlCancel;
    this.buttonCustomUrlConfirm = buttonCustomUrlConfirm;
    this.edittextCustomUrl = edittextCustomUrl;
    this.viewCustomUrlBox = viewCustomUrlBox;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplashCustomUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, the root gets layout params from it but is attached only if
   * attachToParent is true. A true flag with a null parent throws from addView.
   */
  @NonNull
  public static DialogSplashCustomUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_splash_custom_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplashCustomUrlBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Order here sets which id is reported. For example, if both buttons are absent, the message
    // names button_custom_url_cancel, because that lookup runs first and breaks out before the
    // confirm button is searched.
    missingId: {
      id = R.id.button_custom_url_cancel;
      AppCompatButton buttonCustomUrlCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomUrlCancel == null) {
        break missingId;
      }

      id = R.id.button_custom_url_confirm;
      AppCompatButton buttonCustomUrlConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomUrlConfirm == null) {
        break missingId;
      }

      id = R.id.edittext_custom_url;
      EditText edittextCustomUrl = ViewBindings.findChildViewById(rootView, id);
      if (edittextCustomUrl == null) {
        break missingId;
      }

      id = R.id.view_custom_url_box;
      LinearLayout viewCustomUrlBox = ViewBindings.findChildViewById(rootView, id);
      if (viewCustomUrlBox == null) {
        break missingId;
      }

      // The cast happens after all four lookups, so a root that is not a CardView surfaces here as
      // ClassCastException, not as a missing-view error.
      return new DialogSplashCustomUrlBinding((CardView) rootView, buttonCustomUrlCancel,
          buttonCustomUrlConfirm, edittextCustomUrl, viewCustomUrlBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
