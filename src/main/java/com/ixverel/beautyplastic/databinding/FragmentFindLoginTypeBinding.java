/*
 * Maps the find-login-type layout, a ConstraintLayout root, to typed fields for its bottom button,
 * two text views and a one-line phone number input. inflate builds the tree from the layout
 * resource and passes the root to bind. bind checks each of the four views in turn and either
 * returns a binding holding them all or throws an exception naming the first absent id. All four
 * are required, so no field of a returned binding is null.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;

public final class FragmentFindLoginTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton bottomButton;

  @NonNull
  public final AppCompatTextView contents;

  @NonNull
  public final OneLineTextInputView inputPhoneNumber;

  @NonNull
  public final AppCompatTextView title;

  private FragmentFindLoginTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectButton bottomButton, @NonNull AppCompatTextView contents,
      @NonNull OneLineTextInputView inputPhoneNumber, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.contents = contents;
    this.inputPhoneNumber = inputPhoneNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindLoginTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindLoginTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params for that parent
    // while still returning the inflated root itself to bind.
    View root = inflater.inflate(R.layout.fragment_find_login_type, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindLoginTypeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // Checked in the order bottom_button, contents, input_phone_number, title; the first null ends
    // the block, and later ids are never searched.
    missingId: {
      id = R.id.bottom_button;
      RoundRectButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.contents;
      AppCompatTextView contents = ViewBindings.findChildViewById(rootView, id);
      if (contents == null) {
        break missingId;
      }

      id = R.id.input_phone_number;
      OneLineTextInputView inputPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneNumber == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the cast fails if the root is not a
      // ConstraintLayout.
      return new FragmentFindLoginTypeBinding((ConstraintLayout) rootView, bottomButton, contents,
          inputPhoneNumber, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
