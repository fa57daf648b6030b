/*
 * Binds the mission item layout, whose root is a FrameLayout, to twelve typed child references.
 * Among them are a constraint Barrier, a card used as a button, two round-rect buttons, and text
 * views for title, description, button text and expiry time. There are also plain views for a dim
 * overlay and a divider, and a nested RecyclerView for mission status. inflate creates the view
 * tree and passes its root to bind, which resolves every child or throws. A returned binding
 * therefore holds all twelve views plus the root, each assigned once.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderMissionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barrierButton;

  @NonNull
  public final MaterialCardView button;

  @NonNull
  public final RoundRectButton buttonComplete;

  @NonNull
  public final AppCompatTextView buttonText;

  @NonNull
  public final AppCompatTextView description;

  /**
   * Typed as plain View, so callers get only base View methods on it without a cast.
   */
  @NonNull
  public final View dimMissionCompleted;

  @NonNull
  public final View divider;

  @NonNull
  public final RoundRectImageView icon;

  @NonNull
  public final RoundRectButton info;

  @NonNull
  public final AppCompatTextView missionExpiredTime;

  /**
   * The binding only holds this nested list; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView missionStatus;

  @NonNull
  public final AppCompatTextView title;

  private ViewholderMissionItemBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier barrierButton, @NonNull MaterialCardView button,
      @NonNull RoundRectButton buttonComplete, @NonNull AppCompatTextView buttonText,
      @NonNull AppCompatTextView description, @NonNull View dimMissionCompleted,
      @NonNull View divider, @NonNull RoundRectImageView icon, @NonNull RoundRectButton info,
      @NonNull AppCompatTextView missionExpiredTime, @NonNull RecyclerView missionStatus,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.barrierButton = barrierButton;
    this.button = button;
    this.buttonComplete = buttonComplete;
    this.buttonText = buttonText;
    this.description = description;
    this.dimMissionCompleted = dimMissionCompleted;
    this.divider = divider;
    this.icon = icon;
    this.info = info;
    this.missionExpiredTime = missionExpiredTime;
    this.missionStatus = missionStatus;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderMissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderMissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters, since the attach flag given to inflate is
    // always false. Attachment happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_mission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderMissionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Twelve lookups run in the order of the fields, and each sets id before searching, so on a
    // break id still names the view that was missing. findChildViewById searches the children of
    // rootView, not the root itself.
    missingId: {
      id = R.id.barrier_button;
      // The Barrier is looked up like any other child; if the layout lacks it, bind fails before
      // any later view is checked.
      Barrier barrierButton = ViewBindings.findChildViewById(rootView, id);
      if (barrierButton == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialCardView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_complete;
      RoundRectButton buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.button_text;
      AppCompatTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.dim_mission_completed;
      View dimMissionCompleted = ViewBindings.findChildViewById(rootView, id);
      if (dimMissionCompleted == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      RoundRectImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info;
      RoundRectButton info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.mission_expired_time;
      AppCompatTextView missionExpiredTime = ViewBindings.findChildViewById(rootView, id);
      if (missionExpiredTime == null) {
        break missingId;
      }

      id = R.id.mission_status;
      RecyclerView missionStatus = ViewBindings.findChildViewById(rootView, id);
      if (missionStatus == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; a different root type throws
      // ClassCastException rather than the missing-view exception.
      return new ViewholderMissionItemBinding((FrameLayout) rootView, barrierButton, button,
          buttonComplete, buttonText, description, dimMissionCompleted, divider, icon, info,
          missionExpiredTime, missionStatus, title);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package-qualified resource name, for example one ending in id/divider when the divider is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
