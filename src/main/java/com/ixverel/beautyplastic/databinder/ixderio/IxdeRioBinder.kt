package com.ixverel.beautyplastic.databinder.ixderio

import android.app.Activity
import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.ixderio.IxdeRio
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class IxdeRioBinder: DataBinder<IxdeRio> {
	override fun bind(data: IxdeRio, context: Context, viewModel: ActionViewModel) {
		// The handler uses its argument rather than data. A non-IxdeRio argument or a missing
		// scheme does nothing.
		data.detailHandler = {
			val model = it as? IxdeRio
			model?.button?.scheme?.also {
				// A context that is not an Activity is passed as null.
				SchemeHandler.handleScheme(context as? Activity, it)
			}
		}
	}

	override fun bind(data: IxdeRio, viewModel: ActionViewModel) {
		data.detailHandler = {
			val model = it as? IxdeRio
			model?.button?.scheme?.also { viewModel.push(it) }
		}
	}
}
