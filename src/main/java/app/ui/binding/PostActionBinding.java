/*
 * Binds a LinearLayout-rooted layout holding a PostActionView and an action bar. The action bar is
 * located by id as a plain View and then handed to ActionBarBinding.bind, so the result nests a
 * second binding for that subtree rather than exposing its views directly.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.PostActionView;

public final class PostActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
  
    @NonNull
    public final PostActionView postActionView;
  
    @NonNull
    public final ActionBarBinding postActionBar;
  
    private PostActionBinding(@NonNull LinearLayout root, @NonNull PostActionView postActionView,
        @NonNull ActionBarBinding postActionBar) {
      this.root = root;
      this.postActionView = postActionView;
      this.postActionBar = postActionBar;
    }
  
    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  
    @NonNull
    public static PostActionBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        id = R.id.post_action_view;
        PostActionView postActionView = ViewBindings.findChildViewById(rootView, id);
        if (postActionView == null) {
          break missingId;
        }
  
        id = R.id.post_action_bar;
        // Typed as plain View; what this view must contain is decided by ActionBarBinding.bind,
        // whose exceptions pass through this method unchanged.
        View postActionBar = ViewBindings.findChildViewById(rootView, id);
        if (postActionBar == null) {
          break missingId;
        }
        ActionBarBinding binding_postActionBar = ActionBarBinding.bind(postActionBar);
  
        // The root cast needs a LinearLayout; the nested binding is stored as it is in
        // postActionBar.
        return new PostActionBinding((LinearLayout) rootView, postActionView, binding_postActionBar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
