/*
 * Binds a ConstraintLayout root to sixteen child views found through ResourceIds constants. These
 * are two LinearLayouts, a MaterialCardView, a RoundRectImageView, three image views, a
 * HospitalInfoTextView, a plain TextView and seven AppCompatTextViews. bind resolves them one by
 * one, in a fixed order unrelated to the field order. It stops at the first missing id and throws
 * with that id's resource name. Only when all sixteen exist does it build the binding, which holds
 * nothing but the root and these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.HospitalInfoTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class HospitalCardBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout headerLayout;

  /**
   * Filled from ResourceIds.hospitalCard; it is the second view bind requires, checked right after
   * the header layout.
   */
  public final MaterialCardView cardView;

  public final HospitalInfoTextView hospitalText;

  public final AppCompatTextView infoOne;

  public final AppCompatTextView infoOtherOne;

  public final AppCompatTextView infoOtherTwo;

  public final AppCompatTextView infoTwo;

  public final LinearLayout infoLayout;

  public final AppCompatImageView infoImageOne;

  public final AppCompatImageView infoImageTwo;

  public final AppCompatImageView infoImageThree;

  public final AppCompatTextView infoTag;

  public final AppCompatTextView infoTextOne;

  public final AppCompatTextView nameText;

  /**
   * originText is the one plain TextView field in this binding, so code using it sees only
   * TextView methods, not the AppCompatTextView API of its neighbours.
   */
  public final TextView originText;

  public final RoundRectImageView photoView;

  /**
   * The constructor takes the views in field order, not lookup order. The call in bind must keep
   * the two in line: many parameters share the type AppCompatTextView, so a swap would still
   * compile.
   */
  private HospitalCardBinding2(ConstraintLayout rootView, LinearLayout headerLayout,
      MaterialCardView cardView, HospitalInfoTextView hospitalText, AppCompatTextView infoOne,
      AppCompatTextView infoOtherOne, AppCompatTextView infoOtherTwo, AppCompatTextView infoTwo,
      LinearLayout infoLayout, AppCompatImageView infoImageOne,
      AppCompatImageView infoImageTwo, AppCompatImageView infoImageThree,
      AppCompatTextView infoTag, AppCompatTextView infoTextOne,
      AppCompatTextView nameText, TextView originText, RoundRectImageView photoView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.cardView = cardView;
    this.hospitalText = hospitalText;
    this.infoOne = infoOne;
    this.infoOtherOne = infoOtherOne;
    this.infoOtherTwo = infoOtherTwo;
    this.infoTwo = infoTwo;
    this.infoLayout = infoLayout;
    this.infoImageOne = infoImageOne;
    this.infoImageTwo = infoImageTwo;
    this.infoImageThree = infoImageThree;
    this.infoTag = infoTag;
    this.infoTextOne = infoTextOne;
    this.nameText = nameText;
    this.originText = originText;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HospitalCardBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order only affects which id is reported. If, say, both the header layout and the
      // tag text are absent, the message names the header layout's id, since it is checked first
      // and the later ids are never searched.
      id = ResourceIds.hospitalHeaderLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.hospitalCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.hospitalImageOne;
      AppCompatImageView infoImageOne = ViewBindings.findChildViewById(rootView, id);
      if (infoImageOne == null) {
        break missingId;
      }

      id = ResourceIds.hospitalImageTwo;
      AppCompatImageView infoImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (infoImageTwo == null) {
        break missingId;
      }

      id = ResourceIds.hospitalImageThree;
      AppCompatImageView infoImageThree = ViewBindings.findChildViewById(rootView, id);
      if (infoImageThree == null) {
        break missingId;
      }

      id = ResourceIds.hospitalNameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ResourceIds.hospitalInfoTextOne;
      AppCompatTextView infoTextOne = ViewBindings.findChildViewById(rootView, id);
      if (infoTextOne == null) {
        break missingId;
      }

      id = ResourceIds.hospitalPhotoView;
      RoundRectImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = ResourceIds.hospitalInfoOne;
      AppCompatTextView infoOne = ViewBindings.findChildViewById(rootView, id);
      if (infoOne == null) {
        break missingId;
      }

      id = ResourceIds.hospitalInfoOtherOne;
      AppCompatTextView infoOtherOne = ViewBindings.findChildViewById(rootView, id);
      if (infoOtherOne == null) {
        break missingId;
      }

      id = ResourceIds.hospitalOriginText;
      // Because the declared type here is the plain TextView, a view of any TextView subclass
      // under this id passes.
      TextView originText = ViewBindings.findChildViewById(rootView, id);
      if (originText == null) {
        break missingId;
      }

      id = ResourceIds.hospitalText;
      // The view under this id must be a HospitalInfoTextView; an ordinary text view with the same
      // id fails the implicit cast with ClassCastException, not with the missing-view error.
      HospitalInfoTextView hospitalText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalText == null) {
        break missingId;
      }

      id = ResourceIds.hospitalInfoTag;
      AppCompatTextView infoTag = ViewBindings.findChildViewById(rootView, id);
      if (infoTag == null) {
        break missingId;
      }

      id = ResourceIds.hospitalInfoLayout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.hospitalInfoOtherTwo;
      AppCompatTextView infoOtherTwo = ViewBindings.findChildViewById(rootView, id);
      if (infoOtherTwo == null) {
        break missingId;
      }

      id = ResourceIds.hospitalInfoTwo;
      AppCompatTextView infoTwo = ViewBindings.findChildViewById(rootView, id);
      if (infoTwo == null) {
        break missingId;
      }

      // The arguments follow constructor order rather than lookup order; for example, hospitalText
      // is found twelfth but is passed straight after cardView.
      return new HospitalCardBinding2((ConstraintLayout) rootView, headerLayout, cardView,
          hospitalText, infoOne, infoOtherOne, infoOtherTwo, infoTwo, infoLayout, infoImageOne,
          infoImageTwo, infoImageThree, infoTag, infoTextOne, nameText, originText, photoView);
    }
    // Failure is reported as a NullPointerException, so callers that want to handle a missing
    // child must catch that type. The message is the fixed prefix followed by the
    // package:type/entry name of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
