/*
 * NetworkController implements NetworkDelegate by sending requests through
 * DataRequestService.api() and NetworkManager.request, then parsing the string bodies with Gson.
 * Results go back in one of three ways: through caller-supplied handlers, by emitting SideEffect
 * values on a PublishSubject exposed as networkSideEffect, or by changing models in place. The
 * recommendation request builds a block of list rows and splices it into a DataListViewModel right
 * after the model that asked for it. Any exception thrown while parsing is caught and ignored, so
 * a malformed body produces no callback, side effect or list change.
 */
package com.ixverel.beautyplastic.delegate

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.delegate.model.SideEffect
import com.ixverel.beautyplastic.extension.getOrNull
import com.ixverel.beautyplastic.extension.schemeToBaseUrl
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.CheckDialogHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.etc.CouponBookPoint
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.ViewModel
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtil
import androidx.core.content.ContextCompat
import retrofit2.Response
import rx.Observable
import rx.subjects.PublishSubject

class NetworkController : NetworkDelegate {

    /**
     * Backs networkSideEffect. A PublishSubject does not replay, so subscribers only receive side
     * effects emitted after they subscribe.
     */
    private val _networkSideEffect = PublishSubject.create<SideEffect>()

    /**
     * Requests the hospitals/alerts/defamation resource and turns its message and popup.title
     * fields into a CheckDialog side effect with a single confirm button.
     */
    override fun fetchBlindCountAlertContents() {
        val call =
                DataRequestService.api().getResourcesTargetAction("hospitals", "alerts", "defamation")

        NetworkManager.request(call) {
            try {
                // If message, popup or popup.title is missing, one of these accesses throws, the
                // catch below absorbs it, and no dialog is emitted.
                val response = JsonParser.parseString(it.body()).asJsonObject
                val message = response["message"].asString
                val title = response["popup"].asJsonObject["title"].asString

                _networkSideEffect.onNext(
                        SideEffect.Dialog.CheckDialog(
                                CheckDialogHelper()
                                        .setTitleText(title)
                                        .setGuideText(message)
                                        .setYesButtonAction(
                                                Global.appContext.getString(R.string.confirm)
                                        ),
                        )
                )
            } catch (e: Exception) {

            }
        }
    }

    override fun fetchCouponBookPoint(
            couponBookId: String?,
            couponId: String?,
            startHandler: Runnable?,
            successHandler: ((couponBookPoint: CouponBookPoint) -> Unit)?,
            endHandler: Runnable?,
    ) {
        // When both ids are null or empty, the method returns before any request, so startHandler
        // and endHandler are never called either.
        if ((couponBookId.isNullOrEmpty() && couponId.isNullOrEmpty()))
                return

        val data = HashMap<String, Any>()

        // Each id is sent only when it is non-empty. For example, couponBookId "b1" with couponId
        // "" sends only coupon_book_id=b1.
        if (couponId?.isNotEmpty() == true) {
            data["coupon_id"] = couponId
        }

        if (couponBookId?.isNotEmpty() == true) {
            data["coupon_book_id"] = couponBookId
        }

        val call = DataRequestService.api().getUrl("prepayment_events/coupon/book/point", data)

        // startHandler and endHandler are passed straight to NetworkManager. successHandler runs
        // only when "data" is present, is not JSON null, and deserializes to a non-null
        // CouponBookPoint.
        NetworkManager.request(call, startHandler, {
            try {
                val responseObject: JsonObject = JsonParser.parseString(it.body()).asJsonObject
                if (responseObject.has("data") &&
                                !responseObject["data"].isJsonNull
                ) {
                    // Uses the date-aware Gson from GsonUtil so that date fields in
                    // CouponBookPoint can be parsed.
                    GsonUtil.getDateConvertGson()
                            .fromJson(
                                    responseObject["data"],
                                    CouponBookPoint::class.java
                            )?.let { couponBookPoint -> successHandler?.invoke(couponBookPoint) }
                }
            } catch (e: Exception) {

            }
        }, endHandler = endHandler)
    }

    override fun checkAvailableEnterEventAskMemo(eventAskMemo: EventAskMemo?, successHandler: ((state: EventAskMemoEnterDenyReason, name: String?, scheme: String?) -> Unit)?) {
        if (eventAskMemo?.id == null)
            return

        val call =
                DataRequestService.api().getResourcesTargetAction("event_ask_memo", eventAskMemo.id, "available")

        NetworkManager.request(call){
            try {
                // A null body, or a body that toJsonObject cannot turn into an object, ends the
                // callback without calling successHandler.
                val responseObject = it.body()?.toJsonObject() ?: return@request
                val typeString = responseObject.getOrNull("type")?.asString
                val scheme = responseObject.getOrNull("scheme")?.asString
                val name = responseObject.getOrNull("name")?.asString
                // A type that EventAskMemoEnterDenyReason.fromType does not recognise also ends
                // the callback silently. The name and scheme passed on may each be null.
                val reason = EventAskMemoEnterDenyReason.fromType(typeString) ?: return@request

                successHandler?.invoke(reason, name, scheme)
            } catch (e: Exception) {
            }

        }

    }

    /**
     * Exposes the subject as a plain Observable, so subscribers can listen but cannot emit into
     * it.
     */
    override val networkSideEffect: Observable<SideEffect>
        get() = _networkSideEffect.asObservable()

    /**
     * A null banner or an empty id skips the request. Otherwise an empty body is posted to the
     * banner resource and the response is not read.
     */
    override fun plusBannerViewCount(banner: BrariZo?) {
        if (banner?.id.isNullOrEmpty())
                return

        val call =
                DataRequestService.api()
                        .postResourcesTarget("banner", banner?.id, hashMapOf<String, Any>())
        NetworkManager.request(call)
    }

    /**
     * The impression scheme is converted to a base URL and an empty body is posted to it. The
     * response goes to an empty lambda, so nothing is done with it.
     */
    override fun requestImpression(impressionScheme: String) {
        val baseURL = impressionScheme.schemeToBaseUrl()

        val call = DataRequestService.api().postUrl(baseURL, hashMapOf())
        NetworkManager.request(call,
                null,
                null,
                { _ -> })
    }

    /**
     * Returns early unless the model has a non-empty recommendationScheme and the viewModel is a
     * DataListViewModel. This is also what makes the later model!! non-null.
     */
    override fun requestRecommendationScheme(model: Model?, viewModel: ViewModel?, successHandler: ((Response<String>) -> Unit)?) {
        if (model?.recommendationScheme.isNullOrEmpty() || viewModel !is DataListViewModel)
            return

        val url = model?.recommendationScheme?.schemeToBaseUrl()

        val call = DataRequestService.api().getUrl(url)

        NetworkManager.request(call,
                null,
                {
                    // successHandler receives the raw response before any parsing, so it is called
                    // even when the list is left unchanged.
                    successHandler?.invoke(it)
                    try {
                        val responseString = it.body()
                        val additionalData = mutableListOf<Model>()
                        val responseObject = JsonParser.parseString(responseString).asJsonObject

                        // Only a "section.table.horizontal" response builds rows. For any other
                        // type additionalData stays empty and the list is left as it is.
                        if (responseObject["type"].asString == "section.table.horizontal") {

                            // All inserted rows share this id, e.g. "recommendation_scheme_id_"
                            // followed by the current milliseconds. The removeAll below matches on
                            // the prefix to strip an earlier block before a new one goes in.
                            val uniqueIdentifier =
                                    "recommendation_scheme_id" + "_" + System.currentTimeMillis()

                            // Rows are added in a fixed order: border separator, 8 grey separator,
                            // optional header, table, 16 grey separator, border separator.
                            SeparatorLine(
                                    1,
                                    R.color.border_color,
                                    0,
                                    0,
                            ).let {
                                it.id = uniqueIdentifier
                                additionalData.add(it)
                            }

                            SeparatorLine(
                                    8,
                                    R.color.grey_100,
                            ).let {
                                it.id = uniqueIdentifier
                                additionalData.add(it)
                            }

                            if (responseObject.has("title")) {
                                // The whole response object is mapped as the header. Only a
                                // SectionHeader result gets the grey background, but any non-null
                                // mapped model is added.
                                ModelMapper.map(responseObject.asJsonObject)
                                        ?.also { sectionHeader ->
                                            sectionHeader.id = uniqueIdentifier

                                            if (sectionHeader is SectionHeader) {
                                                sectionHeader.backgroundColorRes =
                                                        ContextCompat.getColor(
                                                                Global.appContext,
                                                                R.color.grey_100,
                                                        )
                                            }

                                            additionalData.add(sectionHeader)
                                        }
                            }

                            // Map table data
                            val responseData = responseObject["items"].asJsonObject["data"].asJsonArray
                            // Every item must map to a model. One null result makes !! throw, and
                            // the catch then discards the whole block. lineCount falls back to 1
                            // when line_count is absent.
                            SectionTableHorizontal(
                                    items = responseData.map {
                                        ModelMapper.map(it.asJsonObject)!!
                                    },
                                    lineCount = responseObject["line_count"]?.asInt ?: 1,
                            ).apply {
                                id = uniqueIdentifier
                                type = "raw.table.horizontal"
                                setBackgroundColorRes(
                                        ContextCompat.getColor(Global.appContext, R.color.grey_100)
                                )
                            }.let {
                                additionalData.add(it)
                            }

                            SeparatorLine(
                                    16,
                                    R.color.grey_100,
                            ).let {
                                it.id = uniqueIdentifier
                                additionalData.add(it)
                            }

                            SeparatorLine(
                                    1,
                                    R.color.border_color,
                                    0,
                                    0,
                            ).let {
                                it.id = uniqueIdentifier
                                additionalData.add(it)
                            }
                        }
                        // The block is inserted only if the model is still in the list, since its
                        // index decides where the rows go.
                        if (additionalData.isNotEmpty() && viewModel.dataList.contains(model!!)) {
                            // Earlier recommendation rows are removed before indexOf is called, so
                            // the index reflects the current list. For example, a model at index 3
                            // with old rows after it still sits at 3 after removal, and the new
                            // rows go in at 4.
                            viewModel.dataList.removeAll {
                                it.id?.contains("recommendation_scheme_id") ?: false
                            }
                            val nextIndexOfViewModel = viewModel.dataList.indexOf(model) + 1
                            // dataListToAdd is set before insertAll, so it already holds the new
                            // rows when the insertion happens.
                            viewModel.dataListToAdd.set(additionalData)
                            viewModel.insertAll(nextIndexOfViewModel, additionalData)
                        }
                    } catch (e: Exception) {

                    }
                },
                { _ -> },
                { })
    }

    override fun selectOneDoctorVideoScore(oneDoctor: OneDoctor, rateScore: Int?) {
        // A null score sends no request.
        if (rateScore == null)
            return

        val data = HashMap<String, Any>()
        data["score"] = rateScore

        val call = DataRequestService.api()
                .postResourcesTargetAction("onemindoctors", oneDoctor.id, "score", data)

        NetworkManager.request(call) {
            EventTracker.shared.sendOneMinEvaluation()
            // On success the counters are updated locally, with null treated as 0. For example,
            // totalScore 10 and scoreCount 2 with a rating of 4 become 14 and 3.
            oneDoctor.totalScore = (oneDoctor.totalScore
                    ?: 0) + rateScore
            oneDoctor.scoreCount = (oneDoctor.scoreCount
                    ?: 0) + 1
            oneDoctor.isScored = true

            // Hands the changed OneDoctor to ContentUpdateHelper once all three fields have been
            // updated.
            ContentUpdateHelper.setUpdateVariable(oneDoctor)
        }
    }

}
