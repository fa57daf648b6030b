/*
 * Binds a settings panel rooted in a LinearLayout to five child views and one nested binding. The
 * toolbar_panel child is not kept as a view; instead it is bound in turn by SearchHeaderBinding,
 * so this binding wraps another. Both inflate forms end in bind, which checks six ids in a fixed
 * order and throws with the resource name of the first one absent. Only a full match reaches the
 * private constructor.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class SettingsPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final CheckBox enabledCheck;

  @NonNull
  public final RelativeLayout panelLayout;

  @NonNull
  public final ScrollView scrollView;

  /**
   * A nested binding over the toolbar_panel view rather than the view itself. Its own fields
   * expose the children of that part of the layout.
   */
  @NonNull
  public final SearchHeaderBinding toolbarPanel;

  private SettingsPanelBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull SearchHeaderBinding toolbarPanel, @NonNull AppCompatImageView iconImage,
      @NonNull CheckBox enabledCheck, @NonNull RelativeLayout panelLayout,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.toolbarPanel = toolbarPanel;
    this.iconImage = iconImage;
    this.enabledCheck = enabledCheck;
    this.panelLayout = panelLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, which leaves the root without layout params
   * from a parent.
   */
  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent set to false still lets a non-null parent supply layout
    // params, and adding the view afterwards keeps the inflated root as the view that is bound.
    // Passing true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(LayoutIds2.settingsPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.settings_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_panel;
      // Looked up as a plain View, because only SearchHeaderBinding.bind needs its concrete type.
      View toolbarPanel = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPanel == null) {
        break missingId;
      }
      // The nested bind runs straight after the lookup and before the remaining ones. Any
      // exception it throws leaves this method directly, skipping both the missingId report and
      // the lookups for the icon, check box, panel and scroll view.
      SearchHeaderBinding binding_toolbarPanel = SearchHeaderBinding.bind(toolbarPanel);

      id = R.id.settings_icon_image;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.enabled_check;
      CheckBox enabledCheck = ViewBindings.findChildViewById(rootView, id);
      if (enabledCheck == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      RelativeLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // binding_toolbarPanel goes second, matching the constructor's parameter order rather than
      // the order in which the fields are declared.
      return new SettingsPanelBinding((LinearLayout) rootView, titleText, binding_toolbarPanel,
          iconImage, enabledCheck, panelLayout, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
