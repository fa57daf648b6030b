/*
 * Wraps an inflated layout whose root is a FrameLayout holding one CallOutView, and exposes the
 * root and that child as final fields. Instances come only from bind. bind finds the child by id
 * and throws a NullPointerException naming that id when the child is absent.
 */
package app.ui.binding;

import com.ixverel.beautyplastic.R;

import android.view.View;
import android.widget.FrameLayout;

import com.ixverel.beautyplastic.view.custom.CallOutView;

import app.resources3.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallOutBinding implements ViewBinding {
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
	 * The root is cast only after the child is found, so a missing child produces the descriptive
	 * exception rather than a ClassCastException.
	 */
	public static CallOutBinding bind(View rootView) {
		int id;
		missingId: {
			id = R.id.call_out;
			CallOutView callOut = ViewBindings.findChildViewById(rootView, id);
			if (callOut == null) {
				break missingId;
			}

			return new CallOutBinding((FrameLayout) rootView, callOut);
		}

		throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
	}
}
