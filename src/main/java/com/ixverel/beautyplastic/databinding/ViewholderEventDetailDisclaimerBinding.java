/*
 * Binds the viewholder_event_detail_disclaimer layout, whose root is a LinearLayout, to typed
 * fields for eight text views plus eventTargetLayout. Both inflate overloads build the tree and
 * delegate to bind. bind looks up each text view by id in field order and throws a
 * NullPointerException naming the first missing id. eventTargetLayout is not looked up: bind takes
 * it to be the root itself, so that field and getRoot return the same object.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ViewholderEventDetailDisclaimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView eventDateText;

  @NonNull
  public final AppCompatTextView eventDateTitleText;

  @NonNull
  public final AppCompatTextView eventDetailNote;

  @NonNull
  public final AppCompatTextView eventSideEffectText;

  @NonNull
  public final AppCompatTextView eventSideEffectTitleText;

  @NonNull
  public final LinearLayout eventTargetLayout;

  @NonNull
  public final AppCompatTextView eventTargetText;

  @NonNull
  public final AppCompatTextView eventTargetTitleText;

  @NonNull
  public final AppCompatTextView titleEventDetailNote;

  /**
   * Private so every instance passes through bind's null checks first.
   */
  private ViewholderEventDetailDisclaimerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView eventDateText, @NonNull AppCompatTextView eventDateTitleText,
      @NonNull AppCompatTextView eventDetailNote, @NonNull AppCompatTextView eventSideEffectText,
      @NonNull AppCompatTextView eventSideEffectTitleText,
      @NonNull LinearLayout eventTargetLayout, @NonNull AppCompatTextView eventTargetText,
      @NonNull AppCompatTextView eventTargetTitleText,
      @NonNull AppCompatTextView titleEventDetailNote) {
    this.rootView = rootView;
    this.eventDateText = eventDateText;
    this.eventDateTitleText = eventDateTitleText;
    this.eventDetailNote = eventDetailNote;
    this.eventSideEffectText = eventSideEffectText;
    this.eventSideEffectTitleText = eventSideEffectTitleText;
    this.eventTargetLayout = eventTargetLayout;
    this.eventTargetText = eventTargetText;
    this.eventTargetTitleText = eventTargetTitleText;
    this.titleEventDetailNote = titleEventDetailNote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderEventDetailDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderEventDetailDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root, which bind later casts to
    // LinearLayout; the parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.viewholder_event_detail_disclaimer, parent, false);
    // parent must be non-null here, or the addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderEventDetailDisclaimerBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // id always holds the id of the lookup currently being tried, so a break leaves it naming the
    // missing view for the message after the block.
    missingId: {
      id = R.id.event_date_text;
      AppCompatTextView eventDateText = ViewBindings.findChildViewById(rootView, id);
      if (eventDateText == null) {
        break missingId;
      }

      id = R.id.event_date_title_text;
      AppCompatTextView eventDateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (eventDateTitleText == null) {
        break missingId;
      }

      id = R.id.event_detail_note;
      AppCompatTextView eventDetailNote = ViewBindings.findChildViewById(rootView, id);
      if (eventDetailNote == null) {
        break missingId;
      }

      id = R.id.event_side_effect_text;
      AppCompatTextView eventSideEffectText = ViewBindings.findChildViewById(rootView, id);
      if (eventSideEffectText == null) {
        break missingId;
      }

      id = R.id.event_side_effect_title_text;
      AppCompatTextView eventSideEffectTitleText = ViewBindings.findChildViewById(rootView, id);
      if (eventSideEffectTitleText == null) {
        break missingId;
      }

      // No lookup for eventTargetLayout: the root view is reused, so this step can never break
      // out. A root that is not a LinearLayout throws ClassCastException here, before the
      // remaining text views are checked.
      LinearLayout eventTargetLayout = (LinearLayout) rootView;

      id = R.id.event_target_text;
      AppCompatTextView eventTargetText = ViewBindings.findChildViewById(rootView, id);
      if (eventTargetText == null) {
        break missingId;
      }

      id = R.id.event_target_title_text;
      AppCompatTextView eventTargetTitleText = ViewBindings.findChildViewById(rootView, id);
      if (eventTargetTitleText == null) {
        break missingId;
      }

      id = R.id.title_event_detail_note;
      AppCompatTextView titleEventDetailNote = ViewBindings.findChildViewById(rootView, id);
      if (titleEventDetailNote == null) {
        break missingId;
      }

      return new ViewholderEventDetailDisclaimerBinding((LinearLayout) rootView, eventDateText,
          eventDateTitleText, eventDetailNote, eventSideEffectText, eventSideEffectTitleText,
          eventTargetLayout, eventTargetText, eventTargetTitleText, titleEventDetailNote);
    }
    // Reached only through a break; the id becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
