/*
 * Binds the section header layout, which is inflated straight into a caller-supplied container, so
 * the binding's root is that container. inflate adds the layout to parent and then binds parent,
 * resolving seven children by ID. bind stops at the first missing ID and throws with its resource
 * name. getRoot returns the parent itself, so anything done to the root through this binding
 * affects the whole container, including any views it already held.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.BadgeTextView;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BadgeTextView sectionHeaderBadge;

  @NonNull
  public final RoundRectImageView sectionHeaderImage;

  @NonNull
  public final AppCompatTextView sectionHeaderPrevTitle;

  @NonNull
  public final LinearLayoutCompat sectionHeaderSubArea;

  @NonNull
  public final AppCompatImageView sectionHeaderSubImage;

  @NonNull
  public final AppCompatTextView sectionHeaderSubtext;

  @NonNull
  public final AppCompatTextView sectionHeaderTitle;

  private ViewSectionHeaderBinding(@NonNull View rootView,
      @NonNull BadgeTextView sectionHeaderBadge, @NonNull RoundRectImageView sectionHeaderImage,
      @NonNull AppCompatTextView sectionHeaderPrevTitle,
      @NonNull LinearLayoutCompat sectionHeaderSubArea,
      @NonNull AppCompatImageView sectionHeaderSubImage,
      @NonNull AppCompatTextView sectionHeaderSubtext,
      @NonNull AppCompatTextView sectionHeaderTitle) {
    this.rootView = rootView;
    this.sectionHeaderBadge = sectionHeaderBadge;
    this.sectionHeaderImage = sectionHeaderImage;
    this.sectionHeaderPrevTitle = sectionHeaderPrevTitle;
    this.sectionHeaderSubArea = sectionHeaderSubArea;
    this.sectionHeaderSubImage = sectionHeaderSubImage;
    this.sectionHeaderSubtext = sectionHeaderSubtext;
    this.sectionHeaderTitle = sectionHeaderTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag and no one-argument overload, because the content is always added to
   * the given parent.
   */
  @NonNull
  public static ViewSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check makes a null parent fail at once with the
    // message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    } else {
      // This two-argument inflate attaches to parent. Its return value is ignored, and bind
      // searches the whole parent for the seven IDs.
      inflater.inflate(R.layout.view_section_header, parent);
      return bind(parent);
    }
  }

  @NonNull
  public static ViewSectionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id naming the missing view.
    missingId: {
      id = R.id.section_header_badge;
      BadgeTextView sectionHeaderBadge = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderBadge == null) {
        break missingId;
      }

      id = R.id.section_header_image;
      RoundRectImageView sectionHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderImage == null) {
        break missingId;
      }

      id = R.id.section_header_prev_title;
      AppCompatTextView sectionHeaderPrevTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderPrevTitle == null) {
        break missingId;
      }

      id = R.id.section_header_sub_area;
      LinearLayoutCompat sectionHeaderSubArea = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderSubArea == null) {
        break missingId;
      }

      id = R.id.section_header_sub_image;
      AppCompatImageView sectionHeaderSubImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderSubImage == null) {
        break missingId;
      }

      id = R.id.section_header_subtext;
      AppCompatTextView sectionHeaderSubtext = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderSubtext == null) {
        break missingId;
      }

      id = R.id.section_header_title;
      AppCompatTextView sectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTitle == null) {
        break missingId;
      }

      // rootView is passed on without a cast, so any View type works as the root as long as all
      // seven IDs are found under it.
      return new ViewSectionHeaderBinding(rootView, sectionHeaderBadge, sectionHeaderImage,
          sectionHeaderPrevTitle, sectionHeaderSubArea, sectionHeaderSubImage, sectionHeaderSubtext,
          sectionHeaderTitle);
    }
    // The numeric ID becomes its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
