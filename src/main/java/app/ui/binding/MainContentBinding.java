/*
 * Inflates or binds the layout LayoutIds2.mainContent, whose root is a FrameLayout, and exposes
 * twenty-four child views. These include plain views, a Barrier, a BottomTwoButton, LinearLayout
 * rows, cards, a content ConstraintLayout, two RecyclerViews and several text views. The
 * one-argument inflate delegates to the three-argument one with no parent; that one inflates,
 * attaches the root if asked and passes it to bind. bind checks each R.id in turn and throws
 * naming the first one missing, so a returned binding has every field set.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class MainContentBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final View headerView;

  public final View footerView;

  /**
   * The Barrier is required like any drawn child; a layout without R.id.barrier fails bind at the
   * third lookup.
   */
  public final Barrier barrier;

  public final BottomTwoButton bottomButton;

  /**
   * Holds the view found under R.id.first_row_layout, which the constructor receives as
   * firstRowLayout.
   */
  public final LinearLayout infoLayout;

  public final CardView infoCard;

  public final View cardDivider;

  public final LinearLayout secondRowLayout;

  public final LinearLayout thirdRowLayout;

  /**
   * Holds the CardView found under R.id.detail_card, passed in as the detailCard parameter.
   */
  public final CardView actionCard;

  public final ConstraintLayout contentLayout;

  public final View overlayView;

  public final View shadowView;

  public final TextView headerText;

  public final View separatorView;

  /**
   * Holds the RecyclerView found under R.id.first_list; nothing in this class sets its adapter or
   * layout manager.
   */
  public final RecyclerView listView;

  /**
   * Holds the RecyclerView found under R.id.second_list, passed in as secondList.
   */
  public final RecyclerView gridView;

  public final TextViewCompatTint tintText;

  public final AppCompatTextView titleText;

  /**
   * Holds the view found under R.id.subtitle_text, passed in as subtitleText.
   */
  public final AppCompatTextView valueText;

  /**
   * Holds the view found under R.id.description_text, passed in as descriptionText.
   */
  public final AppCompatTextView priceText;

  public final TextView labelText;

  /**
   * Holds the view found under R.id.footer_text, passed in as footerText.
   */
  public final AppCompatTextView noteText;

  /**
   * Holds the CardView found under R.id.bottom_card, passed in as bottomCard.
   */
  public final CardView badgeCard;

  /**
   * The parameter names follow the ids while several field names do not; the mapping is purely
   * positional, so the call in bind must pass the views in exactly this order.
   */
  private MainContentBinding(FrameLayout rootView, View headerView, View footerView,
      Barrier barrier, BottomTwoButton bottomButton, LinearLayout firstRowLayout,
      CardView infoCard, View cardDivider, LinearLayout secondRowLayout,
      LinearLayout thirdRowLayout, CardView detailCard, ConstraintLayout contentLayout,
      View overlayView, View shadowView, TextView headerText, View separatorView,
      RecyclerView firstList, RecyclerView secondList, TextViewCompatTint tintText,
      AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView descriptionText, TextView labelText, AppCompatTextView footerText,
      CardView bottomCard) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.footerView = footerView;
    this.barrier = barrier;
    this.bottomButton = bottomButton;
    this.infoLayout = firstRowLayout;
    this.infoCard = infoCard;
    this.cardDivider = cardDivider;
    this.secondRowLayout = secondRowLayout;
    this.thirdRowLayout = thirdRowLayout;
    this.actionCard = detailCard;
    this.contentLayout = contentLayout;
    this.overlayView = overlayView;
    this.shadowView = shadowView;
    this.headerText = headerText;
    this.separatorView = separatorView;
    this.listView = firstList;
    this.gridView = secondList;
    this.tintText = tintText;
    this.titleText = titleText;
    this.valueText = subtitleText;
    this.priceText = descriptionText;
    this.labelText = labelText;
    this.noteText = footerText;
    this.badgeCard = bottomCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params. attachToParent false keeps the
    // three-argument overload from calling addView on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root's layout params come from it. Attaching is done by hand
    // below so that bind always receives the inflated root, not the parent.
    View root = inflater.inflate(LayoutIds2.mainContent, parent, false);
    if (attachToParent) {
      // This path needs a non-null parent; the one-argument inflate never reaches it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.footer_view;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      BottomTwoButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.first_row_layout;
      LinearLayout firstRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRowLayout == null) {
        break missingId;
      }

      id = R.id.info_card;
      CardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.card_divider;
      View cardDivider = ViewBindings.findChildViewById(rootView, id);
      if (cardDivider == null) {
        break missingId;
      }

      id = R.id.second_row_layout;
      LinearLayout secondRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = R.id.third_row_layout;
      LinearLayout thirdRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRowLayout == null) {
        break missingId;
      }

      id = R.id.detail_card;
      CardView detailCard = ViewBindings.findChildViewById(rootView, id);
      if (detailCard == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.header_text;
      // headerText is declared as a plain TextView, so any TextView subclass under
      // R.id.header_text is accepted.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.first_list;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = R.id.second_list;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.tint_text;
      // The view under R.id.tint_text must be a TextViewCompatTint; a different class here fails
      // the implicit cast rather than the null check.
      TextViewCompatTint tintText = ViewBindings.findChildViewById(rootView, id);
      if (tintText == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.description_text;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      // The positional mapping renames several views: firstRowLayout, found fifth, lands in
      // infoLayout, and detailCard lands in actionCard. firstList and secondList become listView
      // and gridView, and subtitleText, descriptionText and footerText become valueText, priceText
      // and noteText.
      return new MainContentBinding((FrameLayout) rootView, headerView, footerView, barrier,
          bottomButton, firstRowLayout, infoCard, cardDivider, secondRowLayout, thirdRowLayout,
          detailCard, contentLayout, overlayView, shadowView, headerText, separatorView,
          firstList, secondList, tintText, titleText, subtitleText, descriptionText, labelText,
          footerText, bottomCard);
    }
    // getResourceName resolves the last id tried, so with twenty-four sequential checks the
    // message names only the first absent view, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
