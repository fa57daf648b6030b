/*
 * Binds the viewholder_blind_info layout to twelve typed view references under a LinearLayout
 * root. inflate builds the tree and hands its root to bind. bind looks up each required child by
 * id in a fixed order and builds an instance only when all twelve are present, so every public
 * field is non-null. The children include a RoundRectButton and a CheckableImageButton, which are
 * looked up exactly like the text views and inner layouts. If any lookup fails, bind throws a
 * NullPointerException that names the first missing id.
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
import com.ixverel.beautyplastic.view.custom.CheckableImageButton;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

/**
 * Its fields are final and are only assigned by the private constructor, which bind calls once per
 * successful lookup pass.
 */
public final class ViewholderBlindInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView blindInfoBody;

  @NonNull
  public final LinearLayout blindInfoLayout;

  @NonNull
  public final AppCompatTextView blindInfoTitle;

  @NonNull
  public final RoundRectButton buttonBlindReason;

  @NonNull
  public final CheckableImageButton buttonPageStatus;

  @NonNull
  public final LinearLayout layoutBlindInfoDetail;

  @NonNull
  public final AppCompatTextView textviewBlindDate;

  @NonNull
  public final AppCompatTextView textviewBlindReason;

  @NonNull
  public final AppCompatTextView textviewBlindWitchContext;

  @NonNull
  public final AppCompatTextView textviewReasonOfRequester;

  @NonNull
  public final AppCompatTextView textviewRequester;

  @NonNull
  public final AppCompatTextView textviewRestoreDate;

  /**
   * Eight of the parameters share the type AppCompatTextView, so a swapped argument would still
   * compile but would wire the wrong view to a field; the order must match the call in bind.
   */
  private ViewholderBlindInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView blindInfoBody, @NonNull LinearLayout blindInfoLayout,
      @NonNull AppCompatTextView blindInfoTitle, @NonNull RoundRectButton buttonBlindReason,
      @NonNull CheckableImageButton buttonPageStatus, @NonNull LinearLayout layoutBlindInfoDetail,
      @NonNull AppCompatTextView textviewBlindDate, @NonNull AppCompatTextView textviewBlindReason,
      @NonNull AppCompatTextView textviewBlindWitchContext,
      @NonNull AppCompatTextView textviewReasonOfRequester,
      @NonNull AppCompatTextView textviewRequester, @NonNull AppCompatTextView textviewRestoreDate) {
    this.rootView = rootView;
    this.blindInfoBody = blindInfoBody;
    this.blindInfoLayout = blindInfoLayout;
    this.blindInfoTitle = blindInfoTitle;
    this.buttonBlindReason = buttonBlindReason;
    this.buttonPageStatus = buttonPageStatus;
    this.layoutBlindInfoDetail = layoutBlindInfoDetail;
    this.textviewBlindDate = textviewBlindDate;
    this.textviewBlindReason = textviewBlindReason;
    this.textviewBlindWitchContext = textviewBlindWitchContext;
    this.textviewReasonOfRequester = textviewReasonOfRequester;
    this.textviewRequester = textviewRequester;
    this.textviewRestoreDate = textviewRestoreDate;
  }

  /**
   * Returns the LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no container layout parameters and is not
   * attached.
   */
  @NonNull
  public static ViewholderBlindInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderBlindInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to create suitable layout parameters; the false flag leaves attaching to
    // the explicit step below.
    View root = inflater.inflate(R.layout.viewholder_blind_info, parent, false);
    // With attachToParent true and parent null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout because of the cast in the constructor call, otherwise
   * ClassCastException is thrown after all twelve lookups succeed.
   */
  @NonNull
  public static ViewholderBlindInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.blind_info_body;
      // findChildViewById searches only below rootView and returns null when no descendant has the
      // id, which triggers the break.
      AppCompatTextView blindInfoBody = ViewBindings.findChildViewById(rootView, id);
      if (blindInfoBody == null) {
        break missingId;
      }

      id = R.id.blind_info_layout;
      LinearLayout blindInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (blindInfoLayout == null) {
        break missingId;
      }

      id = R.id.blind_info_title;
      AppCompatTextView blindInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (blindInfoTitle == null) {
        break missingId;
      }

      id = R.id.button_blind_reason;
      RoundRectButton buttonBlindReason = ViewBindings.findChildViewById(rootView, id);
      if (buttonBlindReason == null) {
        break missingId;
      }

      id = R.id.button_page_status;
      CheckableImageButton buttonPageStatus = ViewBindings.findChildViewById(rootView, id);
      if (buttonPageStatus == null) {
        break missingId;
      }

      id = R.id.layout_blind_info_detail;
      LinearLayout layoutBlindInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlindInfoDetail == null) {
        break missingId;
      }

      id = R.id.textview_blind_date;
      AppCompatTextView textviewBlindDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewBlindDate == null) {
        break missingId;
      }

      id = R.id.textview_blind_reason;
      AppCompatTextView textviewBlindReason = ViewBindings.findChildViewById(rootView, id);
      if (textviewBlindReason == null) {
        break missingId;
      }

      id = R.id.textview_blind_witch_context;
      AppCompatTextView textviewBlindWitchContext = ViewBindings.findChildViewById(rootView, id);
      if (textviewBlindWitchContext == null) {
        break missingId;
      }

      id = R.id.textview_reason_of_requester;
      AppCompatTextView textviewReasonOfRequester = ViewBindings.findChildViewById(rootView, id);
      if (textviewReasonOfRequester == null) {
        break missingId;
      }

      id = R.id.textview_requester;
      AppCompatTextView textviewRequester = ViewBindings.findChildViewById(rootView, id);
      if (textviewRequester == null) {
        break missingId;
      }

      id = R.id.textview_restore_date;
      AppCompatTextView textviewRestoreDate = ViewBindings.findChildViewById(rootView, id);
      if (textviewRestoreDate == null) {
        break missingId;
      }

      // Getting here means each of the twelve lookups returned a view, so no constructor argument
      // is null.
      return new ViewholderBlindInfoBinding((LinearLayout) rootView, blindInfoBody, blindInfoLayout,
          blindInfoTitle, buttonBlindReason, buttonPageStatus, layoutBlindInfoDetail,
          textviewBlindDate, textviewBlindReason, textviewBlindWitchContext,
          textviewReasonOfRequester, textviewRequester, textviewRestoreDate);
    }
    // Because the checks run in declaration order, the first absent id wins; if both
    // blind_info_title and textview_requester are missing, id holds R.id.blind_info_title, since
    // that check breaks out first and the later lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the id by its resource name, such as
    // com.ixverel.beautyplastic:id/textview_requester, built from package, type and entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
