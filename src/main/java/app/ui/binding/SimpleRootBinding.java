package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import s7.a_2;

public final class SimpleRootBinding implements a_2 {
	private final LinearLayout root;

	private SimpleRootBinding(LinearLayout root) {
		this.root = root;
	}

	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static SimpleRootBinding bind(View rootView) {
		// Without this check a null root would pass the cast and give a binding whose getRoot
		// returns null.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new SimpleRootBinding((LinearLayout) rootView);
	}
}
