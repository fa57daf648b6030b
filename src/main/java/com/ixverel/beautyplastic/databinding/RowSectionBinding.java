/*
 * Binds a section header row: a LinearLayout root holding a stroke view, scheme, title and
 * description texts, and a bottom view. The inflate methods build the row from its layout and pass
 * the root to bind. bind resolves five children by id and reuses the root as the liLayout field.
 * The holder is created only when every lookup succeeds. Otherwise the first missing id is
 * reported by its resource name.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class RowSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout liLayout;

  @NonNull
  public final View sectionStroke;

  @NonNull
  public final TextView tvScheme;

  @NonNull
  public final TextView tvSection;

  @NonNull
  public final TextView tvSectionDesc;

  @NonNull
  public final View vBottom;

  private RowSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout liLayout,
      @NonNull View sectionStroke, @NonNull TextView tvScheme, @NonNull TextView tvSection,
      @NonNull TextView tvSectionDesc, @NonNull View vBottom) {
    this.rootView = rootView;
    this.liLayout = liLayout;
    this.sectionStroke = sectionStroke;
    this.tvScheme = tvScheme;
    this.tvSection = tvSection;
    this.tvSectionDesc = tvSectionDesc;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root handed to bind is the row itself. When attachToParent is
    // true, the row is added afterwards, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.row_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The five lookups run in a fixed order from section_stroke to v_bottom. If several views are
    // missing, the reported id is whichever comes first in that order.
    missingId: {
      // liLayout is the root view itself, so it gets no id lookup. findChildViewById skips the
      // view it is given, so it could not find the root anyway. liLayout and getRoot() return the
      // same object.
      LinearLayout liLayout = (LinearLayout) rootView;

      id = R.id.section_stroke;
      View sectionStroke = ViewBindings.findChildViewById(rootView, id);
      if (sectionStroke == null) {
        break missingId;
      }

      id = R.id.tv_scheme;
      TextView tvScheme = ViewBindings.findChildViewById(rootView, id);
      if (tvScheme == null) {
        break missingId;
      }

      id = R.id.tv_section;
      TextView tvSection = ViewBindings.findChildViewById(rootView, id);
      if (tvSection == null) {
        break missingId;
      }

      id = R.id.tv_section_desc;
      TextView tvSectionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionDesc == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so both fields point to one
      // LinearLayout. Either cast throws ClassCastException if the root has another type.
      return new RowSectionBinding((LinearLayout) rootView, liLayout, sectionStroke, tvScheme,
          tvSection, tvSectionDesc, vBottom);
    }
    // Control reaches here only through a break, so id is always the id of a lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
