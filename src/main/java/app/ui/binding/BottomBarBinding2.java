/*
 * Binds the three required children of a ConstraintLayout-rooted layout, a BottomTwoButton, a
 * NavigationBarView and a RecyclerView, to public final fields. The inflate and inflateAndAttach
 * helpers both end in bind. A caller can also call bind directly on a view it has already
 * inflated. bind fails fast, naming the ID of the first child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixverel.beautyplastic.view.custom.BottomTwoButton;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class BottomBarBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final BottomTwoButton actionButtons;
    public final NavigationBarView navigationBar;
    public final RecyclerView listView;

    private BottomBarBinding2(
            ConstraintLayout root,
            BottomTwoButton actionButtons,
            NavigationBarView navigationBar,
            RecyclerView listView
    ) {
        this.root = root;
        this.actionButtons = actionButtons;
        this.navigationBar = navigationBar;
        this.listView = listView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Checks the children in a fixed order and keeps the latest ID in i, so the exception names
     * the first missing one. A found view of the wrong class throws ClassCastException instead.
     */
    public static BottomBarBinding2 bind(View view) {
        int i = ResourceIds.bottomActionButtons;
        BottomTwoButton actionButtons = (BottomTwoButton) ViewBindings.findChildViewById(view, i);
        if (actionButtons != null) {
            i = ResourceIds.bottomNavigationBar;
            NavigationBarView navigationBar = (NavigationBarView) ViewBindings.findChildViewById(view, i);
            if (navigationBar != null) {
                i = ResourceIds.recyclerView;
                RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (listView != null) {
                    return new BottomBarBinding2(
                            (ConstraintLayout) view,
                            actionButtons,
                            navigationBar,
                            listView
                    );
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(i)
        );
    }

    public static BottomBarBinding2 inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static BottomBarBinding2 inflateAndAttach(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflates with attachToParent false, so parent only supplies LayoutParams and
        // inflate returns the new root rather than parent. addView then attaches the root. Passing
        // true with a null parent fails at addView.
        View view = inflater.inflate(LayoutIds2.bottomBarScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

}
