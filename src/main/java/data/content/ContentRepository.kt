/*
 * Turns UI actions from list content into network calls and returns the results through caller
 * callbacks, direct model changes, or dialog events on a PublishSubject that the UI reads via
 * getEvents(). The recommendation path is the most involved: a fetched section JSON becomes a list
 * of models framed by separators, and it is spliced into a DataListViewModel right after the item
 * that asked for it, replacing any earlier recommendation block. Each response handler ends in an
 * empty catch, so a malformed body leads to no callback, no list change and no dialog.
 */
package data.content

import com.ixverel.beautyplastic.R

import android.text.TextUtils
import app.request.ActionDialogEvent
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import app.ui.getJsonElement
import app.ui.parseJsonObject
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.replaceSchemeWithHost
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.banner.BrariZo
import com.ixverel.beautyplastic.model.content.etc.CouponBookPoint
import com.ixverel.beautyplastic.model.content.etc.SectionTableHorizontal
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.model.content.event.EventAskMemo
import com.ixverel.beautyplastic.model.content.event.EventAskMemoEnterDenyReason
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import retrofit2.Call
import retrofit2.Response
import rx.Observable
import rx.subjects.PublishSubject

class ContentRepository : ModelNavigator {
    /**
     * 이벤트 버스 - ui에 던진다.
     */
    private val eventSubject = PublishSubject.create<ActionDialogEvent>()

    override fun sendBannerClick(model: BrariZo?) {
        // A null model or an empty id sends nothing; otherwise a POST with an empty map goes to
        // the banner target, and the result is not read.
        if (model != null && !TextUtils.isEmpty(model.id)) {
            val requestMap = HashMap<String, Any>()
            val call: Call<String> =
                DataRequestService.api().postResourcesTarget("banner", model.id, requestMap)
            NetworkManager.execute(call)
        }
    }

    override fun requestRecommendation(
        originalItem: Model?,
        h1: MemoViewModel?,
        responseAction: ((Response<String>) -> Unit)?,
        isHorizontal: Boolean,
    ) {
        // Three guards: a non-null item, a non-empty recommendationScheme, and a DataListViewModel
        // host; if any fails, no request is made.
        if (originalItem == null) return
        val recommendationScheme: String? = originalItem.recommendationScheme
        if (recommendationScheme.isNullOrEmpty()) return
        if (h1 !is DataListViewModel) return

        // Fixed prefix shared by every model this path inserts, so a later response can find and
        // remove the previous block with startsWith(id).
        val id = "recommendation_scheme_id"
        val scheme = originalItem.recommendationScheme?.replaceSchemeWithHost()
        val call: Call<String> = DataRequestService.api().getUrl(scheme)
        // The first lambda handles the body; the other two do nothing on purpose, so a failed
        // request leaves the current list as it is.
        NetworkManager.request(call, null, { response ->
            handleSectionTableResponse(responseAction, id, isHorizontal, h1, originalItem, response)
        }, { response ->
            // 기존 것 유지.
            ignoreResponse(response)
        }, {
            // 기존 것 유지.
            doNothing()
        })
    }

    private fun handleSectionTableResponse(
        responseAction: ((Response<String>) -> Unit)?,
        id: String,
        isHorizontal: Boolean,
        h1: MemoViewModel,
        originalItem: Model,
        response: Response<String>,
    ) {
        // Invoked before parsing, so the caller sees the raw response even when parsing fails or
        // the type does not match.
        responseAction?.invoke(response)
        try {
            val body = response.body()
            val modelList: MutableList<Model> = ArrayList()
            // A null body, a non-object body or a missing "type" throws here and ends in the catch
            // below, so nothing is inserted.
            val json = JsonParser.parseString(body).asJsonObject
            val type = json["type"].asString
            // Only this type builds models; any other type leaves modelList empty, and the list is
            // not touched.
            if (type == "section.table.horizontal") {
                // Every piece of one block shares this id, which keeps the fixed prefix so the
                // removal step can match it, while the millisecond suffix tells blocks apart.
                val idWithSuffix = id + "_" + System.currentTimeMillis()
                // Top frame, in order: SeparatorLine(16), a divider-colored SeparatorLine(1, …, 0,
                // 0), then a soft-background SeparatorLine(8, …); the bottom frame repeats these
                // in reverse after the table.
                val separator = SeparatorLine(16)
                separator.id = idWithSuffix
                modelList.add(separator)

                val divider1 = SeparatorLine(
                    1,
                    R.color.divider_default,
                    0,
                    0
                )
                // The Compose color token is set next to the color resource given to the
                // constructor, so both render paths get the same color.
                divider1.composeSeparatorColor =
                    SemanticColorToken.Divider.default
                divider1.id = idWithSuffix
                modelList.add(divider1)

                val softSection = SeparatorLine(
                    8,
                    R.color.background_neutral_soft
                )
                softSection.id = idWithSuffix
                softSection.composeSeparatorColor =
                    SemanticColorToken.Background.Neutral.soft
                modelList.add(softSection)
                // A header model is built from the whole section object only when it carries a
                // title.
                if (json.has("title")) {
                    val model = ModelMapper.createModelFromJson(json.asJsonObject)
                    model.id = idWithSuffix
                    model.backgroundColor = "bg.common2"
                    modelList.add(model)
                }

                // "items.data" is required; if it is missing, an exception ends parsing and
                // nothing is inserted.
                val items = json["items"].getAsJsonObject()
                val data = items["data"].asJsonArray
                val modelList2: MutableList<Model> = ArrayList()
                for (`object` in data) {
                    val model = ModelMapper.createModelFromJson(`object`.getAsJsonObject())
                    modelList2.add(model)
                }
                val lineCountJson = json.get("line_count")
                // Falls back to 1 when the "line_count" key is absent.
                val lineCount = lineCountJson?.asInt ?: 1
                val horizontalTable = SectionTableHorizontal(modelList2, lineCount)
                horizontalTable.id = idWithSuffix
                horizontalTable.type = "raw.table.horizontal"
                horizontalTable.backgroundColor = "bg.common2"
                modelList.add(horizontalTable)

                // forEachIndexed runs over the filtered Event list, so indexes count only Event
                // items; the third Event reports position 3 through trackEventClick.
                if (isHorizontal) {
                    val title = json.getJsonElement("title")?.asString
                    horizontalTable.items.filterIsInstance<Event>().forEachIndexed { index, e ->
                        e.handlers.put("event_tracking") {
                            trackEventClick(title, index, it)
                        }
                    }
                }

                // Bottom frame, mirroring the top one.
                val divider2 = SeparatorLine(
                    8,
                    R.color.background_neutral_soft
                )
                divider2.id = idWithSuffix
                divider2.composeSeparatorColor =
                    SemanticColorToken.Background.Neutral.soft
                modelList.add(divider2)
                val divider3 = SeparatorLine(
                    1,
                    R.color.divider_default,
                    0,
                    0
                )
                divider3.composeSeparatorColor =
                    SemanticColorToken.Divider.default
                divider3.id = idWithSuffix
                modelList.add(divider3)
                val softSection2 = SeparatorLine(16)
                softSection2.id = idWithSuffix
                modelList.add(softSection2)
            }
            if (modelList.isNotEmpty()) {
                val viewModel = h1 as DataListViewModel

                // If the originating item has left the list, for example after a refresh, the
                // response is dropped.
                if (viewModel.items.contains(originalItem)) {
                    val modelItems = viewModel.items
                    val firstIndex =
                        modelItems.indexOfFirst { it != null && it.id?.startsWith(id) == true }
                    if (firstIndex >= 0) {
                        val currentTopM1 = modelItems.getOrNull(firstIndex - 1)
                        val lastModifiedIndex =
                            modelItems.indexOfLast { it != null && it.id?.startsWith(id) == true }
                        val currentTopP1 = modelItems.getOrNull(lastModifiedIndex + 1)

                        modelItems.removeAll { it != null && it.id?.startsWith(id) == true }

                        // The separators between the old block's former neighbors are rebuilt at
                        // its old position, but only when an item followed the block.
                        if (currentTopP1 != null) {
                            val separators =
                                viewModel.buildSeparators(currentTopM1, currentTopP1)

                            if (separators.isNotEmpty()) {
                                modelItems.addAll(firstIndex, separators)
                            }
                        }
                    }

                    // Insertion point directly after the originating item; if that item is last,
                    // getOrNull returns null and the loop stops at once.
                    val index = modelItems.indexOf(originalItem) + 1
                    // SeparatorLines already there are stripped so they don't stack on the new
                    // block's own top frame.
                    while (modelItems.getOrNull(index) is SeparatorLine) {
                        modelItems.removeAt(index)
                    }

                    // pendingItems is set, then the list is inserted, then the counter is bumped,
                    // which is the value a Compose list can watch to redraw.
                    viewModel.pendingItems.value = modelList
                    viewModel.insertAll(index, modelList)
                    viewModel.incrementCounter()
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Non-Event models are ignored; the position is sent 1-based.
     */
    private fun trackEventClick(title: String?, index: Int, model: Model) {
        (model as? Event)?.let {
            EventTracker.trackTableEventClick(title, it.eventIdText, index + 1)
        }
    }

    private fun ignoreResponse(response: Response<String>) {
    }

    private fun doNothing() {
    }

    /**
     * POSTs an empty form to the host-rewritten scheme; only a success-position lambda is given,
     * and it ignores the result.
     */
    override fun requestImpression(impressionScheme: String) {
        val scheme = impressionScheme.replaceSchemeWithHost()
        val request = HashMap<String, Any>()
        val call: Call<String> =
            ServerUrlConfig.getApiService().postFormUrl(scheme, request)
        NetworkManager.request(call, null, null, { response ->
            // 결과 무시.
            acknowledgeResponse(response)
        }, null)
    }

    private fun acknowledgeResponse(response: Response<String>) {
    }

    override fun requestAskMemo(
        eventAskMemo: EventAskMemo?,
        memoResponseAction: ((EventAskMemoEnterDenyReason, String?, String?) -> Unit)?,
    ) {
        // Without a memo id no request is made; otherwise the "available" action is queried for
        // that id.
        val id = eventAskMemo?.id ?: return
        val call: Call<String> =
            ServerUrlConfig.getApiService().getAction("event_ask_memo", id, "available")
        NetworkManager.executeWithSuccess(call) { response ->
            handleAskMemoResponse(memoResponseAction, response)
        }
    }

    /**
     * The callback fires only when the body parses and fromType maps "type" to a reason; name and
     * scheme may still be null.
     */
    private fun handleAskMemoResponse(
        memoResponseAction: ((EventAskMemoEnterDenyReason, String?, String?) -> Unit)?,
        response: Response<String>,
    ) {
        try {
            val body = response.body() ?: return
            val requestData = body.parseJsonObject() ?: return

            // type 파싱
            val type = requestData.getJsonElement("type")?.asString

            // scheme 파싱
            val scheme = requestData.let {
                val schemeElement = it.getJsonElement("scheme")
                schemeElement?.asString
            }

            // name 파싱
            val name = requestData.getJsonElement("name")?.asString

            // EventAskMemoEnterDenyReason으로 변환
            val reason = EventAskMemoEnterDenyReason.fromType(type) ?: return

            // 콜백 호출
            memoResponseAction?.invoke(reason, name, scheme)
        } catch (e: Exception) {
        }
    }

    override fun getEvents(): Observable<ActionDialogEvent> = eventSubject.asObservable()

    override fun requestCouponBookPoint(
        couponBookId: String?,
        couponId: String?,
        startAction: Runnable?,
        couponBookPointAction: ((CouponBookPoint) -> Unit)?,
        preAction: Runnable?,
    ) {
        // At least one id must be non-empty; only non-empty ids become query params, so sending
        // one or both is allowed.
        if (couponBookId.isNullOrEmpty() && couponId.isNullOrEmpty()) return
        val request = HashMap<String, Any>()
        if (!couponId.isNullOrEmpty()) {
            request["coupon_id"] = couponId
        }
        if (!couponBookId.isNullOrEmpty()) {
            request["coupon_book_id"] = couponBookId
        }
        val call = ServerUrlConfig.getApiService()
            .getUrlWithParams("prepayment_events/coupon/book/point", request)
        // startAction and preAction are passed through unchanged for NetworkManager to call around
        // the request.
        NetworkManager.request(call, startAction, { response ->
            handleCouponBookPointResponse(couponBookPointAction, response)
        }, null, preAction)
    }

    private fun handleCouponBookPointResponse(
        couponBookPointAction: ((CouponBookPoint) -> Unit)?,
        response: Response<String>,
    ) {
        try {
            val jsonObject = JsonParser.parseString(response.body()).getAsJsonObject()
            // The callback runs only when "data" exists and is not JSON null; it is mapped to
            // CouponBookPoint with the shared Gson.
            if (jsonObject.has("data") && !jsonObject["data"].isJsonNull) {
                val point = GsonUtils.getGson().fromJson(
                    jsonObject.get("data"),
                    CouponBookPoint::class.java
                )
                couponBookPointAction?.invoke(point)
            }
        } catch (e: Exception) {
        }
    }

    override fun sendDoctorScore(oneDoctor: OneDoctor, score: Int?) {
        // A null score sends nothing.
        if (score == null) return
        val param = HashMap<String, Any>()
        param["score"] = score
        val call = ServerUrlConfig.getApiService()
            .postFormAction("onemindoctors", oneDoctor.id, "score", param)
        NetworkManager.executeWithSuccess(call) {
            EventTracker.trackDoctorScore()
            // Local totals are updated only after success; with null totals and score 4 this gives
            // totalScore 4 and scoreCount 1.
            oneDoctor.totalScore = (oneDoctor.totalScore ?: 0).plus(score)
            oneDoctor.scoreCount = (oneDoctor.scoreCount ?: 0).plus(1)
            oneDoctor.isScored = true
            // The updated doctor is handed to ContentUpdateHelper so other holders of this content
            // can pick up the new score.
            ContentUpdateHelper.setUpdateVariable(oneDoctor)
        }
    }

    override fun requestHospitalAlerts() {
        val call = ServerUrlConfig.getApiService()
            .getAction("hospitals", "alerts", "defamation")
        NetworkManager.executeWithSuccess(call) { response ->
            handleErrorPopupResponse(response)
        }
    }

    private fun handleErrorPopupResponse(
        response: Response<String>,
    ) {
        try {
            // "message" and "popup.title" are both required; if either is missing, the catch
            // swallows it and no dialog is emitted.
            val jsonObject = JsonParser.parseString(response.body()).getAsJsonObject()
            val message = jsonObject.get("message").getAsString()
            val title = jsonObject.get("popup").getAsJsonObject().get("title").getAsString()
            // Builds a check dialog with the title, message and a confirm button, and emits it to
            // getEvents() observers.
            eventSubject.onNext(
                ActionDialogEvent(
                    CheckDialogBuilder().setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(Global.instance.getString(R.string.confirm))
                )
            )
        } catch (e: Exception) {
        }
    }

}
