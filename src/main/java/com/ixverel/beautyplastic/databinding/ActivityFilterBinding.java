/*
 * Gives typed access to the views of the activity_filter layout. inflate builds the tree and calls
 * bind. bind finds two buttons and a RecyclerView by id, plus one included section under
 * contents_toolbar, which becomes its own nested FrameContentsToolbarBinding. The lookups run in a
 * fixed order and the first absent id ends the search with an exception. A returned instance
 * therefore holds every view, with the root typed as LinearLayout.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ActivityFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton complete;

  @NonNull
  public final FrameContentsToolbarBinding contentsToolbar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final AppCompatButton reset;

  private ActivityFilterBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton complete,
      @NonNull FrameContentsToolbarBinding contentsToolbar, @NonNull RecyclerView recycler,
      @NonNull AppCompatButton reset) {
    this.rootView = rootView;
    this.complete = complete;
    this.contentsToolbar = contentsToolbar;
    this.recycler = recycler;
    this.reset = reset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.complete;
      AppCompatButton complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.contents_toolbar;
      // Found as a plain View because this class does not use it directly; its own views are
      // reached through the nested binding.
      View contentsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (contentsToolbar == null) {
        break missingId;
      }
      // Runs right after its root is found. If that call throws, the exception leaves this method
      // before recycler and reset are looked up, and without the message below.
      FrameContentsToolbarBinding binding_contentsToolbar = FrameContentsToolbarBinding.bind(contentsToolbar);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.reset;
      AppCompatButton reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      // Reached only after all four lookups and the nested bind succeeded; rootView must be a
      // LinearLayout for this cast.
      return new ActivityFilterBinding((LinearLayout) rootView, complete, binding_contentsToolbar,
          recycler, reset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
