/*
 * Binds the scrolling home screen under a NestedScrollView root: a banner, a button, text labels,
 * a card, two guidelines, a navigation bar, and two horizontal scroll rows with their
 * linear-layout contents. inflate creates the layout from R.layout.home_scroll_layout_id,
 * optionally attaches it to a parent, and passes the result to bind. bind resolves the fourteen
 * children in order and either constructs the binding or throws for the first absent id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.NudgeBannerView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class HomeScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NudgeBannerView bannerView;

  @NonNull
  public final RoundRectButton button;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final NavigationBarView navigationBar;

  /**
   * Filled from the view found under home_left_layout_id (the constructor's leftLayout parameter),
   * so the after-treatment list is the left one.
   */
  @NonNull
  public final LinearLayoutCompat photoAfterTreatmentList;

  /**
   * Filled from home_right_layout_id through the rightLayout parameter; keep this pairing in mind
   * when changing either the layout ids or the argument order in bind.
   */
  @NonNull
  public final LinearLayoutCompat photoBeforeTreatmentList;

  @NonNull
  public final HorizontalScrollView leftScroll;

  @NonNull
  public final HorizontalScrollView rightScroll;

  @NonNull
  public final AppCompatTextView captionView;

  @NonNull
  public final AppCompatTextView footerView;

  /**
   * Several parameters share a type (two Guidelines, two LinearLayoutCompats, two
   * HorizontalScrollViews, four AppCompatTextViews), so swapping two of them in bind would compile
   * and silently cross the fields.
   */
  private HomeScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull NudgeBannerView bannerView, @NonNull RoundRectButton button,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView,
      @NonNull MaterialCardView cardView, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull NavigationBarView navigationBar,
      @NonNull LinearLayoutCompat leftLayout, @NonNull LinearLayoutCompat rightLayout,
      @NonNull HorizontalScrollView leftScroll, @NonNull HorizontalScrollView rightScroll,
      @NonNull AppCompatTextView captionView, @NonNull AppCompatTextView footerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.button = button;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.cardView = cardView;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.navigationBar = navigationBar;
    this.photoAfterTreatmentList = leftLayout;
    this.photoBeforeTreatmentList = rightLayout;
    this.leftScroll = leftScroll;
    this.rightScroll = rightScroll;
    this.captionView = captionView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached;
   * the caller must attach getRoot() itself.
   */
  @NonNull
  public static HomeScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent, while false
    // defers attaching. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.home_scroll_layout_id, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing view, the root stays
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScrollBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups proceed from banner to footer, and the first null exits the block with id naming
    // that view. For example, a layout lacking home_card_id fails after four successful lookups
    // and reports home_card_id, leaving the guidelines and later views unchecked.
    missingId: {
      id = R.id.home_banner_id;
      NudgeBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.home_button_id;
      RoundRectButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.home_title_id;
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.home_subtitle_id;
      AppCompatTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.home_card_id;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.home_start_guideline_id;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.home_end_guideline_id;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.home_navigation_bar_id;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.home_left_layout_id;
      LinearLayoutCompat leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.home_right_layout_id;
      LinearLayoutCompat rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.home_left_scroll_id;
      HorizontalScrollView leftScroll = ViewBindings.findChildViewById(rootView, id);
      if (leftScroll == null) {
        break missingId;
      }

      id = R.id.home_right_scroll_id;
      HorizontalScrollView rightScroll = ViewBindings.findChildViewById(rootView, id);
      if (rightScroll == null) {
        break missingId;
      }

      id = R.id.home_caption_id;
      AppCompatTextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.home_footer_id;
      AppCompatTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      return new HomeScrollBinding((NestedScrollView) rootView, bannerView, button, titleView,
          subtitleView, cardView, startGuideline, endGuideline, navigationBar, leftLayout,
          rightLayout, leftScroll, rightScroll, captionView, footerView);
    }
    // Reached only through a break, never after the return; id is always assigned by then because
    // the first statement in the block sets it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
