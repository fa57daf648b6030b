/*
 * Gives typed access to the views of the real-time talk detail header layout. inflate builds the
 * view tree from the layout resource and hands its root to bind. bind looks up the required
 * children by id and throws if one is absent. The root view is also stored as
 * channelDescriptionContainer, so that field and getRoot return the same LinearLayoutCompat. The
 * constructor is private, so instances come only from inflate or bind.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;

public final class ComponentHeaderRealTimeTalkDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView channelDescription;

  /**
   * Holds the root view itself rather than a looked-up child, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayoutCompat channelDescriptionContainer;

  @NonNull
  public final AppCompatImageButton topBottomArrow;

  private ComponentHeaderRealTimeTalkDetailBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView channelDescription,
      @NonNull LinearLayoutCompat channelDescriptionContainer,
      @NonNull AppCompatImageButton topBottomArrow) {
    this.rootView = rootView;
    this.channelDescription = channelDescription;
    this.channelDescriptionContainer = channelDescriptionContainer;
    this.topBottomArrow = topBottomArrow;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentHeaderRealTimeTalkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-derived layout params and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentHeaderRealTimeTalkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent is still passed so it can supply layout params
    // for the root. When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    View root = inflater.inflate(R.layout.component_header_real_time_talk_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentHeaderRealTimeTalkDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this labelled block to the shared throw below; only a complete
    // set of views returns from inside it.
    missingId: {
      id = R.id.channel_description;
      AppCompatTextView channelDescription = ViewBindings.findChildViewById(rootView, id);
      if (channelDescription == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayoutCompat.
      LinearLayoutCompat channelDescriptionContainer = (LinearLayoutCompat) rootView;

      id = R.id.top_bottom_arrow;
      AppCompatImageButton topBottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (topBottomArrow == null) {
        break missingId;
      }

      return new ComponentHeaderRealTimeTalkDetailBinding((LinearLayoutCompat) rootView,
          channelDescription, channelDescriptionContainer, topBottomArrow);
    }
    // getResourceName turns the numeric id into its resource name, so a missing top_bottom_arrow
    // is reported by that entry name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
