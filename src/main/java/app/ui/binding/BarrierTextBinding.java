/*
 * Wraps a layout whose root is a FrameLayout holding a constraint Barrier and three text labels,
 * and gives typed, non-null references to them. bind resolves each child by id and hands them to
 * the private constructor, so any built instance holds all four views. Callers inflate the layout
 * themselves and pass its root to bind.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BarrierTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  private BarrierTextBinding(@NonNull FrameLayout root, @NonNull Barrier barrier,
      @NonNull AppCompatTextView labelOne, @NonNull AppCompatTextView labelTwo,
      @NonNull AppCompatTextView labelThree) {
    this.root = root;
    this.barrier = barrier;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static BarrierTextBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails, the break leaves it set to that id so the
    // message below can name the missing view.
    int id;
    missingId: {
      id = R.id.label_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.barrier_label_one;
      AppCompatTextView labelOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.barrier_label_two;
      AppCompatTextView labelTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.barrier_label_three;
      AppCompatTextView labelThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a FrameLayout. That check only
      // runs after all four children were found.
      return new BarrierTextBinding((FrameLayout) rootView, barrier, labelOne, labelTwo,
          labelThree);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message. For example, a missing label_barrier stops at the first check and is
    // reported before the labels are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
