/*
 * Inflates and binds a ConstraintLayout whose single required child is a LottieAnimationView.
 * inflate creates the tree and always hands it to bind, which throws if the child is absent.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class LottieBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout root;

  public final LottieAnimationView animationView;

  private LottieBinding(ConstraintLayout root, LottieAnimationView animationView) {
    this.root = root;
    this.animationView = animationView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static LottieBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so that parent supplies only layout parameters, then adds
    // the view itself when asked; passing true with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds2.lottieLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LottieBinding bind(View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      LottieAnimationView animationView = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws after the child lookup has
      // succeeded.
      return new LottieBinding((ConstraintLayout) rootView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
