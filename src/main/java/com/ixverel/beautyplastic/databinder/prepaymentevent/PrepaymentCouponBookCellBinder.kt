/*
 * Assigns the detail-tap callback of a coupon book cell. The Context overload also stores the
 * context as disposableActivity when it is an RxAppCompatActivity. The callback acts only when its
 * argument is a PrepaymentCouponBook.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentCouponBook
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.components.support.RxAppCompatActivity

class PrepaymentCouponBookCellBinder : DataBinder<PrepaymentCouponBook> {
    override fun bind(data: PrepaymentCouponBook, context: Context, viewModel: ActionViewModel) {
        (context as? RxAppCompatActivity)?.let { data.disposableActivity = it }
        // The scheme used is the one on the tapped argument, not on data; any other argument type
        // is ignored.
        data.detailHandler = {
            (it as? PrepaymentCouponBook)?.run {
                SchemeHandler.handleScheme(scheme = scheme)
            }

        }
    }

    /**
     * This overload leaves disposableActivity unset and routes the scheme through the view model.
     */
    override fun bind(data: PrepaymentCouponBook, viewModel: ActionViewModel) {
        data.detailHandler = {
            (it as? PrepaymentCouponBook)?.run {
                viewModel.push(scheme)
            }
        }
    }
}
