/*
 * Gives typed, final references to the back button, menu button, action bar and title of the
 * toolbar layout, whose root must be a ConstraintLayout. inflate creates LayoutIds2.toolbar,
 * attaches it to the parent only on request, and passes the root to bind. bind resolves the four
 * ids in turn and throws a NullPointerException naming the first missing one; otherwise it builds
 * the binding.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class ToolbarBinding implements ViewBinding {

  public final AppCompatImageButton backButton;

  public final AppCompatImageButton menuButton;

  public final LinearLayout actionBar;

  public final AppCompatTextView titleText;

  private final ConstraintLayout root;

  private ToolbarBinding(ConstraintLayout root, AppCompatImageButton backButton,
                         AppCompatImageButton menuButton, LinearLayout actionBar,
                         AppCompatTextView titleText) {
    this.root = root;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.actionBar = actionBar;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params from the parent's
    // type without adding it; with attachToParent true, the parent must be non-null for the
    // addView below.
    View root = inflater.inflate(LayoutIds2.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with that view's id.
    int id;
    missingId: {
      // Storing the id before each lookup lets the code after the block report exactly the id that
      // was not found.
      id = R.id.toolbar_back_button;
      AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_button;
      AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.toolbar_action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it is
      // reached only after all four lookups have succeeded.
      return new ToolbarBinding((ConstraintLayout) rootView, backButton, menuButton, actionBar,
          titleText);
    }
    // getResourceName gives the full package:type/entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
