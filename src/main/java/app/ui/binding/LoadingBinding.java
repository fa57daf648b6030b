/*
 * Binds a loading layout whose RelativeLayout root holds one ContentLoadingProgressBar. The
 * inflate overloads create the layout from the LayoutIds2.loading resource and hand the result to
 * bind, which either finds the bar or throws naming the missing id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class LoadingBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
  
    @NonNull
    public final ContentLoadingProgressBar loadingProgressBar;
  
    private LoadingBinding(@NonNull RelativeLayout root,
        @NonNull ContentLoadingProgressBar loadingProgressBar) {
      this.root = root;
      this.loadingProgressBar = loadingProgressBar;
    }
  
    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return root;
    }
  
    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
        // This id comes from R.id, and if the bar is absent the message built below reports it by
        // its resource name, in the package:id/entry form.
        id = R.id.loading_progress_bar;
        ContentLoadingProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (loadingProgressBar == null) {
          break missingId;
        }
  
        return new LoadingBinding((RelativeLayout) rootView, loadingProgressBar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  
    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }
  
    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Inflation never attaches directly; passing parent only lets its layout parameters apply.
      // When attachToParent is true, parent must be non-null or addView throws
      // NullPointerException.
      View root = inflater.inflate(LayoutIds2.loading, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }
  }
