/*
 * Gives typed access to the views of the activity_hack layout. Either inflate overload builds the
 * tree and passes the root to bind. bind looks up a button, an EditText, a LinearLayout and two
 * TextViews by id, plus an included contents_toolbar section wrapped in a nested
 * FrameContentsToolbarBinding. The first id that cannot be found stops the search with a
 * NullPointerException naming it, so a returned instance holds all six views beside its
 * LinearLayout root.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ActivityHackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSubmit;

  @NonNull
  public final FrameContentsToolbarBinding contentsToolbar;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final LinearLayout passwordBox;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvVisiblePwd;

  private ActivityHackBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSubmit,
      @NonNull FrameContentsToolbarBinding contentsToolbar, @NonNull EditText etPwd,
      @NonNull LinearLayout passwordBox, @NonNull TextView tvPwd, @NonNull TextView tvVisiblePwd) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.contentsToolbar = contentsToolbar;
    this.etPwd = etPwd;
    this.passwordBox = passwordBox;
    this.tvPwd = tvPwd;
    this.tvVisiblePwd = tvVisiblePwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent; the root is inflated detached and then added.
    View root = inflater.inflate(R.layout.activity_hack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHackBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_submit;
      AppCompatButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.contents_toolbar;
      // Only the section's root is found here; the nested binding below resolves the views inside
      // it.
      View contentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contentsToolbar == null) {
        break missingId;
      }
      // If FrameContentsToolbarBinding.bind throws, its exception leaves this method before et_pwd
      // and the later ids are looked up.
      FrameContentsToolbarBinding binding_contentsToolbar = FrameContentsToolbarBinding.bind(contentsToolbar);

      // Example: with btn_submit and contents_toolbar found but this lookup null, the exception
      // names R.id.et_pwd, and password_box, tv_pwd and tv_visible_pwd go unchecked.
      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.password_box;
      LinearLayout passwordBox = ViewBindings.findChildViewById(rootView, id);
      if (passwordBox == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_visible_pwd;
      TextView tvVisiblePwd = ViewBindings.findChildViewById(rootView, id);
      if (tvVisiblePwd == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast requires rootView to be a
      // LinearLayout.
      return new ActivityHackBinding((LinearLayout) rootView, btnSubmit, binding_contentsToolbar,
          etPwd, passwordBox, tvPwd, tvVisiblePwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
