/*
 * Binds the viewholder_section_header_ranking layout: a LinearLayout root with title and
 * description text views, a FlexboxLayout tag box and a RankingPlace view. inflate creates the
 * tree and bind finds the four children by id in a fixed order. The binding is constructed only
 * when all four are present; otherwise a NullPointerException names the first missing id.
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

import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RankingPlace;

public final class ViewholderSectionHeaderRankingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView sectionHeaderDescription;

  @NonNull
  public final FlexboxLayout sectionHeaderTagBox;

  @NonNull
  public final AppCompatTextView sectionHeaderTitle;

  @NonNull
  public final RankingPlace vRankingPlace;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. All fields are
   * final and set once here.
   */
  private ViewholderSectionHeaderRankingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView sectionHeaderDescription,
      @NonNull FlexboxLayout sectionHeaderTagBox,
      @NonNull AppCompatTextView sectionHeaderTitle, @NonNull RankingPlace vRankingPlace) {
    this.rootView = rootView;
    this.sectionHeaderDescription = sectionHeaderDescription;
    this.sectionHeaderTagBox = sectionHeaderTagBox;
    this.sectionHeaderTitle = sectionHeaderTitle;
    this.vRankingPlace = vRankingPlace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderSectionHeaderRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderSectionHeaderRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only provides layout parameters. Attaching, when
    // requested, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.viewholder_section_header_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderSectionHeaderRankingBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // The description is checked first and the tag box second. So if the tag box and the title are
    // both missing, the break happens at section_header_tag_box and only that id appears in the
    // message.
    missingId: {
      id = R.id.section_header_description;
      AppCompatTextView sectionHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderDescription == null) {
        break missingId;
      }

      id = R.id.section_header_tag_box;
      FlexboxLayout sectionHeaderTagBox = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTagBox == null) {
        break missingId;
      }

      id = R.id.section_header_title;
      AppCompatTextView sectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTitle == null) {
        break missingId;
      }

      id = R.id.v_ranking_place;
      RankingPlace vRankingPlace = ViewBindings.findChildViewById(rootView, id);
      if (vRankingPlace == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ViewholderSectionHeaderRankingBinding((LinearLayout) rootView,
          sectionHeaderDescription, sectionHeaderTagBox, sectionHeaderTitle, vRankingPlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
