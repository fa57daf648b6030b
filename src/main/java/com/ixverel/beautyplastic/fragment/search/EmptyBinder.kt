/*
 * Routes taps on an Empty placeholder row to an optional page-event listener.
 */
package com.ixverel.beautyplastic.fragment.search

import android.content.Context
import com.ixverel.beautyplastic.fragment.etc.WebViewListener
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.Empty
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder

internal class EmptyBinder(val onEmptyButtonClickListener: WebViewListener?) :
        ModelBinder<Empty> {
	override fun supports(model: Model): Boolean
	{
		return super.supports(model)
	}
	
	override fun prepare(
		data: Empty,
		context: Context,
		viewModel: ActionViewModel
	)
	{
	}
	
	override fun bind(
		data: Empty,
		viewModel: ActionViewModel
	)
	{
		super.bind(data, viewModel)
		// Replaces any earlier handler outright; with a null listener, a tap does nothing.
		data.detailHandler = { _ ->
			onEmptyButtonClickListener?.onPageEvent()
		}
	}
}
