/*
 * Replaces a section header bar's detail handler so that a tap opens a centered bottom popup with
 * a fixed title and description and then runs the previous handler.
 */
package com.ixverel.beautyplastic.compose.home

import android.content.Context
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.android.ui.model.BottomSheetAlignment
import com.pritalix.android.ui.model.BottomSheetContent
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.android.ui.model.Title
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.content.etc.SectionHeaderBarModel
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

internal class SectionHeaderBarHelpPopupHandler : ModelBinder<SectionHeaderBarModel> {

	override fun bind(data: SectionHeaderBarModel, context: Context, viewModel: ActionViewModel) {
	}

	override fun bindHandlers(data: SectionHeaderBarModel, viewModel: ActionViewModel) {
		// Show the explanation popup, then run the handler that was set before
		val detailHandler = data.detailHandler
		// The strings are loaded from the application context each time the header is tapped, not
		// when the handler is bound, and requireAppContext must succeed at that moment.
		data.detailHandler = f@ { detail ->
			val bottomDialogModel = BottomSheetModel(title = Title(
				Global.requireAppContext().getString(R.string.section_header_popup_title),
			), contents = listOf(BottomSheetContent.SubText(Global.requireAppContext().getString(R.string.section_header_popup_description))),
				bottomSheetAlignment = BottomSheetAlignment.CENTER)
			viewModel.showBottomDialog(SideEffect.BottomDialog.ComposeBottomPopup(bottomDialogModel))
			// The previous handler receives the header model itself rather than the detail passed
			// to this closure, and it runs after the popup request has been sent.
			detailHandler?.invoke(data)
		}
	}
}
