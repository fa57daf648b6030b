/*
 * Binds a player control layout: play and pause, rewind and fast-forward, previous and next, a
 * full-screen button, position and duration texts, and an ExoPlayer DefaultTimeBar. inflate builds
 * the view tree and hands its root to bind. bind resolves the ten children by id in a fixed order,
 * stops at the first one missing and throws with that id's resource name. It constructs the
 * binding only when all ten are found, so each public field is non-null on any instance.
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

/**
 * A view binding class for the layout resource {@code R.layout.exo_player_control_view}.
 * <p>
 * It contains references to views defined in the associated XML file.
 */
public final class ExoPlayerControlViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts to ConstraintLayout only after all ten lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView exoDuration;

  @NonNull
  public final AppCompatImageView exoFfwd;

  /**
   * Typed as AppCompatImageButton, unlike the other icon controls, which are AppCompatImageView.
   * The view under exo_full_screen must be of this class, or the assignment in bind throws
   * ClassCastException.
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
   * The view under exo_progress must be a DefaultTimeBar from the ExoPlayer UI library; a
   * different class makes the typed lookup in bind throw ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final AppCompatImageView exoRew;

  /**
   * Six parameters share the type AppCompatImageView. The compiler cannot catch two of them being
   * swapped, so this order must stay in step with the call at the end of bind.
   */
  private ExoPlayerControlViewBinding(@NonNull ConstraintLayout rootView,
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
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true. A
   * null parent with a true flag throws from addView.
   */
  @NonNull
  public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // For example, if only exo_full_screen is missing, the first two lookups succeed, id becomes
    // R.id.exo_full_screen, and the break fires. The message names exo_full_screen, and the
    // remaining seven ids are never searched.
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

      // Arguments follow the constructor's parameter order. Swapping same-typed image views here
      // would still compile but would bind, for instance, exoPause to the play icon.
      return new ExoPlayerControlViewBinding((ConstraintLayout) rootView, exoDuration, exoFfwd,
          exoFullScreen, exoNextVideo, exoPause, exoPlay, exoPosition, exoPreviousVideo,
          exoProgress, exoRew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
