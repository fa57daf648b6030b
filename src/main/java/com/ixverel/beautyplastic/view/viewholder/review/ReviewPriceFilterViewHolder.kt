/*
 * Binds a ReviewPriceFilter to a range seek bar and a checkbox, and writes user changes straight
 * back into the model. The seek bar works on indexes into PRICE_RANGE, not on prices. bindByModel
 * maps the model's min and max prices to start indexes, and the change listener maps the thumbs
 * back to prices. The listener then stores those prices in the model and refreshes the two price
 * labels. The checkbox keeps excludeAbnormalPrice in step with the user's choice.
 */
package com.ixverel.beautyplastic.view.viewholder.review

import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderReviewPriceFilterCellBinding
import com.ixverel.beautyplastic.model.content.review.PRICE_RANGE
import com.ixverel.beautyplastic.model.content.review.ReviewPriceFilter
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class ReviewPriceFilterViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderReviewPriceFilterCellBinding, ReviewPriceFilter>(itemView) {

    /**
     * These views are looked up from the binding on first use and then cached for the life of this
     * holder.
     */
    private val minPriceTextView
            by lazy {
                binding.minPrice
            }

    private val maxPriceTextView
            by lazy {
                binding.maxPrice
            }

    private val priceRangeSeekBar
            by lazy {
                binding.priceRange
            }

    private val excludeAbnormalPriceCheckbox
            by lazy {
                binding.excludeAbnormalPrice
            }

    override fun createBinding(itemView: View): ViewholderReviewPriceFilterCellBinding =
        ViewholderReviewPriceFilterCellBinding.bind(itemView)

    override fun bindByModel(data: ReviewPriceFilter) {
        priceRangeSeekBar.apply {
            setMinValue(0f)
            // Thumb positions are PRICE_RANGE indexes, so the bar spans 0 to the last index.
            setMaxValue(PRICE_RANGE.lastIndex.toFloat())
            // The minimum uses the first matching entry and the maximum uses the last. A price
            // absent from PRICE_RANGE gives -1 as its start index.
            setMinStartValue(PRICE_RANGE.indexOf(data.minPrice).toFloat())
            setMaxStartValue(PRICE_RANGE.indexOfLast { it == data.maxPrice }.toFloat())
            apply()
            setGap(1f)
            setOnRangeSeekbarChangeListener { number, number2 ->
                var minNum = PRICE_RANGE[number.toInt()]
                var maxNum = PRICE_RANGE[number2.toInt()]
                // Widen the range by one step when both ends map to the same price
                if (minNum == maxNum) {
                    // Any exception from the index shift is swallowed, which leaves the equal pair
                    // unchanged.
                    try {
                        // The top index has no higher step, so the minimum moves down instead. For
                        // example, with five entries and both thumbs on index 4, min is taken from
                        // index 3.
                        if (number2.toInt() == PRICE_RANGE.lastIndex) {
                            minNum = PRICE_RANGE[number.toInt() - 1]
                        } else {
                            maxNum = PRICE_RANGE[number2.toInt() + 1]
                        }
                    } catch (e: Exception) {

                    }
                }
                data.minPrice = minNum
                data.maxPrice = maxNum
                minPriceTextView.text = StringUtil.toPriceString(minNum)
                // A maximum of -1 is shown as the no-limitation text instead of a price.
                maxPriceTextView.text = if (maxNum == -1) {
                    Global.appContext.getString(R.string.no_limitation)
                } else StringUtil.toPriceString(maxNum)
            }
        }

        excludeAbnormalPriceCheckbox.apply {
            // The old listener is cleared before isChecked is restored, so rebinding does not fire
            // a callback into the previously bound model.
            setOnCheckedChangeListener(null)
            isChecked = data.excludeAbnormalPrice
            setOnCheckedChangeListener { _, isChecked ->
                data.excludeAbnormalPrice = isChecked
            }
        }
    }
}
