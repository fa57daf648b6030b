/*
 * Every method except getEvents returns Unit. Results come back only through callbacks passed into
 * each call, or as dialog events.
 */
package data.content

import app.request.ActionDialogEvent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.etc.CouponBookPoint
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import retrofit2.Response
import rx.Observable

/**
 * The server requests a view model makes for the models it shows; ContentRepository is the
 * implementation ActionViewModel delegates to. Dialogs a request wants shown arrive on [getEvents].
 */
interface ModelNavigator {
    fun sendBannerClick(model: BrariZo?)

    /**
     * When given, responseAction receives the raw Retrofit Response with a String body.
     */
    fun requestRecommendation(
        originalItem: Model?,
        h1: MemoViewModel?,
        responseAction: ((Response<String>) -> Unit)?,
        isHorizontal: Boolean,
    )

    fun requestImpression(impressionScheme: String)

    /**
     * When given, memoResponseAction receives an EventAskMemoEnterDenyReason plus two nullable
     * strings.
     */
    fun requestAskMemo(
        eventAskMemo: EventAskMemo?,
        memoResponseAction: ((EventAskMemoEnterDenyReason, String?, String?) -> Unit)?,
    )

    /**
     * Returns an RxJava 1 Observable (the rx package), not a Flow, so callers must subscribe to
     * it.
     */
    fun getEvents(): Observable<ActionDialogEvent>

    /**
     * All three callbacks are nullable. startAction and preAction are plain Runnables;
     * couponBookPointAction gets the CouponBookPoint.
     */
    fun requestCouponBookPoint(
        couponBookId: String?,
        couponId: String?,
        startAction: Runnable?,
        couponBookPointAction: ((CouponBookPoint) -> Unit)?,
        preAction: Runnable?,
    )

    /**
     * score may be null.
     */
    fun sendDoctorScore(oneDoctor: OneDoctor, score: Int?)

    fun requestHospitalAlerts()
}
