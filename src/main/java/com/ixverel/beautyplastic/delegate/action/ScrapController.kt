/*
 * Sends a scrap action to the use case that matches the runtime type of its model, then handles
 * the result in a callback. Each callback passes the returned value to
 * ContentUpdateHelper.setUpdateVariable. All paths except side effects show a toast when the
 * result is marked scraped. Only the review path calls the action's success handler, and only the
 * talk path sends tracking events.
 */
package com.ixverel.beautyplastic.delegate.action

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.Action
import com.ixverel.beautyplastic.domain.usecase.scrap.ScrapEventAskMemoUseCase
import com.ixverel.beautyplastic.domain.usecase.scrap.ScrapOneDoctorUseCase
import com.ixverel.beautyplastic.domain.usecase.scrap.ScrapReviewUseCase
import com.ixverel.beautyplastic.domain.usecase.scrap.ScrapSideEffectUseCase
import com.ixverel.beautyplastic.domain.usecase.scrap.ScrapTalkUseCase
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker

class ScrapController(
    private val scrapReviewUseCase: ScrapReviewUseCase = ScrapReviewUseCase(),
    private val scrapSideEffectUseCase: ScrapSideEffectUseCase = ScrapSideEffectUseCase(),
    private val scrapTalkUseCase: ScrapTalkUseCase = ScrapTalkUseCase(),
    private val scrapOneDoctorUseCase: ScrapOneDoctorUseCase = ScrapOneDoctorUseCase(),
    private val scrapEventAskMemoUseCase: ScrapEventAskMemoUseCase = ScrapEventAskMemoUseCase(),
) : ScrapDelegate {

    override fun scrap(action: Action.Scrap) {
        // The when has no else branch, so a null model or a type not listed here is ignored
        // without any error.
        when (val data: Model? = action.model) {
            is Review -> {
                // The review branch is the only one that passes the action's successHandler on.
                scrap(review = data, successHandler = action.successHandler)
            }

            is SideEffect -> {
                scrap(sideEffect = data)
            }

            is Talk -> {
                scrap(talk = data)
            }

            is OneDoctor -> {
                scrap(oneDoctor = data)
            }

            is EventAskMemo -> {
                scrap(eventAskMemo = data)
            }
        }
    }

    private fun scrap(review: Review, successHandler: () -> Unit) {
        // The use case is called through its invoke operator, and the lambda receives the result
        // of the scrap request.
        scrapReviewUseCase(review = review) { contentScrabVOIn ->
            ContentUpdateHelper.setUpdateVariable(contentScrabVOIn)
            // The handler runs after the update and whatever the scrap state is, so it fires for
            // both scrapping and unscrapping.
            successHandler.invoke()
            // A toast is shown only when the content ends up scraped, so unscraping happens
            // without a message.
            if (contentScrabVOIn.isScraped) {
                Global.appContext.showToast(
                    Global.appContext.getString(R.string.contents_scrapped_in)
                )
            }
        }
    }

    /**
     * This overload is public, so callers can use it without an Action, and a side effect never
     * shows a toast.
     */
    fun scrap(sideEffect: SideEffect) {
        scrapSideEffectUseCase(sideEffect = sideEffect) { contentScrabVOIn ->
            ContentUpdateHelper.setUpdateVariable(contentScrabVOIn)
        }
    }

    fun scrap(talk: Talk) {
        scrapTalkUseCase(talk = talk) { voOut ->
            if (voOut.isScraped) {
                // Both tracking events are sent only when the talk ends up scraped, before the
                // toast.
                EventTracker.shared.sendScrap("talk", voOut.id, "talk")
                EventTracker.shared.sendTalkScrap(voOut)
                Global.appContext.showToast(
                    Global.appContext.getString(R.string.contents_scrapped_in)
                )
            }
            // Here the update runs after tracking and the toast, which is the reverse of the order
            // in the review path.
            ContentUpdateHelper.setUpdateVariable(voOut)
        }
    }

    fun scrap(oneDoctor: OneDoctor) {
        scrapOneDoctorUseCase(oneDoctor = oneDoctor) { scrap ->
            if (scrap.isScraped == true) {
                Global.appContext.showToast(
                    Global.appContext.getString(R.string.contents_scrapped_in)
                )
            }
            ContentUpdateHelper.setUpdateVariable(scrap)
        }
    }

    fun scrap(eventAskMemo: EventAskMemo) {
        scrapEventAskMemoUseCase(eventAskMemo = eventAskMemo) { voOut ->
            if (voOut.isScraped) {
                Global.appContext.showToast(
                    Global.appContext.getString(R.string.contents_scrapped_in)
                )
            }
            ContentUpdateHelper.setUpdateVariable(voOut)
        }
    }
}
