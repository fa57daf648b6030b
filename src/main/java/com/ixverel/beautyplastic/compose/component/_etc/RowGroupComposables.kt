/*
 * Holds fixed composable lambdas that draw short labels, each kept in a private val of the object
 * and handed out by a matching getter. Each lambda is built once when the object is initialized,
 * so every call to a getter returns the same instance. Callers that pass it as a content slot
 * therefore get a reference that never changes. Seven lambdas draw a one-line Text that ends in an
 * ellipsis when cut off, and the first and seventh also react to clicks. The last four pass a
 * heading string to previewTitle.
 */
package com.ixverel.beautyplastic.compose.component._etc

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.ixverel.beautyplastic.compose.component.unit.previewTitle

internal object RowGroupComposables {
	/**
	 * The click goes through a reference to a private top-level function, so the lambda captures
	 * no outside state.
	 */
	private val clickableContent1Singleton = @Composable {
		Text(
			text = "Content1",
			modifier = Modifier.clickable(onClick = ::onContent1Click),
			overflow = TextOverflow.Ellipsis,
			maxLines = 1
		)
	}
	fun getClickableContent1Singleton() = clickableContent1Singleton

	private val content2Singleton = @Composable {
		Text("Content2", overflow = TextOverflow.Ellipsis, maxLines = 1)
	}
	fun getContent2Singleton() = content2Singleton

	private val content3Singleton = @Composable {
		Text("Content3", overflow = TextOverflow.Ellipsis, maxLines = 1)
	}
	fun getContent3Singleton() = content3Singleton

	private val content4Singleton = @Composable {
		Text("Content4", overflow = TextOverflow.Ellipsis, maxLines = 1)
	}
	fun getContent4Singleton() = content4Singleton

	private val content5Singleton = @Composable {
		Text("Content5", overflow = TextOverflow.Ellipsis, maxLines = 1)
	}
	fun getContent5Singleton() = content5Singleton

	private val content6Singleton = @Composable {
		Text("Content6", overflow = TextOverflow.Ellipsis, maxLines = 1)
	}
	fun getContent6Singleton() = content6Singleton

	private val clickableContent7Singleton = @Composable {
		Text(
			text = "Content7",
			modifier = Modifier.clickable(onClick = ::onContent7Click),
			overflow = TextOverflow.Ellipsis,
			maxLines = 1
		)
	}
	fun getClickableContent7Singleton() = clickableContent7Singleton

	/**
	 * From here on, the lambdas differ only in the label string they pass to previewTitle.
	 */
	private val dividedRowSingleton = @Composable {
		previewTitle("DividedRow")
	}
	fun getDividedRowSingleton() = dividedRowSingleton

	private val arrangedFlowRowGroupSingleton = @Composable {
		previewTitle("ArrangedFlowRowGroup")
	}
	fun getArrangedFlowRowGroupSingleton() = arrangedFlowRowGroupSingleton

	private val arrangedFlowColumnGroupSingleton = @Composable {
		previewTitle("ArrangedFlowColumnGroup")
	}
	fun getArrangedFlowColumnGroupSingleton() = arrangedFlowColumnGroupSingleton

	private val equalSpacedFlowRowGroupSingleton = @Composable {
		previewTitle("EqualSpacedFlowRowGroup")
	}
	fun getEqualSpacedFlowRowGroupSingleton() = equalSpacedFlowRowGroupSingleton
}

private fun onContent7Click() {

}

private fun onContent1Click() {

}
