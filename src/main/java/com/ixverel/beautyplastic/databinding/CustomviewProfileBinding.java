/*
 * Gives typed, ready-found references to the six child views of the customview_profile layout plus
 * its ConstraintLayout root. Callers either use an inflate method, which builds the layout and
 * hands the new root to bind, or call bind on a view that is already inflated. bind looks up each
 * child by id in a fixed order. It builds the object only when every lookup succeeds; otherwise it
 * throws a NullPointerException naming the first id it could not find. All fields are final and
 * set once in the private constructor, so an instance stays tied to a single view tree.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class CustomviewProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException, but only after all six lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final AppCompatImageView endBadge;

  @NonNull
  public final AppCompatTextView reviewCreatedAtText;

  @NonNull
  public final AppCompatTextView reviewNicknameText;

  @NonNull
  public final CircleImageView reviewProfileImage;

  @NonNull
  public final RoundRectTextView userIdentity;

  private CustomviewProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierImage,
      @NonNull AppCompatImageView endBadge, @NonNull AppCompatTextView reviewCreatedAtText,
      @NonNull AppCompatTextView reviewNicknameText, @NonNull CircleImageView reviewProfileImage,
      @NonNull RoundRectTextView userIdentity) {
    this.rootView = rootView;
    this.barrierImage = barrierImage;
    this.endBadge = endBadge;
    this.reviewCreatedAtText = reviewCreatedAtText;
    this.reviewNicknameText = reviewNicknameText;
    this.reviewProfileImage = reviewProfileImage;
    this.userIdentity = userIdentity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is detached and the caller must
    // add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater returns the parent
    // rather than the layout's own root, and bind must receive the layout root. The parent, when
    // given, is still used here to build the root's layout params.
    View root = inflater.inflate(R.layout.customview_profile, parent, false);
    if (attachToParent) {
      // Precondition: a parent is required when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewProfileBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the error names the first missing view.
    int id;
    // A break from any failed lookup skips the return and falls through to the error path below,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.barrier_image;
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.end_badge;
      AppCompatImageView endBadge = ViewBindings.findChildViewById(rootView, id);
      if (endBadge == null) {
        break missingId;
      }

      id = R.id.review_created_at_text;
      AppCompatTextView reviewCreatedAtText = ViewBindings.findChildViewById(rootView, id);
      if (reviewCreatedAtText == null) {
        break missingId;
      }

      id = R.id.review_nickname_text;
      AppCompatTextView reviewNicknameText = ViewBindings.findChildViewById(rootView, id);
      if (reviewNicknameText == null) {
        break missingId;
      }

      id = R.id.review_profile_image;
      CircleImageView reviewProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (reviewProfileImage == null) {
        break missingId;
      }

      id = R.id.user_identity;
      RoundRectTextView userIdentity = ViewBindings.findChildViewById(rootView, id);
      if (userIdentity == null) {
        break missingId;
      }

      return new CustomviewProfileBinding((ConstraintLayout) rootView, barrierImage, endBadge,
          reviewCreatedAtText, reviewNicknameText, reviewProfileImage, userIdentity);
    }
    // Turns the numeric id into its full resource name for the message. For example, if end_badge
    // is absent the text ends in com.ixverel.beautyplastic:id/end_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
