/*
 * Binds a MaterialCardView-rooted layout made of 21 child views: guide texts, a flexbox list,
 * per-item texts with payback texts and divider lines, a ConstraintLayout Group, a Space, an
 * expand/collapse control and a logo. inflate builds the tree, attaches it only if asked, and
 * passes it to bind, which resolves each child under the root in field order. The first lookup
 * that returns null stops the search, and that ID's resource name is thrown inside a
 * NullPointerException. Otherwise all references go to the private constructor at once, giving an
 * immutable binding with no other state.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ViewInsuranceSideEffectBinding implements ViewBinding {
  /**
   * getRoot returns this card, so a caller adding the layout to a container adds this view, not
   * any child.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A ConstraintLayout Group: setting its visibility changes every view it references together, so
   * one field can show or hide several views at once.
   */
  @NonNull
  public final Group collapseInsurancePaybackView;

  @NonNull
  public final AppCompatTextView insuranceBurn;

  /**
   * Burn, neuropathic and paralysis each have a text, a payback text and a bottom line view;
   * necrosis has the first two but no line field.
   */
  @NonNull
  public final View insuranceBurnBottomLine;

  @NonNull
  public final AppCompatTextView insuranceBurnPayback;

  @NonNull
  public final AppCompatTextView insuranceGuideCheckSideEffect;

  @NonNull
  public final AppCompatTextView insuranceGuideFree;

  @NonNull
  public final AppCompatTextView insuranceGuidePayback;

  /**
   * Only the FlexboxLayout container is bound; any children it has are not exposed by this
   * binding.
   */
  @NonNull
  public final FlexboxLayout insuranceList;

  @NonNull
  public final AppCompatTextView insuranceNecrosis;

  @NonNull
  public final AppCompatTextView insuranceNecrosisPayback;

  @NonNull
  public final AppCompatTextView insuranceNeuropathic;

  @NonNull
  public final View insuranceNeuropathicBottomLine;

  @NonNull
  public final AppCompatTextView insuranceNeuropathicPayback;

  @NonNull
  public final AppCompatTextView insuranceParalysis;

  @NonNull
  public final View insuranceParalysisBottomLine;

  @NonNull
  public final AppCompatTextView insuranceParalysisPayback;

  /**
   * A plain View; like the bottom lines, it is looked up by ID, and any View subclass in the
   * layout satisfies this field type.
   */
  @NonNull
  public final View insurancePaybackBackground;

  /**
   * A Space takes layout room but draws nothing; exposing it lets code change its size or
   * visibility.
   */
  @NonNull
  public final Space insurancePaybackTopPadding;

  /**
   * The lookup is generic, so if the layout had a view of another type under this ID, the
   * assignment in bind would throw ClassCastException.
   */
  @NonNull
  public final TextViewCompatTint insuranceSideEffectExpandCollapseButton;

  @NonNull
  public final AppCompatTextView insuranceTerm;

  @NonNull
  public final AppCompatImageView logoInsuranceSideEffect;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ViewInsuranceSideEffectBinding(@NonNull MaterialCardView rootView,
      @NonNull Group collapseInsurancePaybackView, @NonNull AppCompatTextView insuranceBurn,
      @NonNull View insuranceBurnBottomLine, @NonNull AppCompatTextView insuranceBurnPayback,
      @NonNull AppCompatTextView insuranceGuideCheckSideEffect,
      @NonNull AppCompatTextView insuranceGuideFree,
      @NonNull AppCompatTextView insuranceGuidePayback, @NonNull FlexboxLayout insuranceList,
      @NonNull AppCompatTextView insuranceNecrosis,
      @NonNull AppCompatTextView insuranceNecrosisPayback,
      @NonNull AppCompatTextView insuranceNeuropathic,
      @NonNull View insuranceNeuropathicBottomLine,
      @NonNull AppCompatTextView insuranceNeuropathicPayback,
      @NonNull AppCompatTextView insuranceParalysis, @NonNull View insuranceParalysisBottomLine,
      @NonNull AppCompatTextView insuranceParalysisPayback,
      @NonNull View insurancePaybackBackground, @NonNull Space insurancePaybackTopPadding,
      @NonNull TextViewCompatTint insuranceSideEffectExpandCollapseButton,
      @NonNull AppCompatTextView insuranceTerm,
      @NonNull AppCompatImageView logoInsuranceSideEffect) {
    this.rootView = rootView;
    this.collapseInsurancePaybackView = collapseInsurancePaybackView;
    this.insuranceBurn = insuranceBurn;
    this.insuranceBurnBottomLine = insuranceBurnBottomLine;
    this.insuranceBurnPayback = insuranceBurnPayback;
    this.insuranceGuideCheckSideEffect = insuranceGuideCheckSideEffect;
    this.insuranceGuideFree = insuranceGuideFree;
    this.insuranceGuidePayback = insuranceGuidePayback;
    this.insuranceList = insuranceList;
    this.insuranceNecrosis = insuranceNecrosis;
    this.insuranceNecrosisPayback = insuranceNecrosisPayback;
    this.insuranceNeuropathic = insuranceNeuropathic;
    this.insuranceNeuropathicBottomLine = insuranceNeuropathicBottomLine;
    this.insuranceNeuropathicPayback = insuranceNeuropathicPayback;
    this.insuranceParalysis = insuranceParalysis;
    this.insuranceParalysisBottomLine = insuranceParalysisBottomLine;
    this.insuranceParalysisPayback = insuranceParalysisPayback;
    this.insurancePaybackBackground = insurancePaybackBackground;
    this.insurancePaybackTopPadding = insurancePaybackTopPadding;
    this.insuranceSideEffectExpandCollapseButton = insuranceSideEffectExpandCollapseButton;
    this.insuranceTerm = insuranceTerm;
    this.logoInsuranceSideEffect = logoInsuranceSideEffect;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInsuranceSideEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInsuranceSideEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for it without attaching;
    // attachToParent true with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.view_insurance_side_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInsuranceSideEffectBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, when the block is left early, it names the child
    // that was not found.
    int id;
    missingId: {
      // Lookups run in the order of the fields; the first gap wins, so if both insurance_list and
      // insurance_term were absent, insurance_list is checked first and is the one reported.
      id = R.id.collapse_insurance_payback_view;
      Group collapseInsurancePaybackView = ViewBindings.findChildViewById(rootView, id);
      if (collapseInsurancePaybackView == null) {
        break missingId;
      }

      id = R.id.insurance_burn;
      AppCompatTextView insuranceBurn = ViewBindings.findChildViewById(rootView, id);
      if (insuranceBurn == null) {
        break missingId;
      }

      id = R.id.insurance_burn_bottom_line;
      View insuranceBurnBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (insuranceBurnBottomLine == null) {
        break missingId;
      }

      id = R.id.insurance_burn_payback;
      AppCompatTextView insuranceBurnPayback = ViewBindings.findChildViewById(rootView, id);
      if (insuranceBurnPayback == null) {
        break missingId;
      }

      id = R.id.insurance_guide_check_side_effect;
      AppCompatTextView insuranceGuideCheckSideEffect = ViewBindings.findChildViewById(rootView, id);
      if (insuranceGuideCheckSideEffect == null) {
        break missingId;
      }

      id = R.id.insurance_guide_free;
      AppCompatTextView insuranceGuideFree = ViewBindings.findChildViewById(rootView, id);
      if (insuranceGuideFree == null) {
        break missingId;
      }

      id = R.id.insurance_guide_payback;
      AppCompatTextView insuranceGuidePayback = ViewBindings.findChildViewById(rootView, id);
      if (insuranceGuidePayback == null) {
        break missingId;
      }

      id = R.id.insurance_list;
      FlexboxLayout insuranceList = ViewBindings.findChildViewById(rootView, id);
      if (insuranceList == null) {
        break missingId;
      }

      id = R.id.insurance_necrosis;
      AppCompatTextView insuranceNecrosis = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNecrosis == null) {
        break missingId;
      }

      id = R.id.insurance_necrosis_payback;
      AppCompatTextView insuranceNecrosisPayback = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNecrosisPayback == null) {
        break missingId;
      }

      id = R.id.insurance_neuropathic;
      AppCompatTextView insuranceNeuropathic = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNeuropathic == null) {
        break missingId;
      }

      id = R.id.insurance_neuropathic_bottom_line;
      View insuranceNeuropathicBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNeuropathicBottomLine == null) {
        break missingId;
      }

      id = R.id.insurance_neuropathic_payback;
      AppCompatTextView insuranceNeuropathicPayback = ViewBindings.findChildViewById(rootView, id);
      if (insuranceNeuropathicPayback == null) {
        break missingId;
      }

      id = R.id.insurance_paralysis;
      AppCompatTextView insuranceParalysis = ViewBindings.findChildViewById(rootView, id);
      if (insuranceParalysis == null) {
        break missingId;
      }

      id = R.id.insurance_paralysis_bottom_line;
      View insuranceParalysisBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (insuranceParalysisBottomLine == null) {
        break missingId;
      }

      id = R.id.insurance_paralysis_payback;
      AppCompatTextView insuranceParalysisPayback = ViewBindings.findChildViewById(rootView, id);
      if (insuranceParalysisPayback == null) {
        break missingId;
      }

      id = R.id.insurance_payback_background;
      View insurancePaybackBackground = ViewBindings.findChildViewById(rootView, id);
      if (insurancePaybackBackground == null) {
        break missingId;
      }

      id = R.id.insurance_payback_top_padding;
      // findChildViewById only needs the view to exist under the root; a Space that draws nothing
      // is found like any other child.
      Space insurancePaybackTopPadding = ViewBindings.findChildViewById(rootView, id);
      if (insurancePaybackTopPadding == null) {
        break missingId;
      }

      id = R.id.insurance_side_effect_expand_collapse_button;
      TextViewCompatTint insuranceSideEffectExpandCollapseButton =
          ViewBindings.findChildViewById(rootView, id);
      if (insuranceSideEffectExpandCollapseButton == null) {
        break missingId;
      }

      id = R.id.insurance_term;
      AppCompatTextView insuranceTerm = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTerm == null) {
        break missingId;
      }

      id = R.id.logo_insurance_side_effect;
      AppCompatImageView logoInsuranceSideEffect = ViewBindings.findChildViewById(rootView, id);
      if (logoInsuranceSideEffect == null) {
        break missingId;
      }

      // Reaching here means all 21 lookups succeeded, and the cast assumes the root element is a
      // MaterialCardView. Arguments must follow the constructor's parameter order; many share a
      // type, so a swap would compile and bind the wrong view.
      return new ViewInsuranceSideEffectBinding((MaterialCardView) rootView,
          collapseInsurancePaybackView, insuranceBurn, insuranceBurnBottomLine, insuranceBurnPayback,
          insuranceGuideCheckSideEffect, insuranceGuideFree, insuranceGuidePayback, insuranceList,
          insuranceNecrosis, insuranceNecrosisPayback, insuranceNeuropathic,
          insuranceNeuropathicBottomLine, insuranceNeuropathicPayback, insuranceParalysis,
          insuranceParalysisBottomLine, insuranceParalysisPayback, insurancePaybackBackground,
          insurancePaybackTopPadding, insuranceSideEffectExpandCollapseButton, insuranceTerm,
          logoInsuranceSideEffect);
    }
    // getResourceName yields a package:id/name string, so the message identifies the missing child
    // by name instead of by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
