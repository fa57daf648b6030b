/*
 * Fills a PrepaymentReview's detail, image and like callbacks so a list item can act on taps. Each
 * bind method overwrites all three callbacks, so whichever one runs last decides the behaviour.
 * Each callback gets its target as an argument at click time: a Model, a nullable Image, or the
 * review itself.
 */
package com.ixverel.beautyplastic.databinder.prepaymentevent

import android.content.Context
import com.ixverel.beautyplastic.activity.BaseActivity
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.core.ModelBinder
import app.sideeffect3.navigateScheme

/**
 * With a Context, schemes open directly and a like is sent via NetworkHelper.toggleLike. With only
 * a view model, both go through it, and a like uses its likeAfterVerified action.
 */
class PrepaymentReviewBinder3 : ModelBinder<PrepaymentReview> {

    override fun bindWithContext(data: PrepaymentReview, context: Context, viewModel: ActionViewModel) {
        data.detailHandler = {
            openModelScheme(context, it)
        }
        data.onClickImageDetailHandler = {
            openImageScheme(it)
        }
        data.likeHandler = {
            submitReview(context, it)
        }
    }

    override fun bindWithViewModel(data: PrepaymentReview, viewModel: ActionViewModel) {
        data.detailHandler = {
            navigateModel(viewModel, it)
        }
        data.onClickImageDetailHandler = {
            navigateImage(viewModel, it)
        }
        data.likeHandler = {
            toggleReviewLike(viewModel, it)
        }
    }

    /**
     * The safe cast yields null instead of throwing when the Context is not a BaseActivity, for
     * example an application context.
     */
    private fun openModelScheme(context: Context, it: Model) = SchemeHandler.handleScheme(context as? BaseActivity, it.scheme)

    /**
     * No activity is passed here, only a scheme; a null Image gives a null scheme.
     */
    private fun openImageScheme(it: Image?) = SchemeHandler.handleScheme(scheme = it?.scheme)

    private fun navigateModel(viewModel: ActionViewModel, it: Model) {
        viewModel.navigateScheme(it.scheme)
    }

    private fun navigateImage(viewModel: ActionViewModel, it: Image?) {
        viewModel.navigateScheme(it?.scheme)
    }

    private fun toggleReviewLike(viewModel: ActionViewModel, it: PrepaymentReview) {
        viewModel.likeAfterVerified(it)
    }

    /**
     * Sends the like toggle for the given review through NetworkHelper with the caller's Context.
     */
    private fun submitReview(context: Context, it: PrepaymentReview) =
        NetworkHelper.toggleLike(context, it)
}
