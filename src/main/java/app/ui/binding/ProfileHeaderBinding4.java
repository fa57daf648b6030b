/*
 * Gives typed access to a header layout with an icon and two text views under a ConstraintLayout
 * root. It takes its ids from ResourceIds constants instead of R.id. Callers pass an inflated view
 * to bind, which looks up the three views in order. bind returns the binding, or throws a
 * NullPointerException naming the first id that was not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class ProfileHeaderBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  private ProfileHeaderBinding4(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No inflate method exists, so the view must already be inflated by the caller.
   */
  @NonNull
  public static ProfileHeaderBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids come from ResourceIds fields. getResourceName in the error path still resolves them,
      // as long as they hold real resource ids.
      id = ResourceIds.resIdIconHeader;
      @Nullable
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The view under resIdSubtitleHeader is held as subtitle, and the next lookup fills title.
      id = ResourceIds.resIdSubtitleHeader;
      @Nullable
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The last lookup. If it succeeds, the block falls through to the return.
      id = ResourceIds.resIdTitleHeader;
      @Nullable
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order icon, subtitle, title matches the constructor. Both text arguments share a
      // type, so swapping them would still compile.
      return new ProfileHeaderBinding4((ConstraintLayout) rootView, icon, subtitle, title);
    }
    // Runs only when a lookup broke out of the block. id holds that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
