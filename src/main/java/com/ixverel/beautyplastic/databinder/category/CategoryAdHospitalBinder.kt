/*
 * Binds a hospital ad: it sets an impression handler that reports the ad's impression scheme, and
 * it runs a CategoryAdHospitalCellBinder for each cell. Both overloads do the same, but only one
 * passes the context to the cells.
 */
package com.ixverel.beautyplastic.databinder.category

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.model.content.category.CategoryAdHospital
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class CategoryAdHospitalBinder: DataBinder<CategoryAdHospital> {
	override fun bind(data: CategoryAdHospital, context: Context, viewModel: ActionViewModel) {
		data.impressionHandler = {
			it.impressionScheme?.let { NetworkHelper.sendImpression(it) }
			if (it is CategoryAdHospital && it.hasSingleCell())
				it.data.first().runImpression()
		}

		data.data.forEach {
			// A new cell binder is built for each cell, and data.let hands it the parent ad, not
			// the cell.
			data.let { CategoryAdHospitalCellBinder(it) }.bind(it, context, viewModel)
		}
	}

	override fun bind(data: CategoryAdHospital, viewModel: ActionViewModel) {
		data.impressionHandler = {
			it.impressionScheme?.let { NetworkHelper.sendImpression(it) }
			if (it is CategoryAdHospital && it.hasSingleCell())
				it.data.first().runImpression()
		}

		data.data.forEach {
			data.let { CategoryAdHospitalCellBinder(it) }.bind(it, viewModel)
		}
	}
}
