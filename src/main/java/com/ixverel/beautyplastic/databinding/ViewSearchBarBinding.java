/*
 * Wraps the search bar layout, whose root is a MaterialCardView, exposing its clear button, text
 * field and search icon as typed fields. inflate creates the view and passes it to bind, which
 * resolves the three children by ID and throws, naming the first one missing. The root is exposed
 * twice: privately through getRoot and publicly as toolbarSearchLayout, and both hold the same
 * instance.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixverel.beautyplastic.R;

public final class ViewSearchBarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageButton buttonClear;

  @NonNull
  public final AppCompatEditText edittextSearch;

  @NonNull
  public final AppCompatImageView imageviewSearchIcon;

  @NonNull
  public final MaterialCardView toolbarSearchLayout;

  private ViewSearchBarBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageButton buttonClear, @NonNull AppCompatEditText edittextSearch,
      @NonNull AppCompatImageView imageviewSearchIcon,
      @NonNull MaterialCardView toolbarSearchLayout) {
    this.rootView = rootView;
    this.buttonClear = buttonClear;
    this.edittextSearch = edittextSearch;
    this.imageviewSearchIcon = imageviewSearchIcon;
    this.toolbarSearchLayout = toolbarSearchLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the result is its own root. addView
    // attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBarBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block leaves id set to the lookup that failed, and the throw below
    // reports that ID.
    missingId: {
      id = R.id.button_clear;
      AppCompatImageButton buttonClear = ViewBindings.findChildViewById(rootView, id);
      if (buttonClear == null) {
        break missingId;
      }

      id = R.id.edittext_search;
      AppCompatEditText edittextSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearch == null) {
        break missingId;
      }

      id = R.id.imageview_search_icon;
      AppCompatImageView imageviewSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageviewSearchIcon == null) {
        break missingId;
      }

      // There is no lookup here because toolbarSearchLayout is the root itself and cannot be
      // missing. A root that is not a MaterialCardView throws ClassCastException at this cast.
      MaterialCardView toolbarSearchLayout = (MaterialCardView) rootView;

      return new ViewSearchBarBinding((MaterialCardView) rootView, buttonClear, edittextSearch,
          imageviewSearchIcon, toolbarSearchLayout);
    }
    // Reached only by a break. The numeric ID is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
