/*
 * Inflates a layout rooted in a ConstraintLayout and binds its ten required child views: six
 * AppCompatImageViews, one AppCompatImageButton, two AppCompatTextViews and an ExoPlayer
 * DefaultTimeBar, all under ids starting with exo_. inflate creates the tree and passes the root
 * to bind. bind either returns a holder with all ten fields set or throws NullPointerException
 * naming the first id it could not find. The holder only exposes the views and attaches no
 * listeners or player to them.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.ixverel.beautyplastic.R;

public final class ExoPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView exoDuration;

  @NonNull
  public final AppCompatImageView exoFfwd;

  /**
   * Unlike the six image controls typed AppCompatImageView, this view must be an
   * AppCompatImageButton, or its lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton exoFullScreen;

  @NonNull
  public final AppCompatImageView exoNextVideo;

  @NonNull
  public final AppCompatImageView exoPause;

  @NonNull
  public final AppCompatImageView exoPlay;

  @NonNull
  public final AppCompatTextView exoPosition;

  @NonNull
  public final AppCompatImageView exoPreviousVideo;

  /**
   * Typed as ExoPlayer's DefaultTimeBar, the only view here from outside AndroidX. The generic
   * lookup in bind casts to it, so a different time bar class under exo_progress throws
   * ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final AppCompatImageView exoRew;

  /**
   * Private; bind calls it only after all ten lookups return non-null views.
   */
  private ExoPlaybackControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView exoDuration, @NonNull AppCompatImageView exoFfwd,
      @NonNull AppCompatImageButton exoFullScreen, @NonNull AppCompatImageView exoNextVideo,
      @NonNull AppCompatImageView exoPause, @NonNull AppCompatImageView exoPlay,
      @NonNull AppCompatTextView exoPosition, @NonNull AppCompatImageView exoPreviousVideo,
      @NonNull DefaultTimeBar exoProgress, @NonNull AppCompatImageView exoRew) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoFullScreen = exoFullScreen;
    this.exoNextVideo = exoNextVideo;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPreviousVideo = exoPreviousVideo;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root and not the parent;
    // parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
    // Attaching requires a non-null parent; the one-argument overload passes null with false and
    // skips this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups follow declaration order and stop at the first miss. For example, if exo_duration,
    // exo_ffwd, exo_full_screen and exo_next_video are found but exo_pause is not, id is
    // R.id.exo_pause on exit and the five later views are never searched.
    missingId: {
      id = R.id.exo_duration;
      AppCompatTextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      AppCompatImageView exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_full_screen;
      AppCompatImageButton exoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (exoFullScreen == null) {
        break missingId;
      }

      id = R.id.exo_next_video;
      AppCompatImageView exoNextVideo = ViewBindings.findChildViewById(rootView, id);
      if (exoNextVideo == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      AppCompatImageView exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      AppCompatImageView exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      AppCompatTextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_previous_video;
      AppCompatImageView exoPreviousVideo = ViewBindings.findChildViewById(rootView, id);
      if (exoPreviousVideo == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      AppCompatImageView exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other root type throws
      // ClassCastException here.
      return new ExoPlaybackControlViewBinding((ConstraintLayout) rootView, exoDuration, exoFfwd,
          exoFullScreen, exoNextVideo, exoPause, exoPlay, exoPosition, exoPreviousVideo,
          exoProgress, exoRew);
    }
    // Reports the id by resource name, e.g. com.ixverel.beautyplastic:id/exo_rew, so the message
    // points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
