/*
 * Binds a web page screen: a ConstraintLayout with an AppCompatButton, a NavigationBarView, a
 * ProgressBar and a WebView. Both inflate overloads build the layout from
 * LayoutIds2.webViewLayoutId and call bind. bind reads its child IDs from ResourceIds rather than
 * R.id. Any missing child makes bind throw with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewBinding3 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatButton actionButton;

    public final NavigationBarView navigationBar;

    public final ProgressBar progressBar;

    public final WebView webView;

    private WebViewBinding3(ConstraintLayout rootView, AppCompatButton actionButton,
            NavigationBarView navigationBar, ProgressBar progressBar, WebView webView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.navigationBar = navigationBar;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @Override

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run button, navigation bar, progress bar, web view. Control reaches the return only
     * when all four are non-null; otherwise id still holds the failed lookup's ID for the message.
     * Example: a layout lacking the progress bar reports ResourceIds.progressBarId.
     */
    public static WebViewBinding3 bind(View rootView) {
        int id;
        id = ResourceIds.actionButtonId;
        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ResourceIds.navigationBarId;
            NavigationBarView navigationBar = (NavigationBarView) ViewBindings.findChildViewById(rootView, id);
            if (navigationBar != null) {
                id = ResourceIds.progressBarId;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    id = ResourceIds.webViewId;
                    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
                    if (webView != null) {
                        return new WebViewBinding3((ConstraintLayout) rootView, actionButton,
                                    navigationBar, progressBar, webView);
                    }}}}
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attach, so the caller must place getRoot into a hierarchy.
     */
    public static WebViewBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets it supply layout parameters. When attachToParent
        // is true the view is added here, and a null parent then fails at addView.
        View root = inflater.inflate(LayoutIds2.webViewLayoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
