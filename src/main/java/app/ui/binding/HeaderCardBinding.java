/*
 * Binds the header card layout, a ConstraintLayout root holding a barrier, an icon, title and
 * subtitle texts, a CircleImageView avatar and a RoundRectTextView tag. inflate builds the tree
 * from LayoutIds2.headerCard and passes it to bind. bind resolves the six children by R.id in a
 * fixed order and either stores them all or throws. getRoot returns the root layout.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.CircleImageView;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final RoundRectTextView tagView;

  private HeaderCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull Barrier barrier,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView titleView,
      @NonNull AppCompatTextView subtitleView, @NonNull CircleImageView avatarView,
      @NonNull RoundRectTextView tagView) {
    this.rootLayout = rootLayout;
    this.barrier = barrier;
    this.iconView = iconView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.avatarView = avatarView;
    this.tagView = tagView;
  }

  @NonNull
  public static HeaderCardBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved and is left at the failing one when a lookup breaks out of the
    // block.
    int id;
    // Labeled block: any null lookup jumps past the return to the throw below, so the constructor
    // only ever sees non-null views.
    missingId: {
      id = R.id.header_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.header_icon;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.header_avatar;
      CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.header_tag;
      RoundRectTextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded. rootView must be a ConstraintLayout, or the cast
      // fails.
      return new HeaderCardBinding((ConstraintLayout) rootView, barrier, iconView, titleView,
          subtitleView, avatarView, tagView);
    }
    // Only the first missing child in lookup order is reported. If header_avatar and header_tag
    // are both absent, the message names header_avatar, because the break happens before
    // header_tag is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HeaderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and attached by addView below, so with attachToParent true,
    // bind runs on a root already inside parent. parent must then be non-null.
    View root = inflater.inflate(LayoutIds2.headerCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}
