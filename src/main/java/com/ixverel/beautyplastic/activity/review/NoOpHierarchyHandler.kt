/*
 * Takes two char sequences, a view-group hierarchy change event and a nullable Void, and does
 * nothing with any of them.
 */
package com.ixverel.beautyplastic.activity.review

import com.jakewharton.rxbinding.view.ViewGroupHierarchyChangeEvent

private object NoOpHierarchyHandler : (CharSequence, CharSequence, ViewGroupHierarchyChangeEvent, Void?) -> Unit {

	override fun invoke(
			before: CharSequence,
			start: CharSequence,
			count: ViewGroupHierarchyChangeEvent,
			added: Void?
	) {
	}
}
