/*
 * Sets up a price comparison callout so that tapping it shows an informational bottom popup. The
 * popup has a fixed header title and one sub-text line, with content aligned to the start. Both
 * bind overloads install the same handler. The overload that takes a context ignores it and
 * delegates.
 */
package com.ixverel.beautyplastic.databinder.search

import android.content.Context

import com.ixverel.beautyplastic.compose.component.item.ui.BottomSheetAlignment
import com.ixverel.beautyplastic.compose.component.item.ui.BottomSheetContent
import com.ixverel.beautyplastic.compose.component.item.ui.BottomSheetModel
import com.ixverel.beautyplastic.compose.component.item.ui.Title
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.model.content.search.PriceComparisonCallOut
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class PriceComparisonCallOutBinder : DataBinder<PriceComparisonCallOut> {

    override fun bind(data: PriceComparisonCallOut, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }

    override fun bind(data: PriceComparisonCallOut, viewModel: ActionViewModel) {
        // The popup model is built only when the handler runs, so nothing is shown until the
        // callout's detail action fires.
        data.detailHandler = {
            viewModel.showBottomDialog(
                SideEffect.BottomDialog.ComposeBottomPopup(
                    BottomSheetModel(
                        headerTitle = Title("바비톡에 등록된 시술 정보를 기반으로 산출됩니다."),
                        contents = listOf(
                            BottomSheetContent.SubText("단순 참고 목적으로 활용해주세요.")
                        ),
                        contentAlign = BottomSheetAlignment.START
                    )
                )
            )
        }
    }
}
