/*
 * Builds the main screen's view tree from LayoutIds2.mainScreen and binds its NavigationBarView
 * and RecyclerView children to final fields next to the ConstraintLayout root. Both inflate
 * overloads end in bind, and callers holding a tree they inflated themselves may call bind
 * directly. The lookups run in a fixed order, and the first missing view ends the call with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;

/**
 * main screen 主界面外观绑定
 */
public final class MainScreenBinding implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout root;

    /** 导航栏 */
    public final NavigationBarView navigationBar;
    public final RecyclerView recyclerView;

    private MainScreenBinding(@NonNull ConstraintLayout root, @NonNull NavigationBarView navigationBar, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.navigationBar = navigationBar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.navigationBar;
        NavigationBarView navigationBar = (NavigationBarView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (navigationBar != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                // The root is cast without a check, so a root of another class fails here with a
                // ClassCastException rather than the missing-view error.
                return new MainScreenBinding((ConstraintLayout) rootView, navigationBar, recyclerView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        int userLayoutId = LayoutIds2.mainScreen;
        // attachToRoot is false so the parent is used only to generate layout params; attaching is
        // left to the addView below, which needs parent to be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(userLayoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
