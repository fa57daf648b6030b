package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.ixverel.beautyplastic.view.custom.CallOutView;

import app.resources3.ResourceIds;
import s7.a_2;
import s7.b_2;

public final class CallOutBinding implements a_2 {
	private final FrameLayout rootView;

	public final CallOutView callOut;

	private CallOutBinding(FrameLayout rootView, CallOutView callOut) {
		this.rootView = rootView;
		this.callOut = callOut;
	}

	@Override
	public FrameLayout getRoot() {
		return rootView;
	}

	/**
	 * Only one child is required. If it is absent the exception names callOut, and the cast to
	 * FrameLayout is never reached.
	 */
	public static CallOutBinding bind(View rootView) {
		int id;
		missingId: {
			id = ResourceIds.callOut;
			CallOutView callOut = b_2.a(rootView, id);
			if (callOut == null) {
				break missingId;
			}

			return new CallOutBinding((FrameLayout) rootView, callOut);
		}

		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}
}
