/*
 * Gives typed access to the views of one sheet layout. Either inflate builds the layout and hands
 * its root to bind, or a caller passes an already inflated root to bind directly. bind looks up
 * twenty child views by id in a fixed order: a LinearLayout, ten checkboxes, two cards, four image
 * views, a custom button, a close button and a title. It passes them to the private constructor,
 * which stores each one once in a final field. If any lookup comes back null, the sequence stops
 * and a NullPointerException names that view's resource.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

/**
 * Instances come only from bind, because the constructor is private and both inflate overloads end
 * in bind. Every public field is therefore set and non-null once a binding exists, so callers read
 * them without null checks.
 */
public final class FilterSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectButton joinButton;

  @NonNull
  public final MaterialCardView agreeAllCard;

  @NonNull
  public final MaterialCardView popupContainer;

  @NonNull
  public final MaterialCheckBox extraRequiredCheck;

  @NonNull
  public final MaterialCheckBox agreeAllCheck;

  @NonNull
  public final AppCompatCheckBox nightPushCheck;

  @NonNull
  public final MaterialCheckBox privacyCheck;

  @NonNull
  public final MaterialCheckBox locationCheck;

  @NonNull
  public final AppCompatCheckBox pushCheck;

  @NonNull
  public final MaterialCheckBox marketingAllCheck;

  @NonNull
  public final AppCompatCheckBox smsCheck;

  @NonNull
  public final AppCompatCheckBox emailCheck;

  @NonNull
  public final MaterialCheckBox termsCheck;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final AppCompatImageView termsArrow;

  @NonNull
  public final AppCompatImageView privacyTermsArrow;

  @NonNull
  public final AppCompatImageView locationTermsArrow;

  @NonNull
  public final AppCompatImageView marketingTermsArrow;

  @NonNull
  public final LinearLayout otherLoginLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Arguments arrive in bind's lookup order, not field order, and are matched by position. For
   * example, checkA becomes extraRequiredCheck, cardB becomes popupContainer, optionsContainer
   * becomes otherLoginLayout and actionButton becomes joinButton. Many arguments share a type, so
   * swapping two of them at the call site would still compile but would store the wrong view.
   */
  private FilterSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout optionsContainer, @NonNull MaterialCheckBox checkA,
      @NonNull MaterialCheckBox checkB, @NonNull MaterialCardView cardA,
      @NonNull AppCompatCheckBox checkC, @NonNull MaterialCheckBox checkD,
      @NonNull MaterialCheckBox checkE, @NonNull AppCompatCheckBox checkF,
      @NonNull MaterialCheckBox checkG, @NonNull AppCompatCheckBox checkH,
      @NonNull AppCompatCheckBox checkI, @NonNull MaterialCheckBox checkJ,
      @NonNull MaterialCardView cardB, @NonNull AppCompatImageView imageA,
      @NonNull AppCompatImageView imageB, @NonNull AppCompatImageView imageC,
      @NonNull AppCompatImageView imageD, @NonNull RoundRectButton actionButton,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.joinButton = actionButton;
    this.agreeAllCard = cardA;
    this.popupContainer = cardB;
    this.extraRequiredCheck = checkA;
    this.agreeAllCheck = checkB;
    this.nightPushCheck = checkC;
    this.privacyCheck = checkD;
    this.locationCheck = checkE;
    this.pushCheck = checkF;
    this.marketingAllCheck = checkG;
    this.smsCheck = checkH;
    this.emailCheck = checkI;
    this.termsCheck = checkJ;
    this.closeButton = closeButton;
    this.termsArrow = imageA;
    this.privacyTermsArrow = imageB;
    this.locationTermsArrow = imageC;
    this.marketingTermsArrow = imageD;
    this.otherLoginLayout = optionsContainer;
    this.title = title;
  }

  /**
   * Returns the same ConstraintLayout that bind was given, so adding it to a window or removing it
   * affects every view held by the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so inflation gives the root no layout params from a parent and the
    // root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when the caller wants attaching. Passing the parent still gives
    // the root layout params that match that parent, and inflate then returns the layout root
    // itself instead of the parent.
    View root = inflater.inflate(LayoutIds2.layoutFilterSheet, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSheetBinding bind(@NonNull View rootView) {
    // Holds the id currently being tried. When a lookup fails and control leaves the labeled
    // block, it still names the view that was missing.
    int id;
    // Each null lookup breaks out of this block. Reaching the return means all twenty views were
    // found. Because the order is fixed, only the first missing id is ever reported, even when
    // several are absent.
    missingId: {
      id = R.id.res_id_options_container;
      @Nullable
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.res_id_check_a;
      @Nullable
      MaterialCheckBox checkA = ViewBindings.findChildViewById(rootView, id);
      if (checkA == null) {
        break missingId;
      }

      id = R.id.res_id_check_b;
      @Nullable
      MaterialCheckBox checkB = ViewBindings.findChildViewById(rootView, id);
      if (checkB == null) {
        break missingId;
      }

      id = R.id.res_id_card_a;
      @Nullable
      MaterialCardView cardA = ViewBindings.findChildViewById(rootView, id);
      if (cardA == null) {
        break missingId;
      }

      id = R.id.res_id_check_c;
      @Nullable
      AppCompatCheckBox checkC = ViewBindings.findChildViewById(rootView, id);
      if (checkC == null) {
        break missingId;
      }

      id = R.id.res_id_check_d;
      @Nullable
      MaterialCheckBox checkD = ViewBindings.findChildViewById(rootView, id);
      if (checkD == null) {
        break missingId;
      }

      id = R.id.res_id_check_e;
      @Nullable
      MaterialCheckBox checkE = ViewBindings.findChildViewById(rootView, id);
      if (checkE == null) {
        break missingId;
      }

      id = R.id.res_id_check_f;
      @Nullable
      AppCompatCheckBox checkF = ViewBindings.findChildViewById(rootView, id);
      if (checkF == null) {
        break missingId;
      }

      id = R.id.res_id_check_g;
      @Nullable
      MaterialCheckBox checkG = ViewBindings.findChildViewById(rootView, id);
      if (checkG == null) {
        break missingId;
      }

      id = R.id.res_id_check_h;
      @Nullable
      AppCompatCheckBox checkH = ViewBindings.findChildViewById(rootView, id);
      if (checkH == null) {
        break missingId;
      }

      id = R.id.res_id_check_i;
      @Nullable
      AppCompatCheckBox checkI = ViewBindings.findChildViewById(rootView, id);
      if (checkI == null) {
        break missingId;
      }

      id = R.id.res_id_check_j;
      @Nullable
      MaterialCheckBox checkJ = ViewBindings.findChildViewById(rootView, id);
      if (checkJ == null) {
        break missingId;
      }

      // The view under res_id_card_container is the one stored as popupContainer. cardA, looked up
      // earlier, becomes agreeAllCard.
      id = R.id.res_id_card_container;
      @Nullable
      MaterialCardView cardB = ViewBindings.findChildViewById(rootView, id);
      if (cardB == null) {
        break missingId;
      }

      id = R.id.res_id_image_a;
      @Nullable
      AppCompatImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = R.id.res_id_image_b;
      @Nullable
      AppCompatImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = R.id.res_id_image_c;
      @Nullable
      AppCompatImageView imageC = ViewBindings.findChildViewById(rootView, id);
      if (imageC == null) {
        break missingId;
      }

      id = R.id.res_id_image_d;
      @Nullable
      AppCompatImageView imageD = ViewBindings.findChildViewById(rootView, id);
      if (imageD == null) {
        break missingId;
      }

      id = R.id.res_id_action_button;
      @Nullable
      RoundRectButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.res_id_close_button;
      @Nullable
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.res_id_title_sheet;
      @Nullable
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type throws ClassCastException here,
      // and only after every lookup has already succeeded.
      return new FilterSheetBinding((ConstraintLayout) rootView, optionsContainer, checkA, checkB,
          cardA, checkC, checkD, checkE, checkF, checkG, checkH, checkI, checkJ, cardB,
          imageA, imageB, imageC, imageD, actionButton, closeButton, title);
    }
    // Reached only through a break. getResources().getResourceName turns the int id left in id
    // into its package:type/entry name, so the message shows a readable name instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
