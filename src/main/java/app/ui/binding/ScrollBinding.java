/*
 * Binds a LinearLayoutCompat root holding a header LinearLayoutCompat, a ScrollView and a footer
 * LinearLayoutCompat, looked up in that order by their ids. inflate creates the view from
 * LayoutIds2.scroll and binds it. bind throws naming the first id that was not found.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollBinding implements ViewBinding {
    private final LinearLayoutCompat rootLayout;
    /**
     * headerLayout and footerLayout share a type, so only their ids keep them apart; the footer
     * uses the scroll_footer_layout id.
     */
    public final LinearLayoutCompat headerLayout;
    public final ScrollView scrollView;
    public final LinearLayoutCompat footerLayout;

    private ScrollBinding(
            LinearLayoutCompat rootLayout,
            LinearLayoutCompat headerLayout,
            ScrollView scrollView,
            LinearLayoutCompat footerLayout
    ) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.footerLayout = footerLayout;
    }

    public static ScrollBinding bind(View view) {
        int id = R.id.header_layout;
        LinearLayoutCompat headerLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (headerLayout != null) {
            // The ScrollView is the second lookup. If it is missing, the footer is never searched
            // and the scrollView id is reported.
            id = R.id.scrollView;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, id);
            if (scrollView != null) {
                id = R.id.scroll_footer_layout;
                LinearLayoutCompat footerLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                if (footerLayout != null) {
                    return new ScrollBinding(
                            (LinearLayoutCompat) view,
                            headerLayout,
                            scrollView,
                            footerLayout
                    );
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ScrollBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean addToParent
    ) {
        // attachToRoot false keeps the LinearLayoutCompat root as the returned view so bind can
        // cast it. When addToParent is true, parent must be non-null.
        View view = inflater.inflate(LayoutIds2.scroll, parent, false);
        if (addToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }
}
