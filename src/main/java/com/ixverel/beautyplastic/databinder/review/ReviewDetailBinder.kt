/*
 * Adds tap handlers for event, doctor and hospital detail to what ReviewBinder already binds onto
 * a Review. The Context overload opens each target's scheme through SchemeHandler, using the
 * Context as an Activity. The overload without a Context hands the scheme to viewModel.push
 * instead. In both overloads, doctor and hospital taps also call requestRecommendation after the
 * scheme call.
 */
package com.ixverel.beautyplastic.databinder.review

import android.app.Activity
import android.content.Context

import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class ReviewDetailBinder : ReviewBinder() {

    override fun bind(data: Review, context: Context, viewModel: ActionViewModel) {
        // The parent binding runs first, so these handlers are put after whatever ReviewBinder
        // sets on the same Review.
        super.bind(data, context, viewModel)

        data.handlers.put("goEventDetail") {
            // The handler receives an untyped argument; anything that is not a Review ends it
            // without navigating.
            val review = it as? Review ?: return@put
            // The cast gives null when the Context is not an Activity, and the scheme is null when
            // the review has no event.
            SchemeHandler.handleScheme(context as? Activity, review.getEvent()?.scheme)
        }
        data.handlers.put("goDoctorDetail") {
            val review = it as? Review ?: return@put
            // Doctor detail uses the review's own scheme value, not a scheme taken from a nested
            // object.
            SchemeHandler.handleScheme(context as? Activity, review.getSchemeValue())

            viewModel.requestRecommendation(review, viewModel, null, false)
        }
        data.handlers.put("goHospitalDetail") {
            val review = it as? Review ?: return@put
            SchemeHandler.handleScheme(context as? Activity, review.getHospital()?.scheme)

            viewModel.requestRecommendation(review, viewModel, null, false)
        }
    }

    override fun bind(data: Review, viewModel: ActionViewModel) {
        super.bind(data, viewModel)

        data.handlers.put("goEventDetail") {
            val review = it as? Review ?: return@put
            viewModel.push(review.getEvent()?.scheme)
        }
        data.handlers.put("goDoctorDetail") {
            val review = it as? Review ?: return@put
            // Same order as the Context overload: push the scheme first, then request
            // recommendations for the review.
            viewModel.push(review.getSchemeValue())
            viewModel.requestRecommendation(review, viewModel, null, false)
        }
        data.handlers.put("goHospitalDetail") {
            val review = it as? Review ?: return@put
            viewModel.push(review.getHospital()?.scheme)
            viewModel.requestRecommendation(review, viewModel, null, false)
        }
    }
}
