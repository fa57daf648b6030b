/*
 * Binds the viewholder_section_header_home_popular layout to typed fields. The layout is a
 * LinearLayout root holding a SectionHeaderView, the text views allText and favoriteText, a
 * favoriteBadge card, a filterBox with its filterText, and a switchBox with a SwitchCompat and a
 * Space. Both inflate overloads create the tree and call bind, which resolves the nine children by
 * id one at a time. The binding is built only when all nine exist; the first missing one stops the
 * search and is named in a NullPointerException.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.SectionHeaderView;

public final class ViewholderSectionHeaderHomePopularBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allText;

  @NonNull
  public final CardView favoriteBadge;

  @NonNull
  public final TextView favoriteText;

  @NonNull
  public final LinearLayout filterBox;

  @NonNull
  public final AppCompatTextView filterText;

  @NonNull
  public final SectionHeaderView sectionHeader;

  @NonNull
  public final FrameLayout switchBox;

  @NonNull
  public final SwitchCompat switchButton;

  @NonNull
  public final Space switchMiddle;

  private ViewholderSectionHeaderHomePopularBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allText, @NonNull CardView favoriteBadge,
      @NonNull TextView favoriteText, @NonNull LinearLayout filterBox,
      @NonNull AppCompatTextView filterText, @NonNull SectionHeaderView sectionHeader,
      @NonNull FrameLayout switchBox, @NonNull SwitchCompat switchButton,
      @NonNull Space switchMiddle) {
    this.rootView = rootView;
    this.allText = allText;
    this.favoriteBadge = favoriteBadge;
    this.favoriteText = favoriteText;
    this.filterBox = filterBox;
    this.filterText = filterText;
    this.sectionHeader = sectionHeader;
    this.switchBox = switchBox;
    this.switchButton = switchButton;
    this.switchMiddle = switchMiddle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSectionHeaderHomePopularBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root carries no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSectionHeaderHomePopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent, when given, only supplies layout parameters.
    // Passing attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.viewholder_section_header_home_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSectionHeaderHomePopularBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Each step overwrites id before its lookup, so on a break id holds the view that was missing.
    // Lookups follow the order shown: if switch_box and switch_middle are both absent, the search
    // stops at switch_box and never checks switch_button or switch_middle.
    missingId: {
      id = R.id.all_text;
      TextView allText = ViewBindings.findChildViewById(rootView, id);
      if (allText == null) {
        break missingId;
      }

      id = R.id.favorite_badge;
      CardView favoriteBadge = ViewBindings.findChildViewById(rootView, id);
      if (favoriteBadge == null) {
        break missingId;
      }

      id = R.id.favorite_text;
      TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteText == null) {
        break missingId;
      }

      id = R.id.filter_box;
      LinearLayout filterBox = ViewBindings.findChildViewById(rootView, id);
      if (filterBox == null) {
        break missingId;
      }

      id = R.id.filter_text;
      AppCompatTextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.section_header;
      SectionHeaderView sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.switch_box;
      FrameLayout switchBox = ViewBindings.findChildViewById(rootView, id);
      if (switchBox == null) {
        break missingId;
      }

      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switch_middle;
      Space switchMiddle = ViewBindings.findChildViewById(rootView, id);
      if (switchMiddle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when all nine
      // children were found.
      return new ViewholderSectionHeaderHomePopularBinding((LinearLayout) rootView, allText,
          favoriteBadge, favoriteText, filterBox, filterText, sectionHeader, switchBox,
          switchButton, switchMiddle);
    }
    // getResourceName expands the numeric id into its full resource name, so the message
    // identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
