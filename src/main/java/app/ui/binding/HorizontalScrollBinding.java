/*
 * Wraps a view that is itself the horizontal scroll container, with no child lookups, so bind only
 * checks for null and casts.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixverel.beautyplastic.view.custom.RecycleHorizontalScrollView;

public final class HorizontalScrollBinding implements ViewBinding {
    @NonNull
    private final RecycleHorizontalScrollView root;
  
    private HorizontalScrollBinding(@NonNull RecycleHorizontalScrollView root) {
      this.root = root;
    }
  
    @Override
    @NonNull
    public RecycleHorizontalScrollView getRoot() {
      return root;
    }
  
    @NonNull
    public static HorizontalScrollBinding bind(@NonNull View rootView) {
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }
  
      // A root of any other class fails here with ClassCastException.
      return new HorizontalScrollBinding((RecycleHorizontalScrollView) rootView);
    }
  }
