/*
 * Wraps an already inflated list-item view whose root is a ConstraintLayout and exposes its action
 * button, name text, icon image and price text as typed fields. The static bind method looks up
 * the four children in a fixed order, stops at the first one that is absent and reports that id by
 * name; otherwise it returns a binding holding all four, so callers never see a partly filled
 * instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.RoundRectButton;

public final class ButtonItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
  
    @NonNull
    public final RoundRectButton buttonItemActionButton;
  
    @NonNull
    public final AppCompatTextView buttonItemNameText;
  
    @NonNull
    public final AppCompatImageView buttonItemIconImage;
  
    @NonNull
    public final AppCompatTextView buttonItemPriceText;
  
    private ButtonItemBinding(@NonNull ConstraintLayout root,
        @NonNull RoundRectButton buttonItemActionButton,
        @NonNull AppCompatTextView buttonItemNameText,
        @NonNull AppCompatImageView buttonItemIconImage,
        @NonNull AppCompatTextView buttonItemPriceText) {
      this.root = root;
      this.buttonItemActionButton = buttonItemActionButton;
      this.buttonItemNameText = buttonItemNameText;
      this.buttonItemIconImage = buttonItemIconImage;
      this.buttonItemPriceText = buttonItemPriceText;
    }
  
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return root;
    }
  
    @NonNull
    public static ButtonItemBinding bind(@NonNull View rootView) {
      // Holds the id of the lookup being attempted, so that after a break it still names the child
      // that was not found.
      int id;
      missingId: {
        id = ResourceIds.buttonItemActionButton;
        // The lookup's result is cast to the declared type on assignment, so a child with the
        // right id but another view class throws ClassCastException here instead of yielding null.
        RoundRectButton buttonItemActionButton = ViewBindings.findChildViewById(rootView, id);
        if (buttonItemActionButton == null) {
          break missingId;
        }
  
        id = ResourceIds.buttonItemNameText;
        AppCompatTextView buttonItemNameText = ViewBindings.findChildViewById(rootView, id);
        if (buttonItemNameText == null) {
          break missingId;
        }
  
        id = ResourceIds.buttonItemIconImage;
        AppCompatImageView buttonItemIconImage = ViewBindings.findChildViewById(rootView, id);
        if (buttonItemIconImage == null) {
          break missingId;
        }
  
        id = ResourceIds.buttonItemPriceText;
        AppCompatTextView buttonItemPriceText = ViewBindings.findChildViewById(rootView, id);
        if (buttonItemPriceText == null) {
          break missingId;
        }
  
        // Reaching this return means all four lookups succeeded; the cast then requires the root
        // itself to be a ConstraintLayout.
        return new ButtonItemBinding((ConstraintLayout) rootView, buttonItemActionButton,
            buttonItemNameText, buttonItemIconImage, buttonItemPriceText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
