/*
 * Binds a DiscountBenefit into one list row that has a discount voucher section and a discount
 * point entry section. bindByModel sets up the voucher part and then the point part, and each does
 * nothing when its model part is null. For points, text typed in discountPointAmount is parsed
 * once and shared by three subscribers: one clamps and reformats the field, one toggles the
 * maximum button, and one writes the value back to the PointInfo. Every subscription is added to
 * both subscriptions and detachDisposable.
 */
package com.ixverel.beautyplastic.view.viewholder.prepaymentevent

import android.view.View
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderPaymentDiscountVoucherBinding
import com.ixverel.beautyplastic.extension.addDisposable
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountBenefit
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PointInfo
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import rx.Observable

class PaymentDiscountVoucherViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderPaymentDiscountVoucherBinding, DiscountBenefit>(itemView) {

    init {
        with(binding) {
            // Tapping either the point row or its unit label focuses the amount field, puts the
            // cursor at the end and opens the keyboard.
            listOf(useDiscountPointView, appliedDiscountPointUnit).forEach {
                it.setOnClickListener {
                    discountPointAmount.requestFocus()
                    discountPointAmount.setSelection(discountPointAmount.text?.length ?: 0)
                    ViewUtil.showKeyboard(discountPointAmount)
                }
            }
        }
    }

    /**
     * Removes dollar signs, commas and periods so that formatted text parses as digits; "3,000"
     * becomes "3000", and "1.5" becomes "15".
     */
    private fun onlyPointNumber(charSequence: CharSequence): String {
        return charSequence.replace(Regex("[$,.]"), "")
    }

    private fun setupDiscountPoint(discountPoint: PointInfo?) {
        with(binding) {
            discountPoint?.let {
                if (it.isDiscountUsable()) {
                    setViewsVisible(useDiscountPointView, applyMaximumDiscountPointButton)
                    setViewsGone(noDiscountPoint)
                } else {
                    setViewsVisible(noDiscountPoint)
                    setViewsGone(useDiscountPointView, applyMaximumDiscountPointButton)
                }
                applicablePointAmount.text = String.format(
                    root.context.getString(R.string.text_price),
                    StringUtil.toDefaultNumFormat(it.getApplicableAmount())
                )
                usablePointAmount.text = String.format(
                    root.context.getString(R.string.text_price),
                    StringUtil.toDefaultNumFormat(it.getUsableAmount())
                )

                // An empty, non-numeric or out-of-Int-range entry maps to 0. share() lets a single
                // text watcher feed all three subscribers below.
                val unitPointAmount = RxTextView.textChanges(discountPointAmount)
                    .map { onlyPointNumber(it).toIntOrNull() ?: 0 }
                    .share()

                // setText below triggers another text change. distinctUntilChanged drops that echo
                // because "3,000" parses back to the same 3000, which stops the field from
                // rewriting itself forever.
                unitPointAmount
                    .distinctUntilChanged()
                    .subscribe { entryPoint ->
                        val isOver = entryPoint > it.getApplicableAmount()
                        // Over-limit entries are clamped. With an applicable amount of 3000, typing 5000
                        // shows a toast and the field becomes "3,000".
                        val newPoint = (if (isOver) it.getApplicableAmount() else entryPoint)
                        val formattedPoint = StringUtil.toDefaultNumFormat(newPoint)
                        if (isOver) {
                            root.context.showToast(
                                "최대 ${formattedPoint}원까지 사용할 수 있어요"
                            )
                        }
                        discountPointAmount.setText(formattedPoint)
                        // Moves the cursor past the reformatted text so that typing continues at
                        // the end.
                        discountPointAmount.setSelection(formattedPoint.length)
                    }
                    .addDisposable(subscriptions)
                    .addDisposable(detachDisposable)

                unitPointAmount
                    .map {
                        // The button is enabled only while the entry is strictly below the
                        // applicable amount. With an applicable amount of 3000, an entry of 2999
                        // enables it and 3000 greys it out.
                        it < discountPoint.getApplicableAmount()
                    }
                    .subscribe {
                        applyMaximumDiscountPointButton.isEnabled = it
                        applyMaximumDiscountPointButton.setTextColor(
                            if (it) {
                                ContextCompat.getColor(root.context, R.color.primary_600)
                            } else {
                                ContextCompat.getColor(root.context, R.color.grey_400)
                            }
                        )
                    }.addDisposable(subscriptions)
                    .addDisposable(detachDisposable)

                applyMaximumDiscountPointButton.setOnClickListener {
                    // Writes plain digits, and the clamping subscriber then reformats them with
                    // separators.
                    discountPointAmount.setText(discountPoint.getApplicableAmount().toString())
                }

                // A zero or negative saved point leaves the field empty, and an empty field parses
                // as 0.
                val formattedApplyDiscountPoint = if(discountPoint.applyDiscountPoint > 0) {
                    StringUtil.toDefaultNumFormat(discountPoint.applyDiscountPoint)
                } else {
                    ""
                }
                // This runs after the subscribers are attached, so the restored value also goes
                // through clamping and the model update.
                discountPointAmount.setText(formattedApplyDiscountPoint)

                // model update
                unitPointAmount.subscribe {
                    discountPoint.apply {
                        // Runs on every parsed change, including repeats that distinctUntilChanged
                        // filters out for the formatter, and then calls runUpdate on the point
                        // model.
                        applyDiscountPoint = it
                        runUpdate()
                    }
                }.addDisposable(subscriptions)
                    .addDisposable(detachDisposable)

                // show the point guide on click
                Observable.merge(
                    RxView.clicks(applicablePointAmountTitle),
                    RxView.clicks(applicablePointAmount),
                    RxView.clicks(guideApplicablePoint)
                ).subscribe {
                    // All three guide views send the same handler key.
                    discountPoint.runHandler("show_point_guide")
                }.addDisposable(subscriptions)
                    .addDisposable(detachDisposable)
            }
        }
    }

    private fun setupDiscountVoucher(discountVoucher: DiscountVoucher?) {
        with(binding) {
            discountVoucher?.let {
                // Without vouchers, only the empty-state view shows and the price and select
                // button are hidden.
                if (it.hasDiscountVouchers) {
                    setViewsGone(noDiscountVoucher)
                    setViewsVisible(discountVoucherPrice, discountVoucherSelectButton)
                } else {
                    setViewsVisible(noDiscountVoucher)
                    setViewsGone(discountVoucherPrice, discountVoucherSelectButton)
                }
                discountVoucherPrice.text = StringUtil.toPriceString(it.discountAmount)

                discountVoucherSelectButton.setOnClickListener {
                    // The select button calls runDetail on the voucher model.
                    discountVoucher.runDetail()
                }
            }
        }
    }

    override fun bindByModel(data: DiscountBenefit) {
        // A null voucher or null point part is skipped, so its views keep the state they already
        // had.
        setupDiscountVoucher(data.discountVoucher)
        setupDiscountPoint(data.discountPoint)
    }

    override fun createBinding(itemView: View): ViewholderPaymentDiscountVoucherBinding {
        return ViewholderPaymentDiscountVoucherBinding.bind(itemView)
    }
}
