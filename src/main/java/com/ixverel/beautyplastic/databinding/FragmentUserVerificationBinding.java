/*
 * Binds the fragment_user_verification layout, whose CardView root holds a back image, a
 * RoundRectButton, a closing text and four title or body texts. inflate creates the tree from the
 * layout resource and passes the root to bind. bind finds all seven children by ID, one after
 * another, before calling the private constructor. The first child not found stops the search and
 * is named in a NullPointerException, so a binding is never built with some fields missing.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class FragmentUserVerificationBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot, which returns it typed as CardView instead of
   * plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RoundRectButton goPassVerify;

  @NonNull
  public final AppCompatTextView passClose;

  @NonNull
  public final AppCompatTextView userVerificationBody1;

  @NonNull
  public final AppCompatTextView userVerificationBody2;

  @NonNull
  public final AppCompatTextView userVerificationSubTitle;

  @NonNull
  public final AppCompatTextView userVerificationTitle;

  /**
   * Private, so every instance goes through bind and its null checks.
   */
  private FragmentUserVerificationBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView backButton, @NonNull RoundRectButton goPassVerify,
      @NonNull AppCompatTextView passClose, @NonNull AppCompatTextView userVerificationBody1,
      @NonNull AppCompatTextView userVerificationBody2,
      @NonNull AppCompatTextView userVerificationSubTitle,
      @NonNull AppCompatTextView userVerificationTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.goPassVerify = goPassVerify;
    this.passClose = passClose;
    this.userVerificationBody1 = userVerificationBody1;
    this.userVerificationBody2 = userVerificationBody2;
    this.userVerificationSubTitle = userVerificationSubTitle;
    this.userVerificationTitle = userVerificationTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root for that container, while attaching stays
    // under this method's control.
    View root = inflater.inflate(R.layout.fragment_user_verification, parent, false);
    // addView is called on parent directly, so attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserVerificationBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its ID left in id.
    int id;
    missingId: {
      // IDs are checked in this fixed order: if back_button and user_verification_title were both
      // absent, only back_button would appear in the message.
      id = R.id.back_button;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.go_pass_verify;
      RoundRectButton goPassVerify = ViewBindings.findChildViewById(rootView, id);
      if (goPassVerify == null) {
        break missingId;
      }

      id = R.id.pass_close;
      AppCompatTextView passClose = ViewBindings.findChildViewById(rootView, id);
      if (passClose == null) {
        break missingId;
      }

      id = R.id.user_verification_body_1;
      AppCompatTextView userVerificationBody1 = ViewBindings.findChildViewById(rootView, id);
      if (userVerificationBody1 == null) {
        break missingId;
      }

      id = R.id.user_verification_body_2;
      AppCompatTextView userVerificationBody2 = ViewBindings.findChildViewById(rootView, id);
      if (userVerificationBody2 == null) {
        break missingId;
      }

      id = R.id.user_verification_sub_title;
      AppCompatTextView userVerificationSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (userVerificationSubTitle == null) {
        break missingId;
      }

      id = R.id.user_verification_title;
      AppCompatTextView userVerificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (userVerificationTitle == null) {
        break missingId;
      }

      // The CardView cast comes last, after all lookups, so a root of another type raises
      // ClassCastException only when every child was found.
      return new FragmentUserVerificationBinding((CardView) rootView, backButton, goPassVerify,
          passClose, userVerificationBody1, userVerificationBody2, userVerificationSubTitle,
          userVerificationTitle);
    }
    // The ID left from the failed step is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
