/*
 * Looks up fifteen child views of an item layout whose root is a LinearLayout and keeps them in
 * public final fields, so callers reach each widget without repeated findViewById calls. The
 * static bind method is the only way to build an instance. It checks each lookup in turn and
 * throws on the first missing ID, so any binding it returns holds a non-null reference in every
 * field. The root itself is cast rather than looked up, and getRoot returns it for adding to a
 * container.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The class is final and its constructor is private, so bind is the only way in, and each field is
 * set once and never reassigned.
 */
public final class BadgeItemBinding2 implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; it is kept private and handed out only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.badge_item_title; bind throws before construction if that ID is absent, so
   * this is never null in a built instance.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Bound from R.id.badge_item_tag and cast to RoundRectTextView, so a view of another class under
   * that ID makes bind throw ClassCastException.
   */
  @NonNull
  public final RoundRectTextView tagView;

  /**
   * leftLayout and rightLayout come from badge_item_left_layout and badge_item_right_layout; the
   * binding records no nesting between them and the other fields.
   */
  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * The three BadgeTextView fields map one-to-one to badge_item_first_badge,
   * badge_item_second_badge and badge_item_third_badge.
   */
  @NonNull
  public final BadgeTextView firstBadge;

  @NonNull
  public final BadgeTextView secondBadge;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final BadgeTextView thirdBadge;

  /**
   * Bound from R.id.badge_item_image as a RoundRectImageView.
   */
  @NonNull
  public final RoundRectImageView imageView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * Bound from R.id.badge_item_check_button and cast to CheckableImageButton; any other view class
   * under that ID fails the cast inside bind.
   */
  @NonNull
  public final CheckableImageButton checkButton;

  /**
   * Stores the references exactly as given and does no checks of its own, so it relies on bind
   * having already rejected every missing view.
   */
  private BadgeItemBinding2(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatTextView titleText, @NonNull final RoundRectTextView tagView,
      @NonNull final LinearLayout leftLayout, @NonNull final LinearLayout rightLayout,
      @NonNull final BadgeTextView firstBadge, @NonNull final BadgeTextView secondBadge,
      @NonNull final AppCompatTextView labelText, @NonNull final AppCompatTextView valueText,
      @NonNull final BadgeTextView thirdBadge, @NonNull final RoundRectImageView imageView,
      @NonNull final LinearLayout footerLayout, @NonNull final AppCompatTextView hintText,
      @NonNull final AppCompatTextView countText, @NonNull final AppCompatTextView actionText,
      @NonNull final CheckableImageButton checkButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.tagView = tagView;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.firstBadge = firstBadge;
    this.secondBadge = secondBadge;
    this.labelText = labelText;
    this.valueText = valueText;
    this.thirdBadge = thirdBadge;
    this.imageView = imageView;
    this.footerLayout = footerLayout;
    this.hintText = hintText;
    this.countText = countText;
    this.actionText = actionText;
    this.checkButton = checkButton;
  }

  /**
   * Returns the LinearLayout that was passed to bind, typed as LinearLayout rather than View
   * through the covariant override of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Searches the descendants of rootView for each required ID in field order and fails fast: the
   * first absent ID throws NullPointerException, and the IDs after it are never examined. Each
   * view it finds is cast to its field type, so a view of the wrong class under a matching ID
   * throws ClassCastException instead. rootView must itself be a LinearLayout; that cast runs only
   * at the very end, after all fifteen lookups succeed.
   */
  @NonNull
  public static BadgeItemBinding2 bind(@NonNull final View rootView) {
    final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.badge_item_title);
    if (titleText == null) {
      // getResourceName gives the qualified entry name; for example, a missing title yields a
      // message ending in id/badge_item_title, which names the child the layout lacks.
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_title);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final RoundRectTextView tagView = (RoundRectTextView) ViewBindings.findChildViewById(rootView, R.id.badge_item_tag);
    if (tagView == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_tag);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.badge_item_left_layout);
    if (leftLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_left_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.badge_item_right_layout);
    if (rightLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_right_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final BadgeTextView firstBadge = (BadgeTextView) ViewBindings.findChildViewById(rootView, R.id.badge_item_first_badge);
    if (firstBadge == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_first_badge);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final BadgeTextView secondBadge = (BadgeTextView) ViewBindings.findChildViewById(rootView, R.id.badge_item_second_badge);
    if (secondBadge == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_second_badge);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.badge_item_label);
    if (labelText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_label);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.badge_item_value);
    if (valueText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_value);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final BadgeTextView thirdBadge = (BadgeTextView) ViewBindings.findChildViewById(rootView, R.id.badge_item_third_badge);
    if (thirdBadge == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_third_badge);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final RoundRectImageView imageView = (RoundRectImageView) ViewBindings.findChildViewById(rootView, R.id.badge_item_image);
    if (imageView == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_image);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.badge_item_footer_layout);
    if (footerLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_footer_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.badge_item_hint);
    if (hintText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_hint);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView countText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.badge_item_count);
    if (countText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_count);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView actionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.badge_item_action);
    if (actionText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_action);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final CheckableImageButton checkButton = (CheckableImageButton) ViewBindings.findChildViewById(rootView, R.id.badge_item_check_button);
    if (checkButton == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.badge_item_check_button);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // All fifteen lookups have passed by this point, so every argument is non-null, and the cast
    // of the root is the last step that can fail.
    return new BadgeItemBinding2((LinearLayout) rootView, titleText, tagView, leftLayout, rightLayout, firstBadge, secondBadge, labelText, valueText, thirdBadge, imageView, footerLayout, hintText, countText, actionText, checkButton);
  }
}
