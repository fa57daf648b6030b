/*
 * Gives typed access to the views of the activity_hospital_detail layout, whose root is a
 * LinearLayoutCompat. The inflate overloads build the view tree from that layout, attach it to a
 * parent only when asked, and hand the root to bind. bind looks up fifteen child views by id in a
 * fixed order and calls the private constructor only after every lookup has found its view, so
 * each field of an instance is non-null. The first view that cannot be found ends the lookups and
 * raises a NullPointerException naming its resource id.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BubbleTabLayout;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ActivityHospitalDetailBinding implements ViewBinding {
  /**
   * The inflated root, private and exposed through getRoot; every public field below is a view
   * that bind found inside it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field is set once by the constructor and never reassigned, and it is non-null
   * because bind refuses to construct a binding with any view missing.
   */
  @NonNull
  public final RoundRectButton applyConsult1;

  @NonNull
  public final RoundRectButton applyConsult2;

  @NonNull
  public final LinearLayout applyConsultLayout;

  @NonNull
  public final LinearLayoutCompat bottomAskCountBox;

  @NonNull
  public final LinearLayoutCompat bottomAskCountContents;

  @NonNull
  public final LinearLayoutCompat bottomAskCountContentsBox;

  @NonNull
  public final LinearLayoutCompat bottomAskCountContentsNext;

  @NonNull
  public final AppCompatImageView bottomAskCountIcon;

  @NonNull
  public final AppCompatImageView bottomAskCountIconNext;

  @NonNull
  public final AppCompatTextView bottomAskCountText;

  @NonNull
  public final AppCompatTextView bottomAskCountTextNext;

  @NonNull
  public final BubbleTabLayout bubbleTabLayout;

  @NonNull
  public final View bubbleTabLine;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so bind is the only way to create a binding; it stores what it is given without
   * checking, relying on bind's null checks.
   */
  private ActivityHospitalDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RoundRectButton applyConsult1, @NonNull RoundRectButton applyConsult2,
      @NonNull LinearLayout applyConsultLayout, @NonNull LinearLayoutCompat bottomAskCountBox,
      @NonNull LinearLayoutCompat bottomAskCountContents,
      @NonNull LinearLayoutCompat bottomAskCountContentsBox,
      @NonNull LinearLayoutCompat bottomAskCountContentsNext,
      @NonNull AppCompatImageView bottomAskCountIcon,
      @NonNull AppCompatImageView bottomAskCountIconNext,
      @NonNull AppCompatTextView bottomAskCountText,
      @NonNull AppCompatTextView bottomAskCountTextNext,
      @NonNull BubbleTabLayout bubbleTabLayout, @NonNull View bubbleTabLine,
      @NonNull NavigationBarView navigationBar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.applyConsult1 = applyConsult1;
    this.applyConsult2 = applyConsult2;
    this.applyConsultLayout = applyConsultLayout;
    this.bottomAskCountBox = bottomAskCountBox;
    this.bottomAskCountContents = bottomAskCountContents;
    this.bottomAskCountContentsBox = bottomAskCountContentsBox;
    this.bottomAskCountContentsNext = bottomAskCountContentsNext;
    this.bottomAskCountIcon = bottomAskCountIcon;
    this.bottomAskCountIconNext = bottomAskCountIconNext;
    this.bottomAskCountText = bottomAskCountText;
    this.bottomAskCountTextNext = bottomAskCountTextNext;
    this.bubbleTabLayout = bubbleTabLayout;
    this.bubbleTabLine = bubbleTabLine;
    this.navigationBar = navigationBar;
    this.viewPager = viewPager;
  }

  /**
   * Returns the root passed to bind, typed as LinearLayoutCompat so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the XML layout attributes on the root are not turned into layout
   * params for any container.
   */
  @NonNull
  public static ActivityHospitalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHospitalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed only so the inflater can build fitting layout params;
    // attachment is never done by the inflater here but by the addView below.
    View root = inflater.inflate(R.layout.activity_hospital_detail, parent, false);
    // attachToParent set to true needs a non-null parent; with a null parent the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any view is accepted, but the root must be a LinearLayoutCompat: the cast at the return throws
   * ClassCastException otherwise, and only after all fifteen lookups succeed.
   */
  @NonNull
  public static ActivityHospitalDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the exception with id still set to the view that was not found.
    missingId: {
      id = R.id.apply_consult_1;
      RoundRectButton applyConsult1 = ViewBindings.findChildViewById(rootView, id);
      if (applyConsult1 == null) {
        break missingId;
      }

      id = R.id.apply_consult_2;
      RoundRectButton applyConsult2 = ViewBindings.findChildViewById(rootView, id);
      if (applyConsult2 == null) {
        break missingId;
      }

      id = R.id.apply_consult_layout;
      LinearLayout applyConsultLayout = ViewBindings.findChildViewById(rootView, id);
      if (applyConsultLayout == null) {
        break missingId;
      }

      // Example: if the layout lacked bottom_ask_count_box, the three lookups above succeed, id
      // becomes R.id.bottom_ask_count_box, the check breaks out, and the message ends with that
      // entry's full resource name, ending in id/bottom_ask_count_box.
      id = R.id.bottom_ask_count_box;
      LinearLayoutCompat bottomAskCountBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountBox == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_contents;
      LinearLayoutCompat bottomAskCountContents = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountContents == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_contents_box;
      LinearLayoutCompat bottomAskCountContentsBox = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountContentsBox == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_contents_next;
      LinearLayoutCompat bottomAskCountContentsNext = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountContentsNext == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_icon;
      AppCompatImageView bottomAskCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountIcon == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_icon_next;
      AppCompatImageView bottomAskCountIconNext = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountIconNext == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_text;
      AppCompatTextView bottomAskCountText = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountText == null) {
        break missingId;
      }

      id = R.id.bottom_ask_count_text_next;
      AppCompatTextView bottomAskCountTextNext = ViewBindings.findChildViewById(rootView, id);
      if (bottomAskCountTextNext == null) {
        break missingId;
      }

      id = R.id.bubble_tab_layout;
      BubbleTabLayout bubbleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLayout == null) {
        break missingId;
      }

      id = R.id.bubble_tab_Line;
      View bubbleTabLine = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTabLine == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all fifteen views were found; arguments must follow the constructor's
      // parameter order, and since neighbours such as applyConsult1 and applyConsult2 share a
      // type, a swap would still compile.
      return new ActivityHospitalDetailBinding((LinearLayoutCompat) rootView, applyConsult1,
          applyConsult2, applyConsultLayout, bottomAskCountBox, bottomAskCountContents,
          bottomAskCountContentsBox, bottomAskCountContentsNext, bottomAskCountIcon,
          bottomAskCountIconNext, bottomAskCountText, bottomAskCountTextNext, bubbleTabLayout,
          bubbleTabLine, navigationBar, viewPager);
    }
    // getResourceName turns the id into its package:type/entry name; only the first missing view
    // is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
