/*
 * Sends scrap toggles for reviews, side effects, talks, single-doctor videos and event memos
 * through a request object for each type and handles each result. handleScrapAction picks the
 * request by model type. Each result callback publishes the model it receives through
 * ContentUpdateHelper and runs the caller's success handler where one was passed. It calls
 * DrawerTimeState.updateScrapedAndEventTime only when that model is now scraped.
 */
package app.action

import app.network.scrap.EventAskMemoScrap
import app.network.scrap.OneDoctorScrap
import app.network.scrap.ReviewScrap
import app.network.scrap.SideEffectScrap
import app.network.scrap.TalkScrap
import app.request.DialogAction
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.DrawerTimeState
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.user_tracking.EventTracker

/**
 * 콘텐츠 스크랩(리뷰, 톡, 이벤트 메모 등)을 담당하는 클래스.
 * 각종 스크랩 UseCase 호출, 콜백 등을 담당하며
 * 스크랩 후 UI 갱신을 위한 콜백을 지원.
 */
class ContentScrapHandler(
    private val scrapReviewUseCase: ReviewScrap = ReviewScrap(),
    private val scrapSideEffectUseCase: SideEffectScrap = SideEffectScrap(),
    private val scrapTalkUseCase: TalkScrap = TalkScrap(),
    private val scrapOneDoctorUseCase: OneDoctorScrap = OneDoctorScrap(),
    private val scrapEventAskMemoUseCase: EventAskMemoScrap = EventAskMemoScrap()
) : ContentScrapDelegate {

    override fun handleScrapAction(action: DialogAction.Scrap) {
        // Dispatch is by runtime type with no else branch, so other models are ignored. The
        // side-effect path takes no success handler, so action.successHandler is never run for it.
        when (val model = action.model) {
            is Review -> applyReviewScrap(model,  action.successHandler)
            is SideEffect ->  scrapSideEffect(model)
            is Talk ->  scrapTalk(model, action.successHandler)
            is OneDoctor ->  scrapOneDoctor(model, action.successHandler)
            is EventAskMemo -> scrapEventAskMemo(model, action.successHandler)
        }
    }

    private fun applyReviewScrap(review: Review, successHandler: () -> Unit?) {
        scrapReviewUseCase.scrapReview(review) {
            onReviewScrapped(successHandler, it)
        }
    }

    /**
     * The original memo is passed to the result handler together with the memo from the callback,
     * but only the callback's memo is read there.
     */
    fun scrapEventAskMemo(eventAskMemo: EventAskMemo, successHandler: () -> Unit?){
        scrapEventAskMemoUseCase.scrapEventAskMemo(eventAskMemo) {
            onEventAskMemoScrapped(successHandler, eventAskMemo, it)
        }
    }

    fun scrapSideEffect(sideEffect: SideEffect) {
        scrapSideEffectUseCase.scrapSideEffect(sideEffect) {
            onSideEffectScrapped(it)
        }
    }

    fun scrapTalk(talk: Talk, successHandler: () -> Unit?) {
        scrapTalkUseCase.scrapTalk(talk) {
            onTalkScrapped(successHandler, it)
        }
    }

    fun scrapOneDoctor(oneDoctor: OneDoctor, successHandler: () -> Unit?) {
        scrapOneDoctorUseCase.scrapOneDoctor(oneDoctor) {
            onOneDoctorScrapped(successHandler, it)
        }
    }

    companion object {
        private fun onReviewScrapped(
            onSuccess: () -> Unit?,
            it: Review
        ) {
            // Here the update is published before onSuccess runs. The talk, one-doctor and memo
            // handlers publish after onSuccess.
            ContentUpdateHelper.setUpdateVariable(it)
            onSuccess.invoke()
            // The drawer time is updated only when an item becomes scraped; unscraping leaves it
            // alone.
            if (it.isScraped) {
                DrawerTimeState.updateScrapedAndEventTime()
            }
        }

        private fun onSideEffectScrapped(
            it: SideEffect
        ) {
            ContentUpdateHelper.setUpdateVariable(it)
            // isScraped is nullable here, and comparing with true treats null as not scraped.
            if (it.isScraped == true) {
                DrawerTimeState.updateScrapedAndEventTime()
            }
        }

        private fun onTalkScrapped(
            onSuccess: () -> Unit?,
            it: Talk
        ) {
            onSuccess.invoke()
            // Event tracking and the drawer time update happen only when the talk became scraped,
            // not when it was unscraped.
            if (it.isScraped) {
                val providerTracker = EventTracker.instance
                providerTracker.trackEvent("talk", it.id, "talk")
                providerTracker.trackTalk(it)
                DrawerTimeState.updateScrapedAndEventTime()
            }

            ContentUpdateHelper.setUpdateVariable(it)

        }

        private fun onOneDoctorScrapped(
           onSuccess: () -> Unit?,
            it: OneDoctor
        ) {
            onSuccess.invoke()
            // As with side effects, a null isScraped counts as not scraped.
            if (it.isScraped == true) {
                DrawerTimeState.updateScrapedAndEventTime()
            }
            ContentUpdateHelper.setUpdateVariable(it)

        }

        private fun onEventAskMemoScrapped(
           onSuccess: () -> Unit?,
            eventAskMemo: EventAskMemo,
            any: EventAskMemo
        ) {
            onSuccess.invoke()
            // The scraped state is read from the returned memo, and the update is published with
            // the returned memo as well.
            if (any.isScraped) {
                DrawerTimeState.updateScrapedAndEventTime()
            }
            ContentUpdateHelper.setUpdateVariable(any)
        }
    }
}
