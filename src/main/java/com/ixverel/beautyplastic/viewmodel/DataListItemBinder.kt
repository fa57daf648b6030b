/*
 * For each model in list order, applies the shared DataBindHelper binding first and then every
 * custom binder of the view model.
 */
package com.ixverel.beautyplastic.viewmodel

import android.content.Context
import com.ixverel.beautyplastic.helper.DataBindHelper
import com.ixverel.beautyplastic.model.Model

internal class DataListItemBinder(
    private val context: Context,
    private val viewModel: DataListViewModel
) {
    operator fun invoke(items: List<Model>) {
        items.forEach { item ->
            DataBindHelper.bindData(item, context, viewModel)
            viewModel.customBinders.forEach {
                // A ClassCastException from one binder is swallowed, so the later binders and
                // items still run. Other exceptions propagate.
                try {
                    it.bind(item, viewModel)
                } catch(e: ClassCastException) {
                    // binders that don't handle this model type are skipped
                }
            }
        }
    }
}
