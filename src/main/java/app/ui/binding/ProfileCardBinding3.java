/*
 * Binds a profile card layout with a ConstraintLayout root, holding twelve looked-up children: a
 * plain View divider, a MaterialCardView, two image views, five text views and two Guideline
 * objects. bind looks up each R.id.profile_card_* ID in order and stops with a
 * NullPointerException at the first absent one, so every field of a built instance is non-null.
 * The root is cast rather than looked up and is returned by getRoot.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Final with a private constructor, so bind is the only place instances are created.
 */
public final class ProfileCardBinding3 implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View with no cast, so any view class under profile_card_divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Bound from profile_card_avatar and cast to RoundRectImageView; another view class under that
   * ID makes bind throw ClassCastException.
   */
  @NonNull
  public final RoundRectImageView avatarImage;

  /**
   * Bound from profile_card_cover as a GlideImageView; like the avatar, a wrong view class under
   * the ID fails the cast inside bind.
   */
  @NonNull
  public final GlideImageView coverImage;

  /**
   * Looked up like the other children, so it is a descendant of the root and not the root itself.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * nameText, timeText, contentText, likeText and commentText map one-to-one to profile_card_name,
   * profile_card_time, profile_card_content, profile_card_like and profile_card_comment.
   */
  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView likeText;

  @NonNull
  public final AppCompatTextView commentText;

  /**
   * The two Guideline fields come from profile_card_start_guideline and
   * profile_card_end_guideline; Guideline is a ConstraintLayout helper, so moving one shifts the
   * views constrained to it.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Assigns each argument to its field with no checks of its own; bind is what guarantees they are
   * non-null.
   */
  private ProfileCardBinding3(@NonNull final ConstraintLayout rootView, @NonNull final View divider,
      @NonNull final AppCompatTextView titleText,
      @NonNull final RoundRectImageView avatarImage, @NonNull final GlideImageView coverImage,
      @NonNull final MaterialCardView cardView, @NonNull final AppCompatTextView nameText,
      @NonNull final AppCompatTextView timeText, @NonNull final AppCompatTextView contentText,
      @NonNull final AppCompatTextView likeText, @NonNull final AppCompatTextView commentText,
      @NonNull final Guideline startGuideline, @NonNull final Guideline endGuideline) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.cardView = cardView;
    this.nameText = nameText;
    this.timeText = timeText;
    this.contentText = contentText;
    this.likeText = likeText;
    this.commentText = commentText;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the twelve IDs in field order, from the divider through the end guideline, and throws
   * on the first that is absent, so later IDs are not examined. Casts to the typed fields throw
   * ClassCastException on a mismatched view class, and the root must be a ConstraintLayout, a cast
   * made only after every lookup succeeds.
   */
  @NonNull
  public static ProfileCardBinding3 bind(@NonNull final View rootView) {
    final View divider = ViewBindings.findChildViewById(rootView, R.id.profile_card_divider);
    if (divider == null) {
      // getResourceName yields the qualified entry name; for example, a missing divider gives a
      // message ending in id/profile_card_divider.
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_divider);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.profile_card_title);
    if (titleText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_title);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final RoundRectImageView avatarImage = (RoundRectImageView) ViewBindings.findChildViewById(rootView, R.id.profile_card_avatar);
    if (avatarImage == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_avatar);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final GlideImageView coverImage = (GlideImageView) ViewBindings.findChildViewById(rootView, R.id.profile_card_cover);
    if (coverImage == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_cover);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(rootView, R.id.profile_card_card);
    if (cardView == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_card);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.profile_card_name);
    if (nameText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_name);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.profile_card_time);
    if (timeText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_time);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView contentText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.profile_card_content);
    if (contentText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_content);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView likeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.profile_card_like);
    if (likeText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_like);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView commentText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.profile_card_comment);
    if (commentText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_comment);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.profile_card_start_guideline);
    if (startGuideline == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_start_guideline);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.profile_card_end_guideline);
    if (endGuideline == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.profile_card_end_guideline);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Reached only once all twelve lookups pass, so the root cast is the last step that can fail.
    return new ProfileCardBinding3((ConstraintLayout) rootView, divider, titleText, avatarImage,
        coverImage, cardView, nameText, timeText, contentText, likeText, commentText, startGuideline,
        endGuideline);
  }
}
