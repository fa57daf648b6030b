/*
 * Binds a layout with a ConstraintLayout root and one WebView child. inflate builds the tree from
 * LayoutIds2.webViewScreen, adds it to parent if asked, and hands it to bind. bind finds the
 * web_view child or throws a NullPointerException naming that id.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;

public final class WebViewBinding implements androidx.viewbinding.ViewBinding {

    private final ConstraintLayout root;

    public final WebView webView;

    private WebViewBinding(@NonNull ConstraintLayout root, @NonNull WebView webView) {
        this.root = root;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.web_view;
        WebView webView = (WebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
            return new WebViewBinding((ConstraintLayout) rootView, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        int userLayoutId = LayoutIds2.webViewScreen;
        // attachToRoot stays false so parent only supplies layout params; when attachToParent is
        // true, parent must be non-null for the addView below.
        View root = inflater.inflate(userLayoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
