/*
 * Drives a refund screen for one prepayment: it loads refund details, lays them out as a fixed
 * sequence of rows, keeps those rows in sync as payment options change, then validates and posts
 * the refund. parseJson builds the rows, and onModelUpdated copies prices from the options row
 * into the amount and expected-info rows, then shows or removes the expected-point section. The
 * refund field is the copy read by isReady, validateRefund and requestRefund.
 */
package com.ixverel.beautyplastic.viewmodel.prepaymentevent

import androidx.core.content.ContextCompat
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import app.ui.showToast
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.schemeToUrlPath
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.etc.ContentButton
import com.ixverel.beautyplastic.model.content.etc.ContentText
import com.ixverel.beautyplastic.model.content.etc.SectionHeader
import com.ixverel.beautyplastic.model.content.etc.SeparatorLine
import com.ixverel.beautyplastic.model.content.prepaymentevent.Payment
import com.ixverel.beautyplastic.model.content.prepaymentevent.Refund
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.ProxyRetrofitQueryMap
import com.ixverel.beautyplastic.viewmodel.DataListViewModel
import androidx.compose.ui.graphics.Color

class PrepaymentRefundViewModel(val payment: Payment) : DataListViewModel() {

    /**
     * Set when a load starts and cleared in its end callback, so a load requested while another is
     * running is skipped.
     */
    private var requesting = false
    private var refund: Refund? = null
    private var pointIndex = 0
    private var pointModel: Model? = null

    /**
     * True only when paymentOptions is non-null, every option is checked, none is invalid,
     * selectedOptions is null or empty, and at least one option has a positive point discount; a
     * null paymentOptions gives false because null == true is false.
     */
    private fun Refund.isReady() =
        paymentOptions?.all { it.isChecked } == true && !hasInvalidPaymentOptions() && selectedOptions.isNullOrEmpty() && paymentOptions?.any { (it.pointDiscountAmount ?: 0) > 0 } == true

    /**
     * Matches only the amount and expected-info rows, the two rows that mirror prices from the
     * options row.
     */
    private val IndexedValue<Model?>.isRefund
        get() = value?.type in arrayOf(
            "refund.detail.amount", "refund.detail.expected_info"
        )

    override fun onLoadCallbacks(
        startHandler: Runnable?,
        successHandler: Runnable?,
        failureHandler: Runnable?,
        endHandler: Runnable?
    ) {
        // A load already in progress ends this call at once, though endHandler still runs.
        if (requesting) {
            runCallback(endHandler)
            return
        }
        requesting = true
        val request = if (!payment.scheme.isNullOrEmpty()) {
            ServerUrlConfig.getApiService().getUrl(payment.scheme.orEmpty().schemeToUrlPath())
        } else {
            ServerUrlConfig.getApiService().getUrl("prepayment_events/payments/${payment.id}/refund")
        }
        NetworkManager.executeRequest(
            this,
            request,
            startHandler,
            { response ->
                runCallback(successHandler)
                appendData(parseJson(response.body()))
            },
            { response ->
                NetworkErrorHandler.handleResponseError(response, null)
                runCallback(failureHandler)
            },
            { runCallback(endHandler).also { requesting = false } }
        )
    }

    /**
     * Rows are built only when data is a JSON object; otherwise an empty list is returned. Any
     * exception is swallowed and the rows added so far are returned, so a failure partway through
     * yields a shortened layout.
     */
    override fun parseJson(jsonString: String?): List<Model> {
        val models = mutableListOf<Model>()
        try {
            val json = JsonParser.parseString(jsonString).asJsonObject
            if (json["data"].isJsonObject) {
                val data = json["data"].asJsonObject
                refund = GsonUtils.getGson().fromJson(data, Refund::class.java)

                // Each row gets its own Gson copy of data, so changing one row's type or prices
                // leaves the other rows and refund untouched.
                models.add(GsonUtils.getGson().fromJson(data, Refund::class.java).apply {
                    type = "refund.detail.options"
                    paymentOptions?.onEach { it.isCheckable = true }
                })
                models.add(
                    SeparatorLine(8, ColorRes.x1_5).apply {
                        composeSeparatorColor = SemanticColorToken.Divider.default
                    }
                )
                models.add(SectionHeader().apply {
                    type = "section.header.toggle"
                    title =
                        Global.requireAppContext().getString(ResourceIds2.boldUiModalRefundAmount)
                })

                models.add(GsonUtils.getGson().fromJson(data, Refund::class.java).apply {
                    type = "refund.detail.amount"
                    // The amount row starts with both prices at zero; real values arrive when
                    // onModelUpdated copies them from the options row.
                    beforePrice = 0
                    discountPrice = 0
                })
                models.add(
                    SeparatorLine(8, ColorRes.x1_5).apply {
                        composeSeparatorColor = SemanticColorToken.Divider.default
                    }
                )
                models.add(SectionHeader().apply {
                    type = "section.header.toggle"
                    title =
                        Global.requireAppContext().getString(ResourceIds2.boldUiModalRefundExpectedProgress)
                })

                models.add(GsonUtils.getGson().fromJson(data, Refund::class.java).apply {
                    type = "refund.detail.expected_info"
                })

                models.add(
                    SeparatorLine(8, ColorRes.x1_5).apply {
                        composeSeparatorColor = SemanticColorToken.Divider.default
                    }
                )
                // Counts the rows before the optional point section: options, separator, header,
                // amount, separator, header, expected-info and separator give 8. The point model
                // is kept aside rather than added, and showExpectedPoint shows it later.
                pointIndex = models.size
                pointModel = GsonUtils.getGson().fromJson(data, Refund::class.java).apply {
                    type = "refund.detail.expected_point"
                }

                models.add(SectionHeader().apply {
                    type = "section.header.toggle"
                    title =
                        Global.requireAppContext().getString(ResourceIds2.boldUiModalRefundSelectReason)
                })
                models.add(GsonUtils.getGson().fromJson(data, Refund::class.java).apply {
                    type = "refund.detail.select_reason"
                })

                models.add(SectionHeader().apply {
                    type = "section.header.toggle"
                    title =
                        Global.requireAppContext().getString(ResourceIds2.boldUiModalRefundTitle2)
                    backgroundColorRes =
                        ContextCompat.getColor(Global.requireAppContext(), ColorRes.bp100)
                })
                models.add(
                    ContentText(
                        data = refund?.terms?.joinToString("\n") ?: Global.requireAppContext()
                            .getString(ResourceIds2.boldUiModalRefundContent),
                    ).apply {
                        type = "refund.detail.policy"
                    })

                models.add(
                    ContentButton(
                        text = Global.requireAppContext().getString(ResourceIds2.boldUiRefundRequestButton2),
                    ).apply {
                        type = ContentButton.ModelType.REFUND_DETAIL_BUTTON.type
                    })
            }
        } catch (_: Exception) {
        }
        return models
    }

    /**
     * Inserts a three-row block of header, point model and separator at pointIndex. Does nothing
     * if the point row is already present or no point model was parsed.
     */
    private fun showExpectedPoint() {
        if (items.any { it?.type == "refund.detail.expected_point" }) return
        val model = pointModel ?: return
        val models = mutableListOf<Model>()
        models.add(SectionHeader().apply {
            type = "section.header.toggle"
            title = Global.requireAppContext().getString(ResourceIds2.boldUiModalPointTitle2)
        })
        models.add(model)
        models.add(
            SeparatorLine(8, ColorRes.x1_5).apply {
                composeSeparatorColor = SemanticColorToken.Divider.default
            }
        )

        bindModels(models)
        insertAll(pointIndex, models)
    }

    private fun removeExpectedPointSection() {
        if (items.any { it?.type == "refund.detail.expected_point" }) {
            // Clears the three positions that showExpectedPoint filled, pointIndex to pointIndex +
            // 2; the presence check keeps this from removing other rows when the section is
            // absent.
            items.subList(pointIndex, pointIndex + 3).clear()
            notifyDataChanged()
        }
    }

    /**
     * Only Refund updates are handled, and only an update from the options row triggers syncing;
     * refund.onUnbind(model) runs first, and the readiness check below reads refund, not model.
     */
    override fun onModelUpdated(model: Model) {
        if (model is Refund) {
            refund?.onUnbind(model)
            if (model.type == "refund.detail.options") {
                items.withIndex().asSequence().filter { it.isRefund }.forEach { (index, item) ->
                    (item as? Refund)?.apply {
                        beforePrice = model.beforePrice
                        discountPrice = model.discountPrice
                        discountVoucherDiscountAmount = model.discountVoucherDiscountAmount
                        pointInfo = model.pointInfo
                        // Payment price and wrapped payment options are copied only into the
                        // expected-info row; the amount row gets just the price, voucher and point
                        // fields.
                        if (type == "refund.detail.expected_info") {
                            paymentPrice = model.paymentPrice
                            wrapPaymentOptions = model.wrapPaymentOptions
                        }
                    }
                    item?.let { notifyItemChanged(it) }
                }
                // For example, once every option is checked and one has a positive point discount,
                // the point section appears; unchecking any option removes it again.
                if (refund?.isReady() == true) {
                    showExpectedPoint()
                } else {
                    removeExpectedPointSection()
                }
            }
        }
    }

    /**
     * Returns true when the refund is invalid, after showing a toast for the first problem found,
     * and false when it may be sent. The checks run in order: no option checked, then a missing
     * reason where a comment is required, then any missing reason. With refund null, the third
     * check returns true.
     */
    fun validateRefund(): Boolean {
        if (refund?.paymentOptions?.none { it.isChecked } == true) {
            Global.requireAppContext().showToast(
                Global.requireAppContext().getString(ResourceIds2.refundWarningPaymentsOption)
            )
            return true
        }

        if (refund?.isWriteComment == true && refund?.refundReason.isNullOrEmpty()) {
            Global.requireAppContext().showToast(
                Global.requireAppContext()
                    .getString(ResourceIds2.refundWarningBuyReasonQuote)
            )
            return true
        }

        if (refund?.refundReason.isNullOrEmpty()) {
            Global.requireAppContext().showToast(
                Global.requireAppContext()
                    .getString(ResourceIds2.refundWarningBuyReason)
            )
            return true
        }
        return false
    }

    fun requestRefund(
        startHandler: Runnable?,
        successHandler: ((Model) -> Unit)?,
        endHandler: Runnable?,
    ) {
        val options = refund?.paymentOptions

        // Only the ids of checked options are sent; when refund or its options are null, the list
        // is empty.
        val payments = options?.filter { it.isChecked }?.map { it.id } ?: listOf()
        val params = hashMapOf<String, Any>(
            "payment_options[]" to payments, "refund_reason" to (refund?.refundReason ?: ""),
            "total_price" to (refund?.getRefundAmount()?.toString() ?: "0")
        )
        // The post always uses the id-based path, even when the details were loaded through
        // payment.scheme.
        val call = ServerUrlConfig.getApiService().postFormUrl(
            "prepayment_events/payments/${payment.id}/refund",
            ProxyRetrofitQueryMap(params)
        )
        NetworkManager.enqueueRequest(
            call, startHandler,
            {
                try {
                    // The scheme from the response goes to successHandler inside a new Payment
                    // with the same id; a parse error is swallowed, and successHandler then is not
                    // called.
                    val scheme = JsonParser.parseString(it.body()).asJsonObject["scheme"].asString
                    successHandler?.invoke(Payment(payment.id.orEmpty()).apply {
                        this.scheme = scheme
                    })
                } catch (_: Exception) {
                }
            },
            endHandler = endHandler
        )
    }
}
