/*
 * Binds a ConstraintLayout with a toolbar, an icon and a FrameLayout container, using ids from
 * ResourceIds. Both inflate forms build the tree from LayoutIds2.toolbarLayout and pass it to
 * bind, which throws on the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ToolbarBinding3 implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;

  public final FrameLayout containerLayout;

  public final AppCompatImageView iconView;

  public final Toolbar toolbar;

  private ToolbarBinding3(ConstraintLayout root, AppCompatImageView iconView,
      FrameLayout containerLayout, Toolbar toolbar) {
    this.root = root;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the returned root is in no
   * view hierarchy until the caller adds it.
   */
  public static ToolbarBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; when attachToParent is true, addView on a null
    // parent throws.
    View root = inflater.inflate(LayoutIds2.toolbarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ToolbarBinding3 bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.toolbarIcon;
      AppCompatImageView iconView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.containerLayout;
      FrameLayout containerLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // Looked up last, so if the icon is missing too, the error names the icon, since its check
      // runs first.
      id = ResourceIds.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three children are found; the root must be a ConstraintLayout for
      // the cast to succeed.
      return new ToolbarBinding3((ConstraintLayout) rootView, iconView, containerLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
