/*
 * Turns a payment result JSON that the caller already holds into the rows of a result screen, with
 * no network call. parseModels builds the rows in display order: result message, payment info on
 * success, the applied event if present, a collapsible payment-amount section and an optional
 * refund guide. Along the way it records paymentResult and isOnsitePaymentResult, and it ends by
 * sending a completion tracking event. The amount header and the amount detail share one id so
 * that updateByModel can expand or collapse the detail when the header is toggled.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import androidx.core.content.ContextCompat
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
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
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.view.custom.SelectionListener
import com.ixverel.beautyplastic.viewmodel.DataListViewModel

class PrepaymentEventPaymentResultViewModel(private val resultJson: String, private val discountVoucherId: String?) : DataListViewModel() {
    var paymentResult: PaymentResult? = null
    /**
     * parseModels only ever sets this to true and nothing resets it, so it stays true for the rest
     * of this instance's life.
     */
    var isOnsitePaymentResult = false //온사이트 결제 결과 데이터일 경우 사용하는 값


    override fun getDataList(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // Only successHandler and endHandler run; startHandler and failureHandler are never
        // called, and a malformed resultJson just yields an empty or partial list.
        runCallback(successHandler)
        appendDataList(parseModels(resultJson))
        runCallback(endHandler)
    }

    override fun parseModels(jsonString: String?): MutableList<Model> {
        val list = mutableListOf<Model>()
        try {
            val json = JsonParser.parseString(jsonString).asJsonObject
            if (json["data"].isJsonObject) {
                val data = json["data"].asJsonObject
                var onsiteData = JsonObject()

                //온사이트 결제 결과 여부
                if (data["onsite_payment_event"]?.isJsonNull == false) {
                    // A missing key yields null, which fails the == false check, so only a
                    // present, non-null onsite_payment_event gets here; its nested data object
                    // later supplies the hospital name and region.
                    isOnsitePaymentResult = true
                    onsiteData = data["onsite_payment_event"].asJsonObject["data"].asJsonObject
                }

                // paymentResult and resultMessage come from two separate parses of the same data,
                // and only resultMessage gets the message type.
                paymentResult = GsonUtil.getDateConvertGson().fromJson(data, PaymentResult::class.java)

                val resultMessage = GsonUtil.getDateConvertGson().fromJson(data, PaymentResult::class.java).apply {
                    this.type = "payment.result.message"
                }
                list.add(resultMessage)

                list.add(SeparatorLine(8, R.color.grey_100))

                //결제 성공 - 진료권 결제 / 온사이트 결제 모두. 결제 성공시 쿠폰북 업데이트
                if(resultMessage.isPaymentSuccessful()) {
                    // This is a third parse of data, added with its own separator only for a
                    // successful payment; for an onsite result it also carries the onsite hospital
                    // name.
                    val paymentInfo = GsonUtil.getDateConvertGson().fromJson(data, Payment::class.java).apply {
                        this.type = "payment.result.info"
                        //온사이트 결제의 경우 병원명 지정하기
                        if(isOnsitePaymentResult) {
                            this.onsiteHospitalName = onsiteData["hospital_name"]?.asString
                        }
                    }

                    list.add(paymentInfo)
                    list.add(SeparatorLine(8, R.color.grey_100))
                    // This runs on every successful parse, so parsing the same result again
                    // publishes the launcher again.
                    ContentUpdateHelper.setUpdateVariable(ServiceLauncher(null, null, true).apply {
                        this.scheme = "babi://prepayment_events/coupon/book"
                    })
                }

                //적용된 진료권 정보 (3)
                var event: PrepaymentEvent? = null
                if(data.has("prepayment_event") && !data["prepayment_event"].isJsonNull) {
                    val eventJson = data["prepayment_event"].asJsonObject["data"].asJsonObject
                    // The event JSON is mapped twice: event keeps a typed instance for tracking,
                    // while the list gets a separate one, which is added even when it is not a
                    // PrepaymentEvent.
                    event = ModelMapper.map(eventJson) as? PrepaymentEvent
                    list.add(ModelMapper.map(eventJson))
                }

                list.add(SeparatorLine(8, R.color.grey_100))

                //결제 금액 (4)
                val header = SectionHeader().apply {
                    this.id = SECTION_HEADER_PAYMENT_AMOUNT_ID
                    this.type = "section.header.toggle"
                    this.title = Global.getAppContext().getString(R.string.title_payment_amount)
                    this.subImage = R.drawable.arrow_up_down_22_btn
                    // The header and the amount detail both start expanded, and their shared id
                    // lets updateByModel flip them together.
                    onSelectionChanged(true)
                }

                list.add(header)

                val paymentDetail = GsonUtil.getDateConvertGson().fromJson(data, Payment::class.java).apply {
                    this.id = SECTION_HEADER_PAYMENT_AMOUNT_ID
                    this.type = "payment.result.amount"
                    onSelectionChanged(true)
                    this.pointInfo = resultMessage.getPointInfo()
                    if(isOnsitePaymentResult) {
                        this.isOnsitePayment = true
                    }
                }

                list.add(paymentDetail)

                //진료권 환급 방법 (5) // 결제 실패, 온사이트 결제가 아닐경우 // 온사이트 결제는 적립금 정보 데이터가 없어도 표시한다.
                if (isOnsitePaymentResult || paymentDetail?.hasDiscount == true && !resultMessage.isPaymentSuccessful()) {
                    // Because && binds tighter than ||, this block runs for any onsite result, and
                    // otherwise only when a discount was applied and the payment failed.
                    val headerPointGuide = SectionHeader().apply {
                        this.type = "section.header.toggle"
                        this.title =    if(isOnsitePaymentResult) Global.getAppContext().getString(R.string.title_discount_voucher_return)
                                        else Global.getAppContext().getString(R.string.title_discount_benefit_return)

                        this.backgroundColorRes = ContextCompat.getColor(Global.getAppContext(), R.color.grey_150)
                    }
                    list.add(headerPointGuide)

                    // Server terms take priority and are joined by newlines, so ["A", "B"] becomes
                    // "A\nB"; with no terms, an onsite result shows empty text and a regular one
                    // shows two bullet lines from string resources.
                    val discountTerms = paymentDetail?.terms?.joinToString("\n") ?: if (isOnsitePaymentResult) "" else """
                        ∙ ${Global.getAppContext().getString(R.string.description_discount_voucher_return)}
                        ∙ ${Global.getAppContext().getString(R.string.description_discount_point_return)}
                    """.trimIndent()

                    val pointDescriptor = ContentText(discountTerms).apply {
                        this.type = "payment.detail.amount_description"
                    }

                    list.add(pointDescriptor)
                }

                //이벤트 트래킹 - 결제 완료
                if(isOnsitePaymentResult) {
                    // The voucher flag is true only for a non-null, non-empty discountVoucherId.
                    EventTracker.shared.sendCompleteOnsitePayment(onsiteData["hospital_name"]?.asString, onsiteData["region"]?.asString,
                            !discountVoucherId.isNullOrEmpty(), discountVoucherId)
                } else {
                    // event is null when the result had no prepayment_event or when it did not map
                    // to a PrepaymentEvent.
                    EventTracker.shared.sendCompletePayment(resultMessage, paymentDetail, event, discountVoucherId, resultMessage.getPointInfo().applyDiscountPoint)
                }
            }
        } catch (e: Exception) {
        }

        return list
    }

    override fun updateByModel(model: Model) {
        if(model is SectionHeader) {
            // Every row sharing the toggled header's id, the header included, gets a refresh
            // notice at its index, and those that are SelectionListeners also receive the header's
            // collapsed state.
            dataList.mapIndexed { index, it ->
                if(it?.id == model.id) {
                    (it as? SelectionListener)?.onSelectionChanged(model.isCollapsed)
                    dataUpdated.onNext(index)
                }
            }
        }
    }
}

/**
 * This shared id ties the payment-amount header to its detail row in parseModels and
 * updateByModel.
 */
const val SECTION_HEADER_PAYMENT_AMOUNT_ID = "SECTION_HEADER_PAYMENT_AMOUNT_ID"
