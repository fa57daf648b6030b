/*
 * Installs a CouponBook's tap handlers so that opening the book, or its review action, pushes a
 * scheme onto the ActionViewModel. The context-aware variant ignores the context and installs the
 * same handlers.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context
import app.core.ModelBinder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBook
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class CouponBookBinder : ModelBinder<CouponBook> {

    override fun bind(data: CouponBook, viewModel: ActionViewModel) {
        data.detailHandler = { model ->
            val couponBook = model as? CouponBook
            if (couponBook != null) {
                viewModel.push(couponBook.scheme)
            }
        }

        data.handlers["launch_review_scheme"] = { model: Model ->
            val couponBook = model as? CouponBook
            if (couponBook != null) {
                // When reviewScheme is null, the main scheme is used instead, so the review action
                // still navigates somewhere.
                val modelScheme = couponBook.reviewScheme ?: couponBook.scheme
                viewModel.push(modelScheme)
            }
        }
    }

    override fun bindWithContext(data: CouponBook, context: Context, viewModel: ActionViewModel) {
        bind(data, viewModel)
    }
}
