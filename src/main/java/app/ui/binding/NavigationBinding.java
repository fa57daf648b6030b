/*
 * Binds a LinearLayoutCompat screen holding a submit button, an agreement checkbox, a navigation
 * bar and a WebView. Both inflate overloads expand LayoutIds2.navigation and end in bind. bind
 * requires all four children by id, in that order, and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixverel.beautyplastic.view.custom.NavigationBarView;
import com.ixverel.beautyplastic.view.custom.RoundRectButton;

import app.resources3.LayoutIds2;
import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavigationBinding implements ViewBinding {
	private final LinearLayoutCompat rootView;

	public final AppCompatCheckBox agreeCheckBox;

	public final RoundRectButton submitButton;

	public final NavigationBarView navigationBar;

	public final WebView webView;

	/**
	 * The constructor takes the button before the checkbox, matching bind's lookup order. The call
	 * in bind must keep this order.
	 */
	private NavigationBinding(LinearLayoutCompat rootView, RoundRectButton submitButton,
			AppCompatCheckBox agreeCheckBox, NavigationBarView navigationBar, WebView webView) {
		this.rootView = rootView;
		this.submitButton = submitButton;
		this.agreeCheckBox = agreeCheckBox;
		this.navigationBar = navigationBar;
		this.webView = webView;
	}

	@Override
	public LinearLayoutCompat getRoot() {
		return rootView;
	}

	public static NavigationBinding bind(View rootView) {
		int id;
		missingId: {
			// The submit button is looked up first, so a layout missing both the button and the
			// checkbox reports the button id.
			id = R.id.submit_button;
			RoundRectButton submitButton = ViewBindings.findChildViewById(rootView, id);
			if (submitButton == null) {
				break missingId;
			}

			AppCompatCheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id = R.id.agree_check_box);
			if (agreeCheckBox == null) {
				break missingId;
			}

			NavigationBarView navigationBar = ViewBindings.findChildViewById(rootView, id = R.id.navigationBar);
			if (navigationBar == null) {
				break missingId;
			}

			// Found like the other children. Its declared type must match the layout's view, or
			// the assignment throws ClassCastException.
			WebView webView = ViewBindings.findChildViewById(rootView, id = R.id.web_view);
			if (webView == null) {
				break missingId;
			}

			// The root is cast to LinearLayoutCompat only after every child is found.
			return new NavigationBinding((LinearLayoutCompat) rootView, submitButton, agreeCheckBox, navigationBar, webView);
		}

		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}

	/**
	 * Inflates with no parent and no attach. The returned root is detached and has no
	 * parent-derived layout parameters.
	 */
	public static NavigationBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	/**
	 * Attach stays false during inflation so that the inflater returns the layout root, which bind
	 * expects. The manual addView then attaches it when the caller asks.
	 */
	public static NavigationBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(LayoutIds2.navigation, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
