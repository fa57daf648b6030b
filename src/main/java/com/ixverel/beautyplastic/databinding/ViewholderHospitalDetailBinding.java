/*
 * Gives typed access to the views of the hospital detail row layout, so callers skip their own id
 * lookups. Both inflate overloads build the layout and pass its root to bind, and bind can also
 * wrap a view that is already inflated. bind checks that all six named children exist, then stores
 * the root and those children in final fields that never change afterwards. If any child is
 * missing, no instance is created.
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
import com.ixverel.beautyplastic.view.custom.TagListView;

public final class ViewholderHospitalDetailBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it receives to LinearLayout, so a root of any other
   * type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the other public view fields are set once from bind's lookups and are never null,
   * because bind throws rather than pass on a missing view.
   */
  @NonNull
  public final TagListView categoryTagList;

  @NonNull
  public final View dividerHospitalSubject;

  @NonNull
  public final AppCompatTextView ratingText;

  @NonNull
  public final AppCompatTextView textviewHospitalAddress;

  @NonNull
  public final AppCompatTextView textviewHospitalName;

  @NonNull
  public final AppCompatTextView textviewHospitalSubject;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ViewholderHospitalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TagListView categoryTagList, @NonNull View dividerHospitalSubject,
      @NonNull AppCompatTextView ratingText, @NonNull AppCompatTextView textviewHospitalAddress,
      @NonNull AppCompatTextView textviewHospitalName,
      @NonNull AppCompatTextView textviewHospitalSubject) {
    this.rootView = rootView;
    this.categoryTagList = categoryTagList;
    this.dividerHospitalSubject = dividerHospitalSubject;
    this.ratingText = ratingText;
    this.textviewHospitalAddress = textviewHospitalAddress;
    this.textviewHospitalName = textviewHospitalName;
    this.textviewHospitalSubject = textviewHospitalSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHospitalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHospitalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always left to the next step, so a null parent is fine while attachToParent is false.
    View root = inflater.inflate(R.layout.viewholder_hospital_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHospitalDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field-name order, so when several children are missing, the earliest one
      // here is reported. With both rating_text and textview_hospital_name absent, the message
      // names rating_text.
      id = R.id.category_tag_list;
      // findChildViewById searches only the views beneath rootView, so rootView's own id can never
      // satisfy this.
      TagListView categoryTagList = ViewBindings.findChildViewById(rootView, id);
      if (categoryTagList == null) {
        // Leaving the labeled block skips the return and keeps id set to the lookup that failed.
        break missingId;
      }

      id = R.id.divider_hospital_subject;
      View dividerHospitalSubject = ViewBindings.findChildViewById(rootView, id);
      if (dividerHospitalSubject == null) {
        break missingId;
      }

      id = R.id.rating_text;
      AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.textview_hospital_address;
      AppCompatTextView textviewHospitalAddress = ViewBindings.findChildViewById(rootView, id);
      if (textviewHospitalAddress == null) {
        break missingId;
      }

      id = R.id.textview_hospital_name;
      AppCompatTextView textviewHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (textviewHospitalName == null) {
        break missingId;
      }

      id = R.id.textview_hospital_subject;
      AppCompatTextView textviewHospitalSubject = ViewBindings.findChildViewById(rootView, id);
      if (textviewHospitalSubject == null) {
        break missingId;
      }

      return new ViewholderHospitalDetailBinding((LinearLayout) rootView, categoryTagList,
          dividerHospitalSubject, ratingText, textviewHospitalAddress, textviewHospitalName,
          textviewHospitalSubject);
    }
    // This runs only on failure. It gives the full resource name, for example
    // "com.ixverel.beautyplastic:id/rating_text".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException is used, so callers need no try block, and a broken layout
    // surfaces at bind time rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
