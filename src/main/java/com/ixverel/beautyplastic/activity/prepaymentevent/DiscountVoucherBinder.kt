/*
 * Gives discount voucher models a click handler that first runs whatever handler the default
 * ModelBinder logic attaches. It then passes the model to the download callback. Every bind
 * rebuilds this handler.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class DiscountVoucherBinder(private val onDownloadClicked: (Model) -> Unit) :
    ModelBinder<DiscountVoucher> {

    override fun supports(model: Model) = super.supports(model)

    override fun bind(data: DiscountVoucher, context: Context, viewModel: ActionViewModel) {
        // Each bind attaches the handler again; the wrapper from the previous bind is replaced,
        // not wrapped.
        attachDetailHandler(data, viewModel)
    }

    override fun attachDetailHandler(data: DiscountVoucher, viewModel: ActionViewModel) {
        // Clearing first lets super start from no handler, so oldHandler below is never a wrapper
        // left by an earlier bind and repeated binds do not stack wrappers.
        data.detailHandler = null
        super.attachDetailHandler(data, viewModel)

        // May be null if super sets nothing; then only the download callback runs.
        val oldHandler = data.detailHandler
        data.detailHandler = { model ->
            oldHandler?.invoke(model)
            onDownloadClicked.invoke(model)
        }
    }
}
