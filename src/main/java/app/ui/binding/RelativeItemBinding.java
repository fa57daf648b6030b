/*
 * Binds a RelativeLayout-rooted item whose one required child is a TextView. bind exposes the root
 * twice, as the private root and as the public body field.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelativeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView text;

  private RelativeItemBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout body,
      @NonNull TextView text) {
    this.root = root;
    this.body = body;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RelativeItemBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type throws ClassCastException even
    // when the text view exists.
    RelativeLayout rootViewCasted = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.relative_item_text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // root and body are the same object, so changes made through body also act on what getRoot
      // returns.
      return new RelativeItemBinding(rootViewCasted, rootViewCasted, text);
    }
    // Only relative_item_text can be missing here, so it is always the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
