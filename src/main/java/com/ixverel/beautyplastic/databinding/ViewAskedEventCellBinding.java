/*
 * Gives typed, non-null handles to the eighteen child views of the asked-event cell layout and to
 * the view that holds them. inflate adds the layout's views straight into a required parent and
 * then calls bind on that parent, so the parent itself becomes the root. bind looks up each child
 * by id in a fixed order. It builds the instance through the private constructor only when every
 * lookup succeeds; otherwise it throws, naming the first id not found. All fields are final, so a
 * binding never changes which views it points at.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;
import com.ixverel.beautyplastic.view.custom.ScoreProgressView;
import com.ixverel.beautyplastic.view.custom.StarRatingView;

public final class ViewAskedEventCellBinding implements ViewBinding {
  /**
   * The view passed to bind; when built through inflate this is the parent the layout was added
   * into, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HospitalInfoTextView askedEventHospitalInfo;

  @NonNull
  public final RoundRectImageView askedEventImage;

  @NonNull
  public final AppCompatTextView askedEventTimeText;

  @NonNull
  public final AppCompatTextView askedEventTitleText;

  /**
   * A ConstraintLayout helper whose position follows the outermost of the views it references, so
   * other views can be constrained against it; it has no content to set.
   */
  @NonNull
  public final Barrier barrierImage;

  @NonNull
  public final LinearLayout blindInfoBox;

  @NonNull
  public final AppCompatTextView eventAskedRealPrice;

  @NonNull
  public final StarRatingView eventAskedScore;

  @NonNull
  public final ScoreProgressView eventAskedTrustScore;

  @NonNull
  public final RoundRectButton selectButton;

  @NonNull
  public final AppCompatTextView titleAskedEventDate;

  @NonNull
  public final AppCompatTextView titleEventAskedRealPrice;

  @NonNull
  public final AppCompatTextView titleEventAskedScore;

  @NonNull
  public final AppCompatTextView titleEventAskedTrustScore;

  @NonNull
  public final AppCompatTextView unwrittenEventAskedMemo;

  @NonNull
  public final RoundRectButton writeButton;

  @NonNull
  public final FrameLayout writeButtonLayout;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
   * references, so callers show or hide those views together through this one field.
   */
  @NonNull
  public final Group writtenEventAskedMemo;

  /**
   * Called only from bind, after all eighteen lookups returned non-null, which is what backs the
   * NonNull annotations on the fields.
   */
  private ViewAskedEventCellBinding(@NonNull View rootView,
      @NonNull HospitalInfoTextView askedEventHospitalInfo,
      @NonNull RoundRectImageView askedEventImage, @NonNull AppCompatTextView askedEventTimeText,
      @NonNull AppCompatTextView askedEventTitleText, @NonNull Barrier barrierImage,
      @NonNull LinearLayout blindInfoBox, @NonNull AppCompatTextView eventAskedRealPrice,
      @NonNull StarRatingView eventAskedScore, @NonNull ScoreProgressView eventAskedTrustScore,
      @NonNull RoundRectButton selectButton, @NonNull AppCompatTextView titleAskedEventDate,
      @NonNull AppCompatTextView titleEventAskedRealPrice,
      @NonNull AppCompatTextView titleEventAskedScore,
      @NonNull AppCompatTextView titleEventAskedTrustScore,
      @NonNull AppCompatTextView unwrittenEventAskedMemo, @NonNull RoundRectButton writeButton,
      @NonNull FrameLayout writeButtonLayout, @NonNull Group writtenEventAskedMemo) {
    this.rootView = rootView;
    this.askedEventHospitalInfo = askedEventHospitalInfo;
    this.askedEventImage = askedEventImage;
    this.askedEventTimeText = askedEventTimeText;
    this.askedEventTitleText = askedEventTitleText;
    this.barrierImage = barrierImage;
    this.blindInfoBox = blindInfoBox;
    this.eventAskedRealPrice = eventAskedRealPrice;
    this.eventAskedScore = eventAskedScore;
    this.eventAskedTrustScore = eventAskedTrustScore;
    this.selectButton = selectButton;
    this.titleAskedEventDate = titleAskedEventDate;
    this.titleEventAskedRealPrice = titleEventAskedRealPrice;
    this.titleEventAskedScore = titleEventAskedScore;
    this.titleEventAskedTrustScore = titleEventAskedTrustScore;
    this.unwrittenEventAskedMemo = unwrittenEventAskedMemo;
    this.writeButton = writeButton;
    this.writeButtonLayout = writeButtonLayout;
    this.writtenEventAskedMemo = writtenEventAskedMemo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Every one of the eighteen ids must be found among rootView's descendants. The classes are
   * checked only by the assignment, so a view of another type under one of these ids fails with a
   * ClassCastException.
   */
  @NonNull
  public static ViewAskedEventCellBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so when several views are absent
    // only the first in this list is reported. For example, if both the image and the write button
    // are missing, the message names the asked_event_image id.
    missingId: {
      id = R.id.asked_event_hospital_info;
      HospitalInfoTextView askedEventHospitalInfo = ViewBindings.findChildViewById(rootView, id);
      if (askedEventHospitalInfo == null) {
        break missingId;
      }

      id = R.id.asked_event_image;
      RoundRectImageView askedEventImage = ViewBindings.findChildViewById(rootView, id);
      if (askedEventImage == null) {
        break missingId;
      }

      id = R.id.asked_event_time_text;
      AppCompatTextView askedEventTimeText = ViewBindings.findChildViewById(rootView, id);
      if (askedEventTimeText == null) {
        break missingId;
      }

      id = R.id.asked_event_title_text;
      AppCompatTextView askedEventTitleText = ViewBindings.findChildViewById(rootView, id);
      if (askedEventTitleText == null) {
        break missingId;
      }

      id = R.id.barrier_image;
      Barrier barrierImage = ViewBindings.findChildViewById(rootView, id);
      if (barrierImage == null) {
        break missingId;
      }

      id = R.id.blind_info_box;
      LinearLayout blindInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (blindInfoBox == null) {
        break missingId;
      }

      id = R.id.event_asked_real_price;
      AppCompatTextView eventAskedRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (eventAskedRealPrice == null) {
        break missingId;
      }

      id = R.id.event_asked_score;
      StarRatingView eventAskedScore = ViewBindings.findChildViewById(rootView, id);
      if (eventAskedScore == null) {
        break missingId;
      }

      id = R.id.event_asked_trust_score;
      ScoreProgressView eventAskedTrustScore = ViewBindings.findChildViewById(rootView, id);
      if (eventAskedTrustScore == null) {
        break missingId;
      }

      id = R.id.select_button;
      RoundRectButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.title_asked_event_date;
      AppCompatTextView titleAskedEventDate = ViewBindings.findChildViewById(rootView, id);
      if (titleAskedEventDate == null) {
        break missingId;
      }

      id = R.id.title_event_asked_real_price;
      AppCompatTextView titleEventAskedRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (titleEventAskedRealPrice == null) {
        break missingId;
      }

      id = R.id.title_event_asked_score;
      AppCompatTextView titleEventAskedScore = ViewBindings.findChildViewById(rootView, id);
      if (titleEventAskedScore == null) {
        break missingId;
      }

      id = R.id.title_event_asked_trust_score;
      AppCompatTextView titleEventAskedTrustScore = ViewBindings.findChildViewById(rootView, id);
      if (titleEventAskedTrustScore == null) {
        break missingId;
      }

      id = R.id.unwritten_event_asked_memo;
      AppCompatTextView unwrittenEventAskedMemo = ViewBindings.findChildViewById(rootView, id);
      if (unwrittenEventAskedMemo == null) {
        break missingId;
      }

      id = R.id.write_button;
      RoundRectButton writeButton = ViewBindings.findChildViewById(rootView, id);
      if (writeButton == null) {
        break missingId;
      }

      id = R.id.write_button_layout;
      FrameLayout writeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeButtonLayout == null) {
        break missingId;
      }

      id = R.id.written_event_asked_memo;
      Group writtenEventAskedMemo = ViewBindings.findChildViewById(rootView, id);
      if (writtenEventAskedMemo == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. Arguments must follow the constructor's parameter
      // order, because many neighbours share the type AppCompatTextView and a swap would still
      // compile.
      return new ViewAskedEventCellBinding(rootView, askedEventHospitalInfo, askedEventImage,
          askedEventTimeText, askedEventTitleText, barrierImage, blindInfoBox, eventAskedRealPrice,
          eventAskedScore, eventAskedTrustScore, selectButton, titleAskedEventDate,
          titleEventAskedRealPrice, titleEventAskedScore, titleEventAskedTrustScore,
          unwrittenEventAskedMemo, writeButton, writeButtonLayout, writtenEventAskedMemo);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns that
    // number into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null makes a layout that lacks a required view fail at
    // bind time instead of at its first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Has no attachToParent flag and no parent-less form: the layout is always added to parent,
   * which must therefore be non-null.
   */
  @NonNull
  public static ViewAskedEventCellBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not enforced at run time, so this check stops a null parent from
    // reaching the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, so its result
    // is not needed here.
    inflater.inflate(R.layout.view_asked_event_cell, parent);
    // Binding the parent means the lookups search all of parent's descendants, and getRoot later
    // returns parent.
    return bind(parent);
  }
}
