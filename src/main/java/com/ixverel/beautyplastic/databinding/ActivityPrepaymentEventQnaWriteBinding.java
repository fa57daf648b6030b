/*
 * Connects the layout R.layout.activity_prepayment_event_qna_write to typed fields, so callers
 * reach its views without looking each one up. inflate builds the view tree and passes it to bind.
 * bind finds every required child by id, wraps the event_container subtree in its own nested
 * binding, and only then calls the private constructor. The resulting object keeps the root and
 * nine view references, none of which change afterwards. Code that already has the tree can call
 * bind directly, as long as the root is a LinearLayout and every listed id exists beneath it.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;
import com.ixverel.beautyplastic.view.custom.RoundRectTextInput;
import com.ixverel.beautyplastic.view.custom.RoundRectTextView;

/**
 * The constructor is private, so instances come only from bind. By the time one exists, bind has
 * checked every field for null.
 */
public final class ActivityPrepaymentEventQnaWriteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectButton buttonComplete;

  /**
   * This field holds a binding object, not a View. Children of the included layout are reached
   * through it, and its root is the view found under event_container.
   */
  @NonNull
  public final ViewholderPrepaymentEventSimpleBinding eventContainer;

  @NonNull
  public final RoundRectTextInput inputQuestion;

  @NonNull
  public final RoundRectTextInput inputTitle;

  @NonNull
  public final NavigationBarView navigationBar;

  @NonNull
  public final RoundRectTextView selectedType;

  @NonNull
  public final AppCompatTextView textQuestion;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatTextView textType;

  private ActivityPrepaymentEventQnaWriteBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectButton buttonComplete,
      @NonNull ViewholderPrepaymentEventSimpleBinding eventContainer,
      @NonNull RoundRectTextInput inputQuestion, @NonNull RoundRectTextInput inputTitle,
      @NonNull NavigationBarView navigationBar, @NonNull RoundRectTextView selectedType,
      @NonNull AppCompatTextView textQuestion, @NonNull AppCompatTextView textTitle,
      @NonNull AppCompatTextView textType) {
    this.rootView = rootView;
    this.buttonComplete = buttonComplete;
    this.eventContainer = eventContainer;
    this.inputQuestion = inputQuestion;
    this.inputTitle = inputTitle;
    this.navigationBar = navigationBar;
    this.selectedType = selectedType;
    this.textQuestion = textQuestion;
    this.textTitle = textTitle;
    this.textType = textType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout typed as such, so callers can use LinearLayout methods without a
    // cast. This is the view to pass to setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityPrepaymentEventQnaWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout attributes are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrepaymentEventQnaWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params for root without
    // adding it. The addView below attaches it only on request, so calling with true and a null
    // parent throws a NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.activity_prepayment_event_qna_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrepaymentEventQnaWriteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a null result breaks out with id still naming the
      // view that failed. Checks run in this fixed order: if input_title and text_type are both
      // absent, the error names input_title and the later lookups never run.
      id = R.id.button_complete;
      RoundRectButton buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.event_container;
      View eventContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventContainer == null) {
        break missingId;
      }
      // Only the included root is checked here. Its children are handed to the nested binding's
      // bind, which resolves them within that subtree.
      ViewholderPrepaymentEventSimpleBinding eventContainerBinding = ViewholderPrepaymentEventSimpleBinding.bind(eventContainer);

      id = R.id.input_question;
      RoundRectTextInput inputQuestion = ViewBindings.findChildViewById(rootView, id);
      if (inputQuestion == null) {
        break missingId;
      }

      id = R.id.input_title;
      RoundRectTextInput inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.selected_type;
      RoundRectTextView selectedType = ViewBindings.findChildViewById(rootView, id);
      if (selectedType == null) {
        break missingId;
      }

      id = R.id.text_question;
      AppCompatTextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_type;
      AppCompatTextView textType = ViewBindings.findChildViewById(rootView, id);
      if (textType == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type fails here with a
      // ClassCastException, not with the missing-view error.
      return new ActivityPrepaymentEventQnaWriteBinding((LinearLayout) rootView, buttonComplete,
          eventContainerBinding, inputQuestion, inputTitle, navigationBar, selectedType,
          textQuestion, textTitle, textType);
    }
    // getResourceName turns the int id into its full package, type and entry name, so the message
    // names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
