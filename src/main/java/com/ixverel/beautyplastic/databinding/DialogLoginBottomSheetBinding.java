/*
 * Binds the login bottom sheet layout to typed view fields. inflate builds the view tree from
 * R.layout.dialog_login_bottom_sheet and passes it to bind, which looks up eight required children
 * by id and hands them to the private constructor. The first child that cannot be found stops the
 * lookup and raises a NullPointerException naming its resource, so a finished binding never holds
 * a null field. bind can also be called on a view inflated elsewhere, provided its root is a
 * ConstraintLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class DialogLoginBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout channelTalkBox;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatImageView emailLogin;

  @NonNull
  public final AppCompatImageView facebookLogin;

  @NonNull
  public final AppCompatImageView kakaoLogin;

  @NonNull
  public final LinearLayout loginBox;

  @NonNull
  public final AppCompatImageView naverLogin;

  @NonNull
  public final AppCompatTextView title;

  private DialogLoginBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout channelTalkBox, @NonNull AppCompatImageView close,
      @NonNull AppCompatImageView emailLogin, @NonNull AppCompatImageView facebookLogin,
      @NonNull AppCompatImageView kakaoLogin, @NonNull LinearLayout loginBox,
      @NonNull AppCompatImageView naverLogin, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.channelTalkBox = channelTalkBox;
    this.close = close;
    this.emailLogin = emailLogin;
    this.facebookLogin = facebookLogin;
    this.kakaoLogin = kakaoLogin;
    this.loginBox = loginBox;
    this.naverLogin = naverLogin;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build layout params
    // from it. Attaching is done below only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_login_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBottomSheetBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names, so when several are missing, the one
      // earliest in that order is reported.
      id = R.id.channel_talk_box;
      LinearLayout channelTalkBox = ViewBindings.findChildViewById(rootView, id);
      if (channelTalkBox == null) {
        break missingId;
      }

      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.email_login;
      AppCompatImageView emailLogin = ViewBindings.findChildViewById(rootView, id);
      if (emailLogin == null) {
        break missingId;
      }

      id = R.id.facebook_login;
      AppCompatImageView facebookLogin = ViewBindings.findChildViewById(rootView, id);
      if (facebookLogin == null) {
        break missingId;
      }

      id = R.id.kakao_login;
      AppCompatImageView kakaoLogin = ViewBindings.findChildViewById(rootView, id);
      if (kakaoLogin == null) {
        break missingId;
      }

      id = R.id.login_box;
      LinearLayout loginBox = ViewBindings.findChildViewById(rootView, id);
      if (loginBox == null) {
        break missingId;
      }

      id = R.id.naver_login;
      AppCompatImageView naverLogin = ViewBindings.findChildViewById(rootView, id);
      if (naverLogin == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the view handed to bind is not a
      // ConstraintLayout.
      return new DialogLoginBottomSheetBinding((ConstraintLayout) rootView, channelTalkBox, close,
          emailLogin, facebookLogin, kakaoLogin, loginBox, naverLogin, title);
    }
    // Example: if close is absent, id still holds R.id.close. The message then ends with that id's
    // full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
