/*
 * Binds a ConstraintLayout page holding a navigation bar and a WebView, both found by ids from
 * ResourceIds. inflate creates the page from its layout and passes the new root to bind. bind can
 * also be applied to a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding2 implements ViewBinding {
    private final ConstraintLayout root;
    public final NavigationBarView navigationBar;
    public final WebView webView;

    private WebViewBinding2(
            ConstraintLayout root,
            NavigationBarView navigationBar,
            WebView webView
    ) {
        this.root = root;
        this.navigationBar = navigationBar;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static WebViewBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout params and never attaches. When attachToParent is
     * true, addView attaches the page afterwards, which needs a non-null parent, and the binding
     * still wraps the page root.
     */
    public static WebViewBinding2 inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(LayoutIds2.webViewPage, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The navigation bar is looked up before the web view, so a page missing both reports the
     * navigation bar id. Neither view is configured here; they are only found and stored.
     */
    public static WebViewBinding2 bind(View rootView) {
        int id;

        id = ResourceIds.navigationBar;
        NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id);
        if (navigationBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ResourceIds.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new WebViewBinding2(
                (ConstraintLayout) rootView,
                navigationBar,
                webView
        );
    }
}
