/*
 * Binds the activity_developer layout: text views for api_token, fcm_token, hackle_device_id,
 * rc_token and user_id, two edit fields, two check boxes, an apply button and a navigation bar
 * under a LinearLayout root. inflate builds the layout and passes its root to bind, or bind wraps
 * a root made elsewhere. bind resolves eleven ids in a fixed order. One absent view stops
 * construction with a NullPointerException naming it, so a returned instance has every field set.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

public final class ActivityDeveloperBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a LinearLayout, narrowing the View return type that ViewBinding
   * declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apiToken;

  @NonNull
  public final AppCompatButton apply;

  @NonNull
  public final EditText developerUrlEdit;

  @NonNull
  public final TextView fcmToken;

  @NonNull
  public final TextView hackleDeviceId;

  @NonNull
  public final CheckBox logToastCheck;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final TextView rcToken;

  @NonNull
  public final TextView userId;

  @NonNull
  public final CheckBox versionNameCheck;

  @NonNull
  public final EditText versionNameEdit;

  private ActivityDeveloperBinding(@NonNull LinearLayout rootView, @NonNull TextView apiToken,
      @NonNull AppCompatButton apply, @NonNull EditText developerUrlEdit,
      @NonNull TextView fcmToken, @NonNull TextView hackleDeviceId, @NonNull CheckBox logToastCheck,
      @NonNull NavigationBarView navigationBar, @NonNull TextView rcToken, @NonNull TextView userId,
      @NonNull CheckBox versionNameCheck, @NonNull EditText versionNameEdit) {
    this.rootView = rootView;
    this.apiToken = apiToken;
    this.apply = apply;
    this.developerUrlEdit = developerUrlEdit;
    this.fcmToken = fcmToken;
    this.hackleDeviceId = hackleDeviceId;
    this.logToastCheck = logToastCheck;
    this.navigationBar = navigationBar;
    this.rcToken = rcToken;
    this.userId = userId;
    this.versionNameCheck = versionNameCheck;
    this.versionNameEdit = versionNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): with no parent there are no parent layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is the view bind
    // must receive.
    View root = inflater.inflate(R.layout.activity_developer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeveloperBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // This is a labeled block: a break skips the constructor call and falls through to the throw,
    // keeping id at the failed lookup.
    missingId: {
      id = R.id.api_token;
      TextView apiToken = ViewBindings.findChildViewById(rootView, id);
      if (apiToken == null) {
        break missingId;
      }

      // Other layouts also use the id name apply, but the lookup is scoped to this rootView's
      // children, so only the element in this subtree matches.
      id = R.id.apply;
      AppCompatButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.developer_url_edit;
      EditText developerUrlEdit = ViewBindings.findChildViewById(rootView, id);
      if (developerUrlEdit == null) {
        break missingId;
      }

      id = R.id.fcm_token;
      TextView fcmToken = ViewBindings.findChildViewById(rootView, id);
      if (fcmToken == null) {
        break missingId;
      }

      id = R.id.hackle_device_id;
      TextView hackleDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (hackleDeviceId == null) {
        break missingId;
      }

      id = R.id.log_toast_check;
      CheckBox logToastCheck = ViewBindings.findChildViewById(rootView, id);
      if (logToastCheck == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.rc_token;
      TextView rcToken = ViewBindings.findChildViewById(rootView, id);
      if (rcToken == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.version_name_check;
      CheckBox versionNameCheck = ViewBindings.findChildViewById(rootView, id);
      if (versionNameCheck == null) {
        break missingId;
      }

      // This is the last of the eleven lookups. If versionNameEdit is the only absent view, all
      // ten earlier lookups succeed and id is left at R.id.version_name_edit.
      id = R.id.version_name_edit;
      EditText versionNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (versionNameEdit == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which here matches the
      // alphabetical order of the ids looked up above.
      return new ActivityDeveloperBinding((LinearLayout) rootView, apiToken, apply,
          developerUrlEdit, fcmToken, hackleDeviceId, logToastCheck, navigationBar, rcToken, userId,
          versionNameCheck, versionNameEdit);
    }
    // getResourceName formats the id as package:type/entry, so the message gives the full name of
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
