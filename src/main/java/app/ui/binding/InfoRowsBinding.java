/*
 * Binds a LinearLayout-rooted layout of label and text rows, looking up ten children by
 * R.id.info_* IDs and holding them in public final fields. bind is the only way to construct an
 * instance. It checks each lookup in order and throws on the first absent ID, so every field is
 * non-null in any instance even though the fields carry no nullness annotations.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Final with a private constructor, so every instance has passed the checks in bind.
 */
public final class InfoRowsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and returned unchanged by getRoot.
   */
  private final LinearLayout rootView;

  public final AppCompatTextView labelText;

  /**
   * firstLayout, secondLayout and lastLayout are bound from info_first_layout, info_second_layout
   * and info_last_layout; the binding records no nesting between these containers and the text
   * fields.
   */
  public final LinearLayout firstLayout;

  public final AppCompatTextView valueText;

  public final LinearLayout secondLayout;

  /**
   * The four numbered text fields map one-to-one to info_third_text through info_sixth_text.
   */
  public final AppCompatTextView thirdText;

  public final AppCompatTextView fourthText;

  public final AppCompatTextView fifthText;

  public final AppCompatTextView sixthText;

  public final LinearLayout lastLayout;

  public final AppCompatTextView lastText;

  /**
   * Assigns each argument to its field with no checks of its own; bind is what rejects missing
   * views before this runs.
   */
  private InfoRowsBinding(final LinearLayout rootView, final AppCompatTextView labelText,
      final LinearLayout firstLayout, final AppCompatTextView valueText,
      final LinearLayout secondLayout, final AppCompatTextView thirdText,
      final AppCompatTextView fourthText, final AppCompatTextView fifthText,
      final AppCompatTextView sixthText, final LinearLayout lastLayout,
      final AppCompatTextView lastText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.firstLayout = firstLayout;
    this.valueText = valueText;
    this.secondLayout = secondLayout;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.lastLayout = lastLayout;
    this.lastText = lastText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each ID among the descendants of rootView in field order and throws
   * NullPointerException on the first one that is absent, with a message built from
   * getResourceName. For example, if valueText is missing, the message ends in id/info_value, and
   * the seven lookups after it never run. Casts to AppCompatTextView or LinearLayout throw
   * ClassCastException when a view of another class carries the ID.
   */
  public static InfoRowsBinding bind(@NonNull final View rootView) {
    final AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.info_label);
    if (labelText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.info_label);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.info_first_layout);
    if (firstLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.info_first_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.info_value);
    if (valueText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.info_value);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.info_second_layout);
    if (secondLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.info_second_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView thirdText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.info_third_text);
    if (thirdText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.info_third_text);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView fourthText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.info_fourth_text);
    if (fourthText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.info_fourth_text);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView fifthText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.info_fifth_text);
    if (fifthText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.info_fifth_text);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView sixthText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.info_sixth_text);
    if (sixthText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.info_sixth_text);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final LinearLayout lastLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.info_last_layout);
    if (lastLayout == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.info_last_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    final AppCompatTextView lastText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.info_last_text);
    if (lastText == null) {
      final String resourceName = rootView.getResources().getResourceName(R.id.info_last_text);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // Reached only after all ten lookups succeed; the cast of the root to LinearLayout is the last
    // step that can fail.
    return new InfoRowsBinding((LinearLayout) rootView, labelText, firstLayout, valueText, secondLayout, thirdText, fourthText, fifthText, sixthText, lastLayout, lastText);
  }
}
