/*
 * Binds a LinearLayoutCompat list area and a title text under a ConstraintLayout root. bind looks
 * up the two ids in order and returns the binding, or throws a NullPointerException naming the
 * first one that is missing.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;

public final class TextRowBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat listLayout;

    @NonNull
    public final AppCompatTextView titleText;

    private TextRowBinding(@NonNull ConstraintLayout rootView,
                           @NonNull LinearLayoutCompat listLayout,
                           @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.listLayout = listLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextRowBinding bind(@NonNull View rootView) {
        // Keeps the id of the lookup in progress. If R.id.list_layout is absent, the title is
        // never looked up and the message names list_layout.
        int id;
        missingId: {
            id = R.id.list_layout;
            LinearLayoutCompat listLayout = ViewBindings.findChildViewById(rootView, id);
            if (listLayout != null) {
                id = R.id.list_title;
                AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    // The root is cast to ConstraintLayout only after both children have been
                    // found.
                    return new TextRowBinding((ConstraintLayout) rootView, listLayout, titleText);
                }
                break missingId;
            }
            break missingId;
        }
        // Reached only through a break. getResourceName gives the package:type/entry form of the
        // failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
