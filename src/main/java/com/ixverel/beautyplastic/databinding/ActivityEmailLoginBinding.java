/*
 * Binds the email login layout, rooted at a LinearLayout, to eight typed child references. inflate
 * loads R.layout.activity_email_login and passes the result to bind. bind looks each id up in a
 * fixed order and either builds the object with all eight views or throws NullPointerException
 * naming the first id it could not find.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.input.OneLineTextInputView;

public final class ActivityEmailLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout channelTalkBox;

  @NonNull
  public final OneLineTextInputView email;

  @NonNull
  public final TextView findEmail;

  @NonNull
  public final TextView findPassword;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RoundRectButton login;

  @NonNull
  public final OneLineTextInputView password;

  @NonNull
  public final RelativeLayout relBack;

  /**
   * Private, so every instance comes from bind with non-null views. Arguments are positional:
   * email and password share a type, as do findEmail and findPassword, so swapping either pair in
   * the call would compile but misassign the fields.
   */
  private ActivityEmailLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout channelTalkBox, @NonNull OneLineTextInputView email,
      @NonNull TextView findEmail, @NonNull TextView findPassword,
      @NonNull AppCompatImageView ivBack, @NonNull RoundRectButton login,
      @NonNull OneLineTextInputView password, @NonNull RelativeLayout relBack) {
    this.rootView = rootView;
    this.channelTalkBox = channelTalkBox;
    this.email = email;
    this.findEmail = findEmail;
    this.findPassword = findPassword;
    this.ivBack = ivBack;
    this.login = login;
    this.password = password;
    this.relBack = relBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent to resolve layout attributes against, and no
   * attachment.
   */
  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the layout root rather than parent, which bind
    // needs for its search and cast. Passing parent still sizes the root for that container.
    View root = inflater.inflate(R.layout.activity_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks to the throw below, with id holding that lookup's id. The order here
    // decides which id is named when several are missing.
    missingId: {
      id = R.id.channel_talk_box;
      LinearLayout channelTalkBox = ViewBindings.findChildViewById(rootView, id);
      if (channelTalkBox == null) {
        break missingId;
      }

      id = R.id.email;
      OneLineTextInputView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.find_email;
      TextView findEmail = ViewBindings.findChildViewById(rootView, id);
      if (findEmail == null) {
        break missingId;
      }

      id = R.id.find_password;
      TextView findPassword = ViewBindings.findChildViewById(rootView, id);
      if (findPassword == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.login;
      RoundRectButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      OneLineTextInputView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.rel_back;
      RelativeLayout relBack = ViewBindings.findChildViewById(rootView, id);
      if (relBack == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if bind was given a root of another
      // class, even though every child was found.
      return new ActivityEmailLoginBinding((LinearLayout) rootView, channelTalkBox, email,
          findEmail, findPassword, ivBack, login, password, relBack);
    }
    // Gives a name like "com.ixverel.beautyplastic:id/channel_talk_box" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
