/*
 * Binds a screen rooted in a CoordinatorLayout that holds five required children. inflate
 * delegates to inflateWithParent with no parent. inflateWithParent inflates the layout, optionally
 * adds it to the parent, and then hands it to bind. bind resolves the children in order and throws
 * on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint;

public final class ListScreenBinding4 implements ViewBinding {
    private final CoordinatorLayout rootView;
    public final BottomTwoButton filterButton;
    /**
     * Held as a plain View, so its widget type is not checked.
     */
    public final View dimView;
    public final FrameLayout containerLayout;
    public final RecyclerView recyclerView;
    public final TextViewCompatTint tagsText;

    private ListScreenBinding4(
            CoordinatorLayout coordinatorLayout,
            BottomTwoButton filterButton,
            View dimView,
            FrameLayout l,
            RecyclerView rl,
            TextViewCompatTint textView) {
        this.rootView = coordinatorLayout;
        this.filterButton = filterButton;
        this.dimView = dimView;
        this.containerLayout = l;
        this.recyclerView = rl;
        this.tagsText = textView;
    }

    /**
     * For example, if the bottom button and overlay are found but the container is not, i is
     * ResourceIds.listContainer at the throw, and that ID's resource name is reported.
     */
    public static ListScreenBinding4 bind(View view) {
        int i = ResourceIds.listBottomButton;
        BottomTwoButton bottomFilterButton = (BottomTwoButton) ViewBindings.findChildViewById(view, i);
        if (bottomFilterButton != null) {
            i = ResourceIds.listOverlay;
            View listOverlay = ViewBindings.findChildViewById(view, i);
            if (listOverlay != null) {
                i = ResourceIds.listContainer;
                FrameLayout rootCoordinator = (FrameLayout) ViewBindings.findChildViewById(view, i);
                if (rootCoordinator != null) {
                    i = ResourceIds.listRecycler;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                    if (recyclerView != null) {
                        i = ResourceIds.listTagsText;
                        TextViewCompatTint tagsText = (TextViewCompatTint) ViewBindings.findChildViewById(view, i);
                        if (tagsText != null) {
                            return new ListScreenBinding4((CoordinatorLayout) view, bottomFilterButton, listOverlay, rootCoordinator, recyclerView, tagsText);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ListScreenBinding4 inflate(LayoutInflater layoutInflater) {
        // With a null parent the inflater has no parent to build layout params from, so the root's
        // layout attributes get no parent params. Passing attach false avoids calling addView on
        // null.
        return inflateWithParent(layoutInflater, null, false);
    }

    public static ListScreenBinding4 inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // Inflating with attachToRoot false and calling addView separately means the returned
        // binding always wraps the inflated root, whether or not it was attached. attach true
        // needs a non-null parent.
        View view = layoutInflater.inflate(com.ixverel.beautyplastic.R.layout.list_screen4, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
