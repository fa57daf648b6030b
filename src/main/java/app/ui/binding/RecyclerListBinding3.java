/*
 * Binds a LinearLayout-rooted list layout holding a RelativeLayout header, an image icon, a text
 * caption and a RecyclerView. Either inflate overload builds LayoutIds2.recyclerList and passes
 * the root to bind. bind resolves the icon, header, caption and list in that order using
 * ResourceIds constants. A missing view ends the lookup at once and raises NullPointerException
 * with that view's resource name, so the private constructor only ever receives four non-null
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RecyclerView list;

  private RecyclerListBinding3(@NonNull LinearLayout root, @NonNull AppCompatTextView caption,
      @NonNull AppCompatImageView icon, @NonNull RelativeLayout header, @NonNull RecyclerView list) {
    this.root = root;
    this.caption = caption;
    this.icon = icon;
    this.header = header;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it hands back this layout's root; parent only
    // supplies layout params here.
    View root = inflater.inflate(LayoutIds2.recyclerList, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.listIcon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.listHeader;
      RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ResourceIds.listCaption;
      AppCompatTextView caption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // Checked last, so a layout missing both the header and the list reports only the header id.
      id = ResourceIds.recyclerList;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if the root is another type.
      return new RecyclerListBinding3((LinearLayout) rootView, caption, icon, header, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
