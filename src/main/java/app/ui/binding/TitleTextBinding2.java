/*
 * Wraps a ConstraintLayout root holding one title text view. inflate builds the title_text layout
 * and passes its root to bind, which finds the text view or throws naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout whose root is a ConstraintLayout.
 */
public final class TitleTextBinding2 implements ViewBinding {
  @NonNull
  public final AppCompatTextView text;

  private final ConstraintLayout root;

  private TitleTextBinding2(@NonNull ConstraintLayout root, @NonNull AppCompatTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleTextBinding2 bind(@NonNull View view) {
    int id;
    // A single lookup needs no labeled block. On failure id still holds ResourceIds.title_text for
    // the message below.
    id = ResourceIds.title_text;
    AppCompatTextView appCompatTextView = (AppCompatTextView)ViewBindings.findChildViewById(view, id);
    if (appCompatTextView != null)
      return new TitleTextBinding2((ConstraintLayout)view, appCompatTextView); 
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @NonNull
  public static TitleTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    int i = LayoutIds2.title_text;
    // attachToRoot is false so that inflate returns the layout root rather than parent, which bind
    // needs for its cast. Attachment follows only when attachToParent is true, and then parent
    // must be non-null.
    View root = inflater.inflate(i, parent, false);
    if (attachToParent)
      parent.addView(root); 
    return bind(root);
  }
}
