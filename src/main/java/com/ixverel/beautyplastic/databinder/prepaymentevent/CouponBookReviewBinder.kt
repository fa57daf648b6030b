/*
 * Wires click, like and overflow-menu handlers onto each review of a CouponBookReview. One variant
 * acts directly through a Context, using SchemeHandler and a SelectOptionDialog. The other routes
 * every action through the ActionViewModel. Both share the private like routine, and handlers only
 * run when the view invokes them.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinder.DataBinder
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.activity.BaseActivity
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBookReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class CouponBookReviewBinder: DataBinder<CouponBookReview> {
    override fun bind(data: CouponBookReview, context: Context, viewModel: ActionViewModel) {
        // A null review list binds nothing. Each review gets its own closures, so a report targets
        // the review whose menu was opened.
        data.couponReviews?.forEach { prepaymentReview ->
            prepaymentReview.detailHandler = { model -> SchemeHandler.handleScheme(scheme = model.scheme) }
            prepaymentReview.user?.detailHandler = { model -> SchemeHandler.handleScheme(scheme = model.scheme) }
            // The cast yields null when the host is not a BaseActivity, and the image model may be
            // null, so its scheme is read safely.
            prepaymentReview.onClickImageDetailHandler = { model -> SchemeHandler.handleScheme(context as? BaseActivity, model?.scheme) }
            prepaymentReview.likeHandler = { data -> like(data) }
            // Options come from tag-label pairs. The tag, not the localized label, decides the
            // action, and a cancel entry is added after them.
            prepaymentReview.moreHandler = { _ ->
                val builder = SelectOptionDialog.Builder(context)
                listOf(
                    "report" to Global.appContext.getString(R.string.report_text)
                ).fold(
                    builder
                ) { acc, pair ->
                    val tag = pair.first
                    // Each option closes the dialog once its click runs.
                    acc.addOption(
                        optionStr = pair.second,
                        clickListener = {
                            when (tag) {
                                "report" -> NetworkHelper.reportContent(context, prepaymentReview)
                                else -> {}
                            }
                        },
                        close = true
                    )
                }
                builder
                    .addOptionDismiss(Global.appContext.getString(R.string.cancel))
                    .show()
            }
        }
    }

    /**
     * This variant needs no Context: navigation and dialogs are requested from the view model.
     */
    override fun bind(data: CouponBookReview, viewModel: ActionViewModel) {
        data.couponReviews?.forEach { prepaymentReview ->
            prepaymentReview.detailHandler = { model -> viewModel.push(model.scheme) }
            prepaymentReview.user?.detailHandler = { model -> viewModel.push(model.scheme) }
            prepaymentReview.onClickImageDetailHandler = { model -> viewModel.push(model?.scheme) }
            prepaymentReview.likeHandler = { data -> like(data) }
            prepaymentReview.moreHandler = { _ ->
                listOf(
                    "report" to Global.appContext.getString(R.string.report_text)
                )
                    .map { pair ->
                        val tag = pair.first
                        // Options become side-effect descriptions, and the Dismiss entry is
                        // appended after all of them, so cancel is last.
                        SideEffect.BottomDialog.SelectOption.Option.Normal(
                            pair.second,
                            {
                                when (tag) {
                                    "report" -> viewModel.reportAfterVerified(prepaymentReview)
                                    else -> {}
                                }
                            },
                            close = true
                        )
                    }
                    .plus(
                        SideEffect.BottomDialog.SelectOption.Option.Dismiss(Global.appContext.getString(R.string.cancel))
                    )
                    .let { options ->
                        viewModel.showBottomDialog(
                            SideEffect.BottomDialog.SelectOption(options)
                        )
                    }
            }
        }
    }

    /**
     * Does nothing without an id. The like state is read once, with null counted as not liked.
     * That state chooses between the deleteUrl and postUrl calls on the review's like path.
     */
    private fun like(prepaymentReview: PrepaymentReview, successHandler: (() -> Unit)? = null) {
        prepaymentReview.id?.let {
            // Uses var because the success callback flips this captured copy instead of re-reading
            // the model.
            var isLiked = prepaymentReview.isLiked == true

            NetworkManager.request(
                api = if (isLiked) {
                    DataRequestService.api().deleteUrl("prepayment_events/reviews/${it}/like")
                } else {
                    DataRequestService.api().postUrl("prepayment_events/reviews/${it}/like", hashMapOf<String, Any>())
                },
                successHandler = { response ->
                    isLiked = !isLiked
                    prepaymentReview.likeCount = if (isLiked) {
                        // The model changes only on success. For example, false with likeCount 4
                        // becomes true with 5, and a null count stays null.
                        prepaymentReview.likeCount?.inc()
                    } else {
                        prepaymentReview.likeCount?.dec()
                    }
                    prepaymentReview.isLiked = isLiked
                    ContentUpdateHelper.setUpdateVariable(prepaymentReview)
                    successHandler?.invoke()
                }
            )
        }
    }
}
