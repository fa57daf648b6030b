/*
 * Binds the message input bottom sheet layout: a cancel button and two items, each made of a
 * container, an icon and a text. inflate builds R.layout.dialog_message_input_bottom_sheet and
 * passes it to bind. bind checks all seven ids in turn and throws a NullPointerException for the
 * first one it cannot find. On success it builds the binding through the private constructor,
 * leaving every public field non-null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class DialogMessageInputBottomSheetBinding implements ViewBinding {
  /**
   * Private root returned by getRoot typed as LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RoundRectButton cancelButton;

  @NonNull
  public final LinearLayoutCompat firstItem;

  @NonNull
  public final AppCompatImageView firstItemIcon;

  @NonNull
  public final AppCompatTextView firstItemText;

  @NonNull
  public final LinearLayoutCompat secondItem;

  @NonNull
  public final AppCompatImageView secondItemIcon;

  @NonNull
  public final AppCompatTextView secondItemText;

  /**
   * Called only from bind once all seven views have been found.
   */
  private DialogMessageInputBottomSheetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundRectButton cancelButton, @NonNull LinearLayoutCompat firstItem,
      @NonNull AppCompatImageView firstItemIcon, @NonNull AppCompatTextView firstItemText,
      @NonNull LinearLayoutCompat secondItem, @NonNull AppCompatImageView secondItemIcon,
      @NonNull AppCompatTextView secondItemText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.firstItem = firstItem;
    this.firstItemIcon = firstItemIcon;
    this.firstItemText = firstItemText;
    this.secondItem = secondItem;
    this.secondItemIcon = secondItemIcon;
    this.secondItemText = secondItemText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMessageInputBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach yield a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMessageInputBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attach set to false. It is attached below
    // on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_message_input_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMessageInputBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cancel_button;
      RoundRectButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Each item container and its icon and text are separate lookups. Finding first_item does
      // not satisfy first_item_icon or first_item_text, and each needs its own id in the layout.
      id = R.id.first_item;
      LinearLayoutCompat firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.first_item_icon;
      AppCompatImageView firstItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstItemIcon == null) {
        break missingId;
      }

      id = R.id.first_item_text;
      AppCompatTextView firstItemText = ViewBindings.findChildViewById(rootView, id);
      if (firstItemText == null) {
        break missingId;
      }

      id = R.id.second_item;
      LinearLayoutCompat secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = R.id.second_item_icon;
      AppCompatImageView secondItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondItemIcon == null) {
        break missingId;
      }

      id = R.id.second_item_text;
      AppCompatTextView secondItemText = ViewBindings.findChildViewById(rootView, id);
      if (secondItemText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the view passed to bind is not a
      // LinearLayoutCompat.
      return new DialogMessageInputBottomSheetBinding((LinearLayoutCompat) rootView, cancelButton,
          firstItem, firstItemIcon, firstItemText, secondItem, secondItemIcon, secondItemText);
    }
    // Example: if second_item_icon is missing, the first five lookups pass and id holds
    // R.id.second_item_icon. The message ends with that name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
