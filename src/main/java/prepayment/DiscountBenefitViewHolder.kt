/*
 * Binds the discount section of a prepayment screen: a voucher row and a point-entry field, each
 * skipped when its model is null. bindItem casts the model and calls bindBenefit, which binds the
 * voucher before the points. For points, the text typed into inputField becomes a shared integer
 * stream with several subscribers. One clamps and reformats the text, one enables labelFour, and
 * one writes the value into the PointInfo and calls its update handler. Taps on footerLayout and
 * labelThree are wired once in init to focus the field and open the keyboard.
 */
package prepayment

import android.view.View
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountBenefit
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucher
import com.ixverel.beautyplastic.model.content.prepaymentevent.PointInfo
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.ViewUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.EditFormBinding
import subscriptions.addTo
import extensions.showToast
import com.ixverel.beautyplastic.R
import rx.Observable
import com.jakewharton.rxbinding.widget.RxTextView as TextViewEvents
import com.jakewharton.rxbinding.view.RxView as ViewEvents

/**
 * 할인혜택 ViewHolder
 */
class DiscountBenefitViewHolder(itemView: View): BindingViewHolder<EditFormBinding>(itemView) {

    /**
     * Set once per holder rather than on each bind, since these listeners use no model data.
     */
    init {
        listOf(
            binding.footerLayout, binding.labelThree
        ).forEach { view ->
            view.setOnClickListener { focusPointInput(it) }
        }
    }

    /**
     * Strips dollar signs, commas and dots so formatted text parses back to a number, e.g. "1,500"
     * becomes "1500".
     */
    private fun CharSequence.unformat() = this.replace(Regex("[\$,.]"), "")

    private fun bindPointInfo(pointInfo: PointInfo?) {
        if (pointInfo == null) return
        val binding = binding
        binding.run {
            // When the discount is usable, the input area and the max button show and labelNine
            // hides; otherwise the reverse.
            if (pointInfo.isDiscountUsable()) {
                showViews(footerLayout, labelFour)
                goneViews(labelNine)
            } else {
                showViews(labelNine)
                goneViews(footerLayout, labelFour)
            }
            labelOne.text = binding.run { root.context.getString(R.string.point_with_unit_format)
                .format(FormatUtils.formatThousands(pointInfo.getApplicableAmount())) }
            labelEleven.text = binding.run { root.context.getString(R.string.point_with_unit_format)
                .format(FormatUtils.formatThousands(pointInfo.getUsableAmount())) }
            // Empty, non-numeric or too-large text makes toIntOrNull fail, so it counts as 0.
            // share() lets the subscribers below use one upstream, and a subscriber added later
            // sees only later changes.
            TextViewEvents.textChanges(inputField)
                .map { enteredPoints ->
                    /**
                     * 입력된 포인트 값
                     */
                    enteredPoints.unformat().toIntOrNull() ?: 0
                }
                .share().also { obs ->
                    obs
                        .distinctUntilChanged()
                        .subscribe { points ->
                            /**
                             * 사용 가능한 포인트 점수보다 입력된 포인트가 크다면 사용가능 최대 포인트로 변경
                             */
                            val fixedPoints = FormatUtils.formatThousands(
                                if (points > pointInfo.getApplicableAmount()) {
                                    pointInfo.getApplicableAmount()
                                } else {
                                    points
                                }
                            )
                            // Example: with an applicable amount of 3000, typing 5000 sets the
                            // field to formatted 3000 and shows a toast, while typing 1200 only
                            // reformats. Setting the text re-enters this stream, and
                            // distinctUntilChanged drops the repeated value, which ends the loop.
                            if (points > pointInfo.getApplicableAmount()) {
                                root.context.showToast("최대 ${fixedPoints}원까지 사용할 수 있어요")
                            }
                            inputField.setText(fixedPoints)
                            // Keeps the cursor at the end after the text is replaced.
                            inputField.setSelection(fixedPoints.length)
                        }.addTo(subscriptions).addTo(disposables)
                    obs
                        .map { points ->
                            /**
                             * 입력된 포인트가 최대 포인트 미만일 때만 최대 적용 버튼 활성화
                             */
                            points < pointInfo.getApplicableAmount()
                        }
                        .subscribe { isButtonEnabled ->
                            with(labelFour) {
                                // Reaching the limit disables the button: with a limit of 3000, an
                                // entry of 3000 disables it and 2999 enables it.
                                isEnabled = isButtonEnabled
                                setTextColor(
                                    if (isButtonEnabled) {
                                            ContextCompat.getColor(root.context, R.color.button_text_enabled)
                                    } else {
                                        ContextCompat.getColor(root.context, R.color.button_text_disabled)
                                    }
                                )
                            }
                        }.addTo(subscriptions).addTo(disposables)
                    labelFour.setOnClickListener {
                        // Writes the raw limit; the clamp subscriber above then reformats it.
                        inputField.setText(pointInfo.getApplicableAmount().toString())
                    }
                    // Set after the first two subscribers exist, so the stored amount is formatted
                    // and decides the button state. An amount of 0 or less leaves the field empty,
                    // which reads as 0.
                    inputField.setText(
                        if (pointInfo.applyDiscountPoint > 0) {
                            FormatUtils.formatThousands(pointInfo.applyDiscountPoint)
                        } else {
                            ""
                        }
                    )
                    // Subscribed after the initial setText, so the stored amount is not sent back
                    // to the handler on bind; later edits are stored on the model and announced.
                    obs.subscribe { enteredPoints ->
                        pointInfo.applyDiscountPoint = enteredPoints
                        pointInfo.invokeUpdateHandler()
                    }.addTo(subscriptions).addTo(disposables)
                    Observable.merge(
                        ViewEvents.clicks(labelTwo),
                        ViewEvents.clicks(labelOne),
                            ViewEvents.clicks(iconView)
                    )
                        .subscribe {
                            // Taps on labelTwo, labelOne or iconView all go to the same guide
                            // handler key.
                            pointInfo.invokeHandlerFor("show_point_guide")
                        }.addTo(subscriptions).addTo(disposables)
                }
        }
    }

    private fun bindVoucher(discountVoucher: DiscountVoucher?) {
        if (discountVoucher  == null) return
        val binding = binding
        binding.run {
            // With vouchers, the amount and the detail link show and labelTen hides; without
            // vouchers, the reverse.
            if (discountVoucher.hasDiscountVouchers) {
                goneViews(labelTen)
                showViews(labelSix, labelSeven)
            } else {
                showViews(labelTen)
                goneViews(labelSix, labelSeven)
            }
            labelSix.text = FormatUtils.formatWon(discountVoucher.discountAmount)
            labelSeven.setOnClickListener {
                discountVoucher.invokeDetailHandler()
            }
        }

    }

    fun bindBenefit(data: DiscountBenefit) {
        val binding = binding
        binding.run {
            // Voucher first, then points; each returns early on a null model, so either section
            // can be bound alone.
            bindVoucher(data.discountVoucher)
            bindPointInfo(data.discountPoint)
        }
    }
    private fun focusPointInput(view: View) {
        val binding = binding
        binding.run {
            with(inputField) {
                // The cursor goes after the existing text, or to 0 when the text is null.
                requestFocus()
                this.setSelection(
                    text?.length ?: 0
                )
                ViewUtils.showKeyboard(this)
            }
        }
    }

    override fun createBinding(itemView: View): EditFormBinding = EditFormBinding.bind(itemView)

    override fun bindItem(model: Model) {
        // The cast throws if a model of another type is routed here.
        bindBenefit(model as DiscountBenefit)
    }
}
