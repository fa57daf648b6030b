/*
 * Wraps a layout whose only bound view is its LinearLayout root. bind checks for null and casts,
 * with no child lookups.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleRootBinding implements ViewBinding {
	private final LinearLayout root;

	private SimpleRootBinding(LinearLayout root) {
		this.root = root;
	}

	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static SimpleRootBinding bind(View rootView) {
		// The check is explicit because no lookup touches the view first. A root that is not a
		// LinearLayout fails at the cast below with ClassCastException.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new SimpleRootBinding((LinearLayout) rootView);
	}
}
