/*
 * Gives typed access to a profile detail layout whose root is a LinearLayoutCompat. There is no
 * inflate method, so callers pass an already inflated view to bind. bind finds nine children in a
 * fixed order: six text views, an image, a LinearLayout and a ConstraintLayout. It builds the
 * binding only when every one of them is present, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class ProfileDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView textA;

  @NonNull
  public final AppCompatTextView textB;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Parameters follow bind's lookup order (subtitle, title, container, icon, label, caption,
   * panel, textA, textB), not field order. Six of them are AppCompatTextView, so their positions
   * must line up exactly with the call in bind.
   */
  private ProfileDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull LinearLayout container, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView label, @NonNull AppCompatTextView caption,
      @NonNull ConstraintLayout panel, @NonNull AppCompatTextView textA,
      @NonNull AppCompatTextView textB) {
    this.rootView = rootView;
    this.caption = caption;
    this.container = container;
    this.icon = icon;
    this.label = label;
    this.panel = panel;
    this.subtitle = subtitle;
    this.textA = textA;
    this.textB = textB;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the error message can name the one that failed.
    int id;
    missingId: {
      // The first lookup. If res_id_subtitle is missing, id still holds it at the break, and that
      // is the name reported.
      id = R.id.res_id_subtitle;
      @Nullable
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.res_id_title;
      @Nullable
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // container must be a LinearLayout, while the root is a LinearLayoutCompat. These are
      // separate types, and a view of the wrong class fails this assignment with
      // ClassCastException.
      id = R.id.res_id_container;
      @Nullable
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.res_id_icon;
      @Nullable
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.res_id_label;
      @Nullable
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.res_id_caption;
      @Nullable
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // panel is a ConstraintLayout nested inside the linear root.
      id = R.id.res_id_panel;
      @Nullable
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // res_id_text_a and res_id_text_b are the same ids that ImageCardBinding5 stores as title
      // and subtitle. Here they stay textA and textB.
      id = R.id.res_id_text_a;
      @Nullable
      AppCompatTextView textA = ViewBindings.findChildViewById(rootView, id);
      if (textA == null) {
        break missingId;
      }

      id = R.id.res_id_text_b;
      @Nullable
      AppCompatTextView textB = ViewBindings.findChildViewById(rootView, id);
      if (textB == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat. This cast runs only once all nine lookups have
      // passed.
      return new ProfileDetailBinding((LinearLayoutCompat) rootView, subtitle, title, container,
          icon, label, caption, panel, textA, textB);
    }
    // Reached only through a break. It turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
