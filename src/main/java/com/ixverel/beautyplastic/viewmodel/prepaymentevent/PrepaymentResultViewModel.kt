/*
 * Builds a payment-result screen from a JSON string handed to the constructor, with no network
 * request. onLoadCallbacks runs parseJson. parseJson adds rows in a fixed order: result message,
 * separator, success info, event card, amount header and amount body, then optional terms. It also
 * sets paymentResult and onsitePayment and logs one analytics event. The amount header and body
 * share an id, so onModelUpdated can pass the header's collapse state to both. Any exception
 * during parsing sets loadFailed.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import com.ixverel.beautyplastic.R

import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.etc.ServiceLauncher
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.PaymentResult
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.view.custom.SelectionListener
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import app.resources3.ColorRes
import app.resources3.DrawableRes
import resources.StringRes

class PrepaymentResultViewModel(
    private val resultJson: String,
    private val discountVoucherId: String?,
) : DataListViewModel() {

    /**
     * Set from the "data" object in parseJson. Stays null if "data" is not an object or parsing
     * throws before this point.
     */
    var paymentResult: PaymentResult? = null
    /**
     * Only ever set to true; no line here sets it back to false.
     */
    var onsitePayment: Boolean = false
    /**
     * Reset at the start of each load and set only by the catch in parseJson.
     */
    private var loadFailed: Boolean = false

    override fun onLoadCallbacks(
        startHandler: Runnable?, successHandler: Runnable?,
        failureHandler: Runnable?, endHandler: Runnable?
    ) {
        // The list is parsed and filled synchronously; failureHandler runs instead of success when
        // parsing fails (the rows parsed so far are still shown), and startHandler is never invoked.
        loadFailed = false
        val tempList = parseJson(resultJson)
        runCallback(if (loadFailed) failureHandler else successHandler)
        // Handlers run before the rows are appended, so they see the list as it was before this
        // load.
        appendData(tempList)
        runCallback(endHandler)
    }

    override fun parseJson(jsonString: String?): List<Model> {
        val modelList = mutableListOf<Model>()

        try {
            val json = JsonParser.parseString(jsonString).asJsonObject

            // A missing "data" key throws on the null element and ends in the catch. Data that is
            // present but not an object returns an empty list without marking a failure.
            if (json["data"].isJsonObject) {
                val dataObj: JsonObject = json["data"].asJsonObject
                var onsiteObj = JsonObject()

                // A present, non-null value switches the screen to onsite mode. Otherwise onsiteObj
                // stays empty and its hospital_name and region read as null.
                if(dataObj.get("onsite_payment_event")?.isJsonNull == false) {
                    onsitePayment = true
                    // Expects the onsite event wrapped in a nested "data" object. Any other shape
                    // throws and sets loadFailed.
                    onsiteObj = dataObj.get("onsite_payment_event").asJsonObject["data"].asJsonObject
                }

                // Deserialized separately from the list row below, so the exposed paymentResult is
                // a distinct object from the one whose type is overwritten.
                this.paymentResult = GsonUtils.gson.fromJson(dataObj, PaymentResult::class.java)

                // The same data object is read into several models: PaymentResult here and Payment
                // twice later. Each gets its own type string, so one JSON yields several distinct
                // rows.
                val result = GsonUtils.gson.fromJson(dataObj, PaymentResult::class.java).apply {
                    type = "payment.result.message"
                    modelList.add(this)
                }

                // add separator
                modelList.add(SeparatorLine(8, R.color.separator_background).apply {
                    composeSeparatorColor = SemanticColorToken.Divider.default
                })

                // Only a successful payment adds the info row, its separator and the coupon update
                // registration.
                if(result.isPaymentSuccessful()) {
                    GsonUtils.gson.fromJson(dataObj, Payment::class.java).apply {
                        type = "payment.result.info"
                        if(onsitePayment) onsiteHospitalName = onsiteObj.get("hospital_name")?.asString

                        modelList.add(this)
                    }

                    modelList.add(SeparatorLine(8, R.color.separator_background).apply {
                        composeSeparatorColor = SemanticColorToken.Divider.default
                    })

                    // registered for a content update only, not shown in the list
                    ServiceLauncher().apply {
                        scheme = "babi://prepayment_events/coupon/book"
                        ContentUpdateHelper.setUpdateVariable(this)
                    }
                }

                var prepaymentEvent: PrepaymentEvent? = null
                // An absent key and a JSON null both skip the event row. prepaymentEvent then
                // stays null and reaches the tracker as null.
                if(dataObj.has("prepayment_event")) {
                    if (dataObj["prepayment_event"].isJsonNull.not()) {
                        dataObj["prepayment_event"].asJsonObject["data"].asJsonObject.let {
                            // createModelFromJson runs twice. The cast result is kept for tracking
                            // and is null if the model is not a PrepaymentEvent. The second result
                            // is added to the list whatever its type.
                            prepaymentEvent = ModelMapper.createModelFromJson(it) as? PrepaymentEvent
                            modelList.add(ModelMapper.createModelFromJson(it))
                        }

                    }
                }

                // add separator
                modelList.add(SeparatorLine(8, R.color.separator_background).apply {
                    composeSeparatorColor = SemanticColorToken.Divider.default
                })

                // Fixed at true, and the same value goes to both the header and the amount row, so
                // they start in the same state.
                val isAmtExpanded = true

                modelList.add(SectionHeader().apply {
                    id = SECTION_HEADER_AMOUNT_ID
                    type = "section.header.toggle"
                    title = Global.requireAppContext().getString(StringRes.prepayment_event_payment_amount_text)
                    subImage = R.drawable.chevron_down_line_gray_icon_search_capacity_24_px
                    onSelectionChanged(isAmtExpanded)
                })

                val payment = GsonUtils.gson.fromJson(dataObj, Payment::class.java).apply {
                    // Shares the header's id, which is what onModelUpdated matches when the header
                    // toggles.
                    id = SECTION_HEADER_AMOUNT_ID
                    type = "payment.result.amount"
                    onSelectionChanged(isAmtExpanded)
                    pointInfo = result.getPointInfo()
                    if(onsitePayment) isOnsitePayment = true
                }
                modelList.add(payment)

                // && binds tighter than ||, so an onsite payment always shows the terms block.
                // Otherwise the block needs a discount and an unsuccessful payment; for example
                // hasDiscount=true with success=false shows it.
                if(onsitePayment || payment != null && payment.hasDiscount && !result.isPaymentSuccessful()) {
                    SectionHeader().apply {
                        type = "section.header.toggle"
                        title = Global.requireAppContext().getString(if(onsitePayment) StringRes.prepayment_onsite_payment_terms_title else StringRes.prepayment_event_cancellation_and_refund_title)
                        backgroundColorRes = ContextCompat.getColor(Global.requireAppContext(), R.color.transparent00)
                        modelList.add(this)
                    }

                    // Server terms joined by newlines take priority. If they are null, onsite gets
                    // empty text and other payments get two bulleted guide lines from string
                    // resources.
                    ContentText(data = payment.terms?.joinToString("\n") ?: ((if(onsitePayment) "" else "\u2219 ${Global.requireAppContext().getString(StringRes.prepayment_event_amount_guide_line_1)}\n\u2219 ${Global.requireAppContext().getString(StringRes.prepayment_event_amount_guide_line_2)}"))).apply {
                        type = "payment.detail.amount_description"
                        modelList.add(this)
                    }
                }

                // A voucher counts as a prepayment discount only when its id is neither null nor
                // empty.
                if (onsitePayment) {
                    // log analytics
                    EventTracker.logOnsitePaymentResult(hospitalName = onsiteObj.get("hospital_name")?.asString,
                        region = onsiteObj.get("region")?.asString,
                        prepaymentDiscount = !(discountVoucherId.isNullOrEmpty()), discountVoucherId = discountVoucherId)
                } else {
                    // log prepayment result event
                    EventTracker.logPrepaymentResult(result, payment, prepaymentEvent, discountVoucherId, result.getPointInfo().applyDiscountPoint)
                }
            }

        } catch(e: Exception) {
            // Rows added before the exception stay in the returned list, and the analytics call
            // may not have run.
            loadFailed = true
        }

        return modelList
    }

    /**
     * Only SectionHeader updates act. Every row whose id equals the header's, the header included,
     * receives the header's isCollapsed, and its index goes out on updateSubject so that row
     * redraws. For the amount section, both the header and the amount row are notified.
     */
    override fun onModelUpdated(model: Model) {
        if (model is SectionHeader) {
            dataList.withIndex().asSequence().filter { (_, item) ->
                item?.id == model.id
            }.forEach { (index, item) ->
                (item as? SelectionListener)?.onSelectionChanged(model.isCollapsed)
                updateSubject.onNext(index)
            }
        }
    }

}
