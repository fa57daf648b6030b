/*
 * Connects a PriceComparisonCallOut to a view model. Binding stores a handler on the model, and
 * invoking that handler asks the view model to show a start-aligned bottom sheet with a fixed
 * title and one line of sub text. Nothing is shown at bind time.
 */
package app.pricecomparison

import android.content.Context
import app.core.ModelBinder
import com.pritalix.android.ui.delegate.SideEffect
import com.pritalix.android.ui.model.BottomSheetAlignment
import com.pritalix.android.ui.model.BottomSheetContent
import com.pritalix.android.ui.model.BottomSheetModel
import com.pritalix.android.ui.model.Title
import com.ixverel.beautyplastic.model.content.search.PriceComparisonCallOut
import com.ixverel.beautyplastic.viewmodel.MemoViewModel

class PriceComparisonCallOutHandler : ModelBinder<PriceComparisonCallOut> {
    /**
     * The context is not used here; both entry points end in the same handler assignment.
     */
    override fun bindWithContext(data: PriceComparisonCallOut, context: Context, viewModel: MemoViewModel) {
        bindViewModel(data, viewModel)
    }

    override fun bindViewModel(
        data: PriceComparisonCallOut,
        viewModel: MemoViewModel
    ) {
        // Each bind overwrites any earlier handler, and the lambda holds on to this viewModel.
        data.detailHandler = {
            showCompareInfoSheet(viewModel)
        }
    }

    private fun showCompareInfoSheet(viewModel: MemoViewModel) {
        viewModel.showBottomDialog(
            SideEffect.BottomDialog.ComposeBottomPopup(
                bottomSheetModel = BottomSheetModel(
                    title = Title("예시앱에 등록된 시술 정보를 기반으로 산출됩니다.") ,
                    contents = listOf(
                        BottomSheetContent.SubText("단순 참고 목적으로 활용해주세요.")
                    ),
                    bottomSheetAlignment = BottomSheetAlignment.START
                )
            )
        )
    }
}
