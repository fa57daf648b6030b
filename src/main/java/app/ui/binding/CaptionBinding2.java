/*
 * Wraps an already inflated ConstraintLayout and its caption title text view so callers reach both
 * through typed fields. The constructor is private, so bind is the only way to build one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout whose root is a ConstraintLayout.
 */
public final class CaptionBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView title;

  private final ConstraintLayout root;

  private CaptionBinding2(@NonNull ConstraintLayout root, @NonNull AppCompatTextView title,
      @NonNull ConstraintLayout container) {
    this.root = root;
    // container is the same object as root, because bind passes the cast root view for both
    // parameters.
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CaptionBinding2 bind(@NonNull View view) {
    int id;
    id = ResourceIds.caption_title;
    AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
    if (appCompatTextView == null) {
      // The numeric id is turned into its resource name only on failure, so the exception names
      // the missing view. A found title under a root that is not a ConstraintLayout fails at the
      // cast below with a ClassCastException instead.
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    } 
    ConstraintLayout constraintLayout = (ConstraintLayout)view;
    return new CaptionBinding2(constraintLayout, appCompatTextView, constraintLayout);
  }
}
