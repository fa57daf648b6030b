/*
 * Attaches handlers to every review inside a CouponBookReview: opening the review or its author,
 * opening a tapped image, toggling a like, and a "more" menu whose only action is reporting. bind
 * routes navigation, dialogs and reports through the ActionViewModel. bindWithContext uses
 * SchemeHandler, ActionSheetDialog and NetworkHelper directly with the given context. Both paths
 * share the like logic: sendLikeRequest picks a DELETE or a POST on the review's like URL from the
 * current isLiked flag, and applyLikeResult flips the flag and count in place and hands the review
 * to ContentUpdateHelper.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context
import android.view.View
import com.pritalix.android.ui.delegate.SideEffect
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBookReview
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.ApiFactory
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder
import app.dialog.ActionSheetDialog
import resources.Strings
import retrofit2.Response
import navigation.openScheme

class PrepaymentReviewBinder : ModelBinder<CouponBookReview> {

    override fun accepts(model: Model): Boolean {
        return super.accepts(model)
    }

    override fun bind(data: CouponBookReview, viewModel: ActionViewModel) {

        // A null couponReviews list binds nothing, and a review whose user is null gets no author
        // handler.
        data.couponReviews?.forEach { review ->

            review.detailHandler = { openModelSchemeInViewModel(viewModel, it) }

            review.user?.detailHandler = { openModelSchemeInViewModelAlt(viewModel, it) }

            review.onClickImageDetailHandler = {
                openImageSchemeInViewModel(viewModel, it)
            }
            review.likeHandler = { this.onLikeReviewClick(it) }
            // The report acts on the captured loop review (reviewObject), not on the handler
            // argument.
            review.moreHandler = { showReportBottomDialog(viewModel, review, it) }
        }
    }

    override fun bindWithContext(data: CouponBookReview, context: Context, viewModel: ActionViewModel) {
        data.couponReviews?.forEach { review ->

            review.detailHandler = { openModelScheme(it) }

            review.user?.detailHandler = { openModelSchemeFallback(it) }

            review.onClickImageDetailHandler = {
                openImageScheme(context, it)
            }
            review.likeHandler = { this.onLikeReview(it) }

            review.moreHandler = { showReportDialog(context, review, it) }
        }
    }


        private fun showReportBottomDialog(
            viewModel: ActionViewModel,
            reviewObject: PrepaymentReview,
            item: PrepaymentReview,
        ) {
            val actionItems =
                listOf(
                    Pair("report", Global.instance.getString(Strings.report)),
                )

            // The options are one Normal entry per action item followed by a Dismiss entry
            // labelled cancel, so with the single report item the sheet shows report, then cancel.
            val options =
                actionItems.map { actionItem ->
                    SideEffect.BottomDialog.SelectOption.Option.Normal(actionItem.second, { v -> this.reportReviewFromDialog(actionItem.first, viewModel, reviewObject, v) }, true)
                } +
                    listOf(
                        SideEffect.BottomDialog.SelectOption.Option.Dismiss(Global.instance.getString(Strings.cancel)),
                    )

            viewModel.showBottomDialog(SideEffect.BottomDialog.SelectOption(options))
        }

        private fun showReportDialog(
            context: Context,
            reviewObject: PrepaymentReview,
            item: PrepaymentReview,
        ) {
            // The context path builds an ActionSheetDialog, adds one icon item per action, then a
            // cancel text item, and shows it.
            val actionSheetDialog =
                ActionSheetDialog
                    .Builder(context)

            val actionItems =
                listOf(
                    Pair("report", Global.instance.getString(Strings.report)),
                )

            actionItems.forEach { actionItem ->
                actionSheetDialog.addIconItem(actionItem.second, { v -> this.reportReview(actionItem.first, context, reviewObject, v) }, true)
            }

            actionSheetDialog
                .addTextItem(Global.instance.getString(Strings.cancel))
                .show()
        }

        private fun reportReviewFromDialog(
            action: String,
            viewModel: ActionViewModel,
            reviewObject: PrepaymentReview,
            v: View,
        ) {
            // Only the "report" key does anything; any other action string is ignored.
            when (action) {
                "report" -> {
                    // The view model path reports through reportAfterVerified, while the context
                    // path calls NetworkHelper.reportContent directly.
                    viewModel.reportAfterVerified(reviewObject)
                }
            }
        }

        private fun reportReview(
            action: String,
            context: Context,
            reviewObject: PrepaymentReview,
            v: View,
        ) {
            when (action) {
                "report" -> {
                    NetworkHelper.reportContent(context, reviewObject)
                }
            }
        }
        private fun onLikeReviewClick(prepaymentReview: PrepaymentReview) {
            this.sendLikeRequest(prepaymentReview)
        }

        private fun onLikeReview(prepaymentReview: PrepaymentReview) {
            this.sendLikeRequest(prepaymentReview)
        }

        // Toggles the like: a liked review is unliked, otherwise it is liked.
        private fun sendLikeRequest(
            prepaymentReview: PrepaymentReview,
            successHandler: (() -> Unit)? = null,
        ) {
            // A review without an id is never sent, and its like state stays unchanged.
            val reviewId = prepaymentReview.id ?: return
            // A null isLiked counts as not liked, so tapping such a review sends a POST to like
            // it.
            val isLiked = prepaymentReview.isLiked == true

            val api =
                if (isLiked) {
                    ApiFactory
                        .getApiService()
                        .deleteUrl("prepayment_events/reviews/${reviewId}/like")
                } else {
                    ApiFactory
                        .getApiService()
                        .postFormUrl("prepayment_events/reviews/${reviewId}/like", HashMap())
                }

            // Local state changes only inside the callback given to executeWithSuccess, so the
            // flag and count keep their old values until that callback runs.
            NetworkManager.executeWithSuccess(api) { response ->
                applyLikeResult(isLiked, prepaymentReview, successHandler, response)
            }
        }

        private fun applyLikeResult(
            isLiked: Boolean,
            prepaymentReview: PrepaymentReview,
            successHandler: (() -> Unit)?,
            response: Response<*>,
        ) {
            val nextLiked = !isLiked
            // The count moves with the flip: a liked review with count 5 becomes count 4 and not
            // liked, an unliked one with 5 becomes 6, and a null count stays null.
            val nextLikeCount =
                when {
                    isLiked -> prepaymentReview.likeCount?.minus(1)
                    else -> prepaymentReview.likeCount?.plus(1)
                }

            prepaymentReview.likeCount = nextLikeCount
            prepaymentReview.isLiked = nextLiked
            // Both fields are set on the same object before it goes to setUpdateVariable, so the
            // helper receives the already toggled state.
            ContentUpdateHelper.setUpdateVariable(prepaymentReview)

            // Both like handlers in this class call sendLikeRequest without a successHandler, so
            // for them nothing is invoked here.
            successHandler?.invoke()
        }

        private fun openImageScheme(
            context: Context,
            image: Image?,
        ) {
            // Here the context must be a BaseActivity; any other context passes null, and a null
            // image passes a null scheme.
            SchemeHandler.handleScheme(context as? BaseActivity, image?.scheme)
        }

        private fun openImageSchemeInViewModel(
            viewModel: ActionViewModel,
            image: Image?,
        ) {
            viewModel.openScheme(image?.scheme)
        }

    private fun openModelSchemeFallback(model: Model) {
        // No activity is given; only the scheme is passed, by name, to SchemeHandler.
        SchemeHandler.handleScheme(scheme = model.scheme)
    }

    private fun openModelSchemeInViewModelAlt(
        viewModel: ActionViewModel,
        model: Model,
    ) {
        viewModel.openScheme(model.scheme)
    }

    private fun openModelScheme(model: Model) {
        SchemeHandler.handleScheme(scheme = model.scheme)
    }

    private fun openModelSchemeInViewModel(
        viewModel: ActionViewModel,
        model: Model,
    ) {
        viewModel.openScheme(model.scheme)
    }
}
