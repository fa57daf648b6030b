/*
 * Binds the views of the activity_event_ask_write_memo layout to typed final fields, so callers
 * reach them without repeated id lookups. Either inflate overload creates the layout and passes
 * its root to bind. Bind looks up 29 child views by id in a fixed order and hands them, with the
 * root, to the private constructor. A binding object exists only if every lookup succeeds; the
 * first id not found ends binding with a NullPointerException that names that id's resource.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BabiThemeComposeView;
import com.ixverel.beautyplastic.view.custom.EventAskTrustView;
import com.ixverel.beautyplastic.view.custom.RatingBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

public final class ActivityEventAskWriteMemoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Shares its view class with navigationBar, but each is bound from its own id, so the two fields
   * always point at different views.
   */
  @NonNull
  public final BabiThemeComposeView askedEventCell;

  @NonNull
  public final LinearLayoutCompat bottomButtons;

  @NonNull
  public final MaterialCardView categoryInfoCard;

  @NonNull
  public final LinearLayoutCompat categoryInfoCardToggleBox;

  @NonNull
  public final LinearLayoutCompat categoryInfoCardToggleButton;

  @NonNull
  public final AppCompatTextView categoryInfoCardToggleText;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final AppCompatTextView errorEventAskMemoRealPrice;

  @NonNull
  public final AppCompatTextView errorTextInput;

  @NonNull
  public final AppCompatTextView eventAskMemoCountText;

  @NonNull
  public final MaterialCardView eventAskMemoInputBox;

  @NonNull
  public final RoundRectTextInput eventAskMemoRealPrice;

  @NonNull
  public final AppCompatEditText eventAskMemoTextInput;

  @NonNull
  public final RatingBarView eventAskScore;

  @NonNull
  public final MaterialCardView eventAskTrustBox;

  /**
   * A ConstraintLayout Group draws nothing itself; its visibility is applied to the views it
   * references, so changing it shows or hides those views together.
   */
  @NonNull
  public final Group eventAskTrustInitViewGroup;

  @NonNull
  public final EventAskTrustView eventAskTrustScore;

  /**
   * Typed as plain View, like fakeFocusText, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View fakeFocusPrice;

  @NonNull
  public final View fakeFocusText;

  @NonNull
  public final AppCompatTextView imageCount;

  @NonNull
  public final AppCompatImageView imageEventAskTrust;

  @NonNull
  public final LinearLayoutCompat imageList;

  @NonNull
  public final AppCompatTextView mustEventAskTrust;

  @NonNull
  public final BabiThemeComposeView navigationBar;

  @NonNull
  public final HorizontalScrollView scrollviewImageList;

  @NonNull
  public final RoundRectTextView selectCategory;

  @NonNull
  public final RoundRectTextView selectSearchDoctor;

  @NonNull
  public final AppCompatTextView titleEventAskTrust;

  @NonNull
  public final RoundRectButton writeButton;

  /**
   * Private, so bind is the only way to create a binding. It receives views that bind has already
   * checked for null and only stores them.
   */
  private ActivityEventAskWriteMemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull BabiThemeComposeView askedEventCell, @NonNull LinearLayoutCompat bottomButtons,
      @NonNull MaterialCardView categoryInfoCard,
      @NonNull LinearLayoutCompat categoryInfoCardToggleBox,
      @NonNull LinearLayoutCompat categoryInfoCardToggleButton,
      @NonNull AppCompatTextView categoryInfoCardToggleText, @NonNull LinearLayoutCompat container,
      @NonNull AppCompatTextView errorEventAskMemoRealPrice,
      @NonNull AppCompatTextView errorTextInput, @NonNull AppCompatTextView eventAskMemoCountText,
      @NonNull MaterialCardView eventAskMemoInputBox,
      @NonNull RoundRectTextInput eventAskMemoRealPrice,
      @NonNull AppCompatEditText eventAskMemoTextInput, @NonNull RatingBarView eventAskScore,
      @NonNull MaterialCardView eventAskTrustBox, @NonNull Group eventAskTrustInitViewGroup,
      @NonNull EventAskTrustView eventAskTrustScore, @NonNull View fakeFocusPrice,
      @NonNull View fakeFocusText, @NonNull AppCompatTextView imageCount,
      @NonNull AppCompatImageView imageEventAskTrust, @NonNull LinearLayoutCompat imageList,
      @NonNull AppCompatTextView mustEventAskTrust, @NonNull BabiThemeComposeView navigationBar,
      @NonNull HorizontalScrollView scrollviewImageList, @NonNull RoundRectTextView selectCategory,
      @NonNull RoundRectTextView selectSearchDoctor, @NonNull AppCompatTextView titleEventAskTrust,
      @NonNull RoundRectButton writeButton) {
    this.rootView = rootView;
    this.askedEventCell = askedEventCell;
    this.bottomButtons = bottomButtons;
    this.categoryInfoCard = categoryInfoCard;
    this.categoryInfoCardToggleBox = categoryInfoCardToggleBox;
    this.categoryInfoCardToggleButton = categoryInfoCardToggleButton;
    this.categoryInfoCardToggleText = categoryInfoCardToggleText;
    this.container = container;
    this.errorEventAskMemoRealPrice = errorEventAskMemoRealPrice;
    this.errorTextInput = errorTextInput;
    this.eventAskMemoCountText = eventAskMemoCountText;
    this.eventAskMemoInputBox = eventAskMemoInputBox;
    this.eventAskMemoRealPrice = eventAskMemoRealPrice;
    this.eventAskMemoTextInput = eventAskMemoTextInput;
    this.eventAskScore = eventAskScore;
    this.eventAskTrustBox = eventAskTrustBox;
    this.eventAskTrustInitViewGroup = eventAskTrustInitViewGroup;
    this.eventAskTrustScore = eventAskTrustScore;
    this.fakeFocusPrice = fakeFocusPrice;
    this.fakeFocusText = fakeFocusText;
    this.imageCount = imageCount;
    this.imageEventAskTrust = imageEventAskTrust;
    this.imageList = imageList;
    this.mustEventAskTrust = mustEventAskTrust;
    this.navigationBar = navigationBar;
    this.scrollviewImageList = scrollviewImageList;
    this.selectCategory = selectCategory;
    this.selectSearchDoctor = selectSearchDoctor;
    this.titleEventAskTrust = titleEventAskTrust;
    this.writeButton = writeButton;
  }

  /**
   * Satisfies ViewBinding, returning the layout's top view typed as ConstraintLayout rather than
   * the plain View the interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not
   * attached; the caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static ActivityEventAskWriteMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventAskWriteMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout's own
    // root rather than parent. A non-null parent still supplies LayoutParams for that root, and
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_event_ask_write_memo, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing-view failure happens with the root already added
    // to parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout, not only ones made by inflate. rootView must be a
   * ConstraintLayout or the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static ActivityEventAskWriteMemoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // break missingId jumps past the return to the code after the block, with id still holding the
    // id that was not found. Reaching the return means every lookup succeeded.
    missingId: {
      // The order of lookups decides which id is reported when several are missing. For example,
      // if bottom_buttons and write_button were both absent, the message names bottom_buttons,
      // because it is checked second and stops the search.
      id = R.id.askedEventCell;
      // The result type is inferred from the variable, so a view that has this id but a different
      // class fails with ClassCastException rather than the missing-view exception.
      BabiThemeComposeView askedEventCell = ViewBindings.findChildViewById(rootView, id);
      if (askedEventCell == null) {
        break missingId;
      }

      id = R.id.bottom_buttons;
      LinearLayoutCompat bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }

      id = R.id.category_info_card;
      MaterialCardView categoryInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (categoryInfoCard == null) {
        break missingId;
      }

      id = R.id.category_info_card_toggle_box;
      LinearLayoutCompat categoryInfoCardToggleBox = ViewBindings.findChildViewById(rootView, id);
      if (categoryInfoCardToggleBox == null) {
        break missingId;
      }

      id = R.id.category_info_card_toggle_button;
      LinearLayoutCompat categoryInfoCardToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryInfoCardToggleButton == null) {
        break missingId;
      }

      id = R.id.category_info_card_toggle_text;
      AppCompatTextView categoryInfoCardToggleText = ViewBindings.findChildViewById(rootView, id);
      if (categoryInfoCardToggleText == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.error_event_ask_memo_real_price;
      AppCompatTextView errorEventAskMemoRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (errorEventAskMemoRealPrice == null) {
        break missingId;
      }

      id = R.id.error_text_input;
      AppCompatTextView errorTextInput = ViewBindings.findChildViewById(rootView, id);
      if (errorTextInput == null) {
        break missingId;
      }

      id = R.id.event_ask_memo_count_text;
      AppCompatTextView eventAskMemoCountText = ViewBindings.findChildViewById(rootView, id);
      if (eventAskMemoCountText == null) {
        break missingId;
      }

      id = R.id.event_ask_memo_input_box;
      MaterialCardView eventAskMemoInputBox = ViewBindings.findChildViewById(rootView, id);
      if (eventAskMemoInputBox == null) {
        break missingId;
      }

      id = R.id.event_ask_memo_real_price;
      RoundRectTextInput eventAskMemoRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (eventAskMemoRealPrice == null) {
        break missingId;
      }

      id = R.id.event_ask_memo_text_input;
      AppCompatEditText eventAskMemoTextInput = ViewBindings.findChildViewById(rootView, id);
      if (eventAskMemoTextInput == null) {
        break missingId;
      }

      id = R.id.event_ask_score;
      RatingBarView eventAskScore = ViewBindings.findChildViewById(rootView, id);
      if (eventAskScore == null) {
        break missingId;
      }

      id = R.id.event_ask_trust_box;
      MaterialCardView eventAskTrustBox = ViewBindings.findChildViewById(rootView, id);
      if (eventAskTrustBox == null) {
        break missingId;
      }

      id = R.id.event_ask_trust_init_view_group;
      Group eventAskTrustInitViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (eventAskTrustInitViewGroup == null) {
        break missingId;
      }

      id = R.id.event_ask_trust_score;
      EventAskTrustView eventAskTrustScore = ViewBindings.findChildViewById(rootView, id);
      if (eventAskTrustScore == null) {
        break missingId;
      }

      // Looked up as plain View, so a view of any class with this id is accepted here.
      id = R.id.fake_focus_price;
      View fakeFocusPrice = ViewBindings.findChildViewById(rootView, id);
      if (fakeFocusPrice == null) {
        break missingId;
      }

      id = R.id.fake_focus_text;
      View fakeFocusText = ViewBindings.findChildViewById(rootView, id);
      if (fakeFocusText == null) {
        break missingId;
      }

      id = R.id.image_count;
      AppCompatTextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.image_event_ask_trust;
      AppCompatImageView imageEventAskTrust = ViewBindings.findChildViewById(rootView, id);
      if (imageEventAskTrust == null) {
        break missingId;
      }

      id = R.id.image_list;
      LinearLayoutCompat imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.must_event_ask_trust;
      AppCompatTextView mustEventAskTrust = ViewBindings.findChildViewById(rootView, id);
      if (mustEventAskTrust == null) {
        break missingId;
      }

      // Resolved by this layout's own id lookup, independent of any other layout that also defines
      // navigation_bar.
      id = R.id.navigation_bar;
      BabiThemeComposeView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.scrollview_image_list;
      HorizontalScrollView scrollviewImageList = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewImageList == null) {
        break missingId;
      }

      id = R.id.select_category;
      RoundRectTextView selectCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectCategory == null) {
        break missingId;
      }

      id = R.id.select_search_doctor;
      RoundRectTextView selectSearchDoctor = ViewBindings.findChildViewById(rootView, id);
      if (selectSearchDoctor == null) {
        break missingId;
      }

      id = R.id.title_event_ask_trust;
      AppCompatTextView titleEventAskTrust = ViewBindings.findChildViewById(rootView, id);
      if (titleEventAskTrust == null) {
        break missingId;
      }

      id = R.id.write_button;
      RoundRectButton writeButton = ViewBindings.findChildViewById(rootView, id);
      if (writeButton == null) {
        break missingId;
      }

      // All 29 lookups have succeeded, so the root cast is the only remaining step that can fail.
      return new ActivityEventAskWriteMemoBinding((ConstraintLayout) rootView, askedEventCell,
          bottomButtons, categoryInfoCard, categoryInfoCardToggleBox, categoryInfoCardToggleButton,
          categoryInfoCardToggleText, container, errorEventAskMemoRealPrice, errorTextInput,
          eventAskMemoCountText, eventAskMemoInputBox, eventAskMemoRealPrice, eventAskMemoTextInput,
          eventAskScore, eventAskTrustBox, eventAskTrustInitViewGroup, eventAskTrustScore,
          fakeFocusPrice, fakeFocusText, imageCount, imageEventAskTrust, imageList,
          mustEventAskTrust, navigationBar, scrollviewImageList, selectCategory,
          selectSearchDoctor, titleEventAskTrust, writeButton);
    }
    // getResourceName gives the full package:type/entry name, so the message shows a readable name
    // rather than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind declares nothing; a missing view surfaces at the call to
    // bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
