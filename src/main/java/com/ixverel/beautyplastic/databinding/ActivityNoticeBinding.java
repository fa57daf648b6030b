/*
 * Wraps the activity_notice layout in typed references: three buttons, the layout that groups
 * them, an image view and a scroll view. inflate builds the tree and hands its root to bind, which
 * looks up all six children by ID and requires every one. A binding is created only after all six
 * lookups succeed; otherwise bind throws with the resource name of the first view that was not
 * found.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.GlideImageView;

public final class ActivityNoticeBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonClose;

  @NonNull
  public final AppCompatButton buttonHasNotAnymore;

  @NonNull
  public final AppCompatButton buttonHasNotToday;

  /**
   * Looked up by its own ID like the buttons, so a layout change that removes this container but
   * keeps the buttons still makes bind fail.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  /**
   * Typed as the app's GlideImageView, so the view with this ID in the layout must be that class
   * or a subclass for the assignment to hold.
   */
  @NonNull
  public final GlideImageView glideimageviewNoticeImage;

  @NonNull
  public final ScrollView scrollviewNotice;

  private ActivityNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonClose, @NonNull AppCompatButton buttonHasNotAnymore,
      @NonNull AppCompatButton buttonHasNotToday, @NonNull LinearLayout buttonLayout,
      @NonNull GlideImageView glideimageviewNoticeImage, @NonNull ScrollView scrollviewNotice) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonHasNotAnymore = buttonHasNotAnymore;
    this.buttonHasNotToday = buttonHasNotToday;
    this.buttonLayout = buttonLayout;
    this.glideimageviewNoticeImage = glideimageviewNoticeImage;
    this.scrollviewNotice = scrollviewNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached tree with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's root, which bind expects; a non-null
    // parent still gives layout params.
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    // Attaching by hand needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so breaking out after any null result leaves id on
    // the missing view.
    missingId: {
      id = R.id.button_close;
      AppCompatButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_has_not_anymore;
      AppCompatButton buttonHasNotAnymore = ViewBindings.findChildViewById(rootView, id);
      if (buttonHasNotAnymore == null) {
        break missingId;
      }

      id = R.id.button_has_not_today;
      AppCompatButton buttonHasNotToday = ViewBindings.findChildViewById(rootView, id);
      if (buttonHasNotToday == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.glideimageview_notice_image;
      GlideImageView glideimageviewNoticeImage = ViewBindings.findChildViewById(rootView, id);
      if (glideimageviewNoticeImage == null) {
        break missingId;
      }

      id = R.id.scrollview_notice;
      ScrollView scrollviewNotice = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewNotice == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views, in the order the constructor
      // expects them.
      return new ActivityNoticeBinding((ConstraintLayout) rootView, buttonClose,
          buttonHasNotAnymore, buttonHasNotToday, buttonLayout, glideimageviewNoticeImage,
          scrollviewNotice);
    }
    // Example: if the first three buttons are found but button_layout is not, id is
    // R.id.button_layout and only that name is reported, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
