/*
 * Collects the nine child views of a card layout (image views, text labels, a badge, a divider and
 * a guideline) behind one object whose root is the MaterialCardView itself. bind walks the ids in
 * a fixed order and returns a binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first absent id, so every instance handed out has all fields
 * non-null.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.GlideImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class GlideCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods from it, and a view of any class
   * under divider_id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RoundRectTextView badgeView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * A constraint guideline is an invisible positioning helper; holding it lets callers move it,
   * for example with setGuidelinePercent, to shift whatever is constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final GlideImageView imageView;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final AppCompatTextView footerView;

  @NonNull
  public final AppCompatTextView footnoteView;

  private GlideCardBinding(@NonNull MaterialCardView rootView, @NonNull View dividerView,
      @NonNull RoundRectTextView badgeView, @NonNull AppCompatTextView titleView,
      @NonNull Guideline guideline, @NonNull AppCompatTextView subtitleView,
      @NonNull GlideImageView imageView, @NonNull CircleImageView avatarView,
      @NonNull AppCompatTextView footerView, @NonNull AppCompatTextView footnoteView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.badgeView = badgeView;
    this.titleView = titleView;
    this.guideline = guideline;
    this.subtitleView = subtitleView;
    this.imageView = imageView;
    this.avatarView = avatarView;
    this.footerView = footerView;
    this.footnoteView = footnoteView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GlideCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step overwrites id before its lookup, so at a break id holds the failing id. For
    // example, if glide_image_id is absent, the five earlier lookups have passed, the avatar,
    // footer and footnote are not searched, and the message names glide_image_id.
    missingId: {
      id = R.id.divider_id;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.glide_badge_id;
      RoundRectTextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.glide_title_id;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.glide_guideline_id;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.glide_subtitle_id;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.glide_image_id;
      GlideImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.glide_avatar_id;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.glide_footer_id;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The footnote is looked up by the generic text_view_id, the same id TextInputFormBinding
      // uses for its caption; each binding searches only beneath its own root, so the two never
      // pick up each other's view.
      id = R.id.text_view_id;
      AppCompatTextView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be the card itself, not a parent wrapping it;
      // any other root type fails with ClassCastException after all nine children were found.
      return new GlideCardBinding((MaterialCardView) rootView, dividerView, badgeView, titleView,
          guideline, subtitleView, imageView, avatarView, footerView, footnoteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
