/*
 * Exposes the flexbox container of a tag row so callers can add or clear tag views in it directly.
 * bind checks that the child exists and wraps the root, which must be a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.google.android.flexbox.FlexboxLayout;

public final class FlexTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout tagsLayout;

  private FlexTagsBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout tagsLayout) {
    this.rootView = rootView;
    this.tagsLayout = tagsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexTagsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = com.ixverel.beautyplastic.R.id.flex_tags_id;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      return new FlexTagsBinding((LinearLayout) rootView, tagsLayout);
    }
    // getResourceName turns the failing numeric id into its package:type/name form for the
    // message; an id with no resource entry raises Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
