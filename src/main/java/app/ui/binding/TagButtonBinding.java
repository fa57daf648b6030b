/*
 * Binds an already inflated LinearLayout-rooted layout holding a TagButtonView, a FlexboxLayout,
 * two inner LinearLayouts and a TextView label. bind resolves the container, tag button, flex
 * layout, wrapper and label in that order. The first absent one stops the search and raises
 * NullPointerException with its resource name. The flex layout, wrapper and label use the same ids
 * that FlexTagsBinding2 looks up.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.resources3.ResourceIds;
import com.google.android.flexbox.FlexboxLayout;
import com.ixverel.beautyplastic.view.custom.TagButtonView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TagButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Found by tag_container, which is a separate view from wrapper.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TagButtonView tagButton;

  @NonNull
  public final FlexboxLayout flexLayout;

  /**
   * Found by tag_list_container, the id that FlexTagsBinding2 exposes as its container field.
   */
  @NonNull
  public final LinearLayout wrapper;

  private TagButtonBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
      @NonNull TextView label, @NonNull TagButtonView tagButton,
      @NonNull FlexboxLayout flexLayout, @NonNull LinearLayout wrapper) {
    this.root = root;
    this.container = container;
    this.label = label;
    this.tagButton = tagButton;
    this.flexLayout = flexLayout;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TagButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag_container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tag_button;
      TagButtonView tagButton = (TagButtonView) ViewBindings.findChildViewById(rootView, id);
      if (tagButton == null) {
        break missingId;
      }

      id = R.id.tag_flex_layout;
      FlexboxLayout flexLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      id = R.id.tag_list_container;
      LinearLayout wrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.tag_label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. rootView must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new TagButtonBinding((LinearLayout) rootView, container, label, tagButton, flexLayout,
          wrapper);
    }
    // For example, with tag_button missing, id was last set to tag_button, so that name is
    // reported and the three later ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
