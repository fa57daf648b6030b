/*
 * Binds the views of the viewholder_exhibition_event_cell_b layout to typed fields. It holds a
 * thumbnail, an event name, a price and a region/hospital text view. inflate creates the layout
 * and passes its root to bind. bind casts the root to serve as container, then looks up four
 * required children by id. It throws a NullPointerException naming the first missing one, or else
 * returns an immutable holder. container and getRoot return the same ConstraintLayout object.
 */
package com.ixverel.beautyplastic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.R;
import com.ixverel.beautyplastic.view.custom.RoundRectImageView;

public final class ViewholderExhibitionEventCellBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the root view itself here, so it is identical to rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView eventName;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView regionHospital;

  @NonNull
  public final RoundRectImageView thumbnailImage;

  private ViewholderExhibitionEventCellBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView eventName,
      @NonNull AppCompatTextView price, @NonNull AppCompatTextView regionHospital,
      @NonNull RoundRectImageView thumbnailImage) {
    this.rootView = rootView;
    this.container = container;
    this.eventName = eventName;
    this.price = price;
    this.regionHospital = regionHospital;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderExhibitionEventCellBBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderExhibitionEventCellBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. parent still shapes the root's layout params, and the
    // root is attached below so that bind sees the root.
    View root = inflater.inflate(R.layout.viewholder_exhibition_event_cell_b, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderExhibitionEventCellBBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a ConstraintLayout throws
      // ClassCastException before any missing id could be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Checks follow field order. If event_name and price are both absent, event_name is named.
      id = R.id.event_name;
      AppCompatTextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.region_hospital;
      AppCompatTextView regionHospital = ViewBindings.findChildViewById(rootView, id);
      if (regionHospital == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      RoundRectImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The root is cast a second time and passed again as rootView, so both fields hold the same
      // object.
      return new ViewholderExhibitionEventCellBBinding((ConstraintLayout) rootView, container,
          eventName, price, regionHospital, thumbnailImage);
    }
    // Reached only by a break. id holds the failed lookup, which getResourceName renders as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
