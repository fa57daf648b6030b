/*
 * Binds a ConstraintLayout holding three text views found by R.id.stats_first_text,
 * stats_second_text and stats_third_text. bind throws NullPointerException naming the first absent
 * ID, and otherwise returns a binding whose getRoot is the root it was given.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Final with a private constructor, so each instance has passed the three checks in bind.
 */
public final class StatsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstText;

  @NonNull
  public final AppCompatTextView secondText;

  @NonNull
  public final AppCompatTextView thirdText;

  private StatsBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatTextView firstText, @NonNull final AppCompatTextView secondText,
      @NonNull final AppCompatTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout; that cast comes last, so a wrong root type is reported
   * only when all three text views exist. Each text lookup is also cast to AppCompatTextView,
   * which throws ClassCastException for another view class under the same ID.
   */
  @NonNull
  public static StatsBinding bind(@NonNull final View rootView) {
    final AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.stats_first_text);
    if (firstText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.stats_first_text);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.stats_second_text);
    if (secondText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.stats_second_text);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView thirdText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.stats_third_text);
    if (thirdText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.stats_third_text);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new StatsBinding((ConstraintLayout) rootView, firstText, secondText, thirdText);
  }
}
