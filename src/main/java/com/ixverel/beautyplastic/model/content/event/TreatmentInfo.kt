/*
 * Represents one treatment offer with its hospital, price, rating and badge data, and exposes it
 * through the many getter interfaces gathered in TreatmentInfoGettable so shared UI blocks can
 * read it. The same object renders itself with TreatmentInfoItemComponent or is handed to
 * TreatmentInfoBinder with the view model. Several getters return one field under two names, such
 * as hospitalName and region.
 */
package com.ixverel.beautyplastic.model.content.event

import android.content.Context
import androidx.compose.runtime.Composable
import com.pritalix.com.core.ui.component.block.BadgeData
import com.ixverel.beautyplastic.compose.component.block.RatingGettable
import com.ixverel.beautyplastic.compose.component.item.TreatmentInfoItemComponent
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.ModelComposable
import com.ixverel.beautyplastic.model.ModelDataBindable
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.binding2.TreatmentInfoBinder
import kotlin.math.roundToInt

data class TreatmentInfo(
    val hospitalId: String,
    val hospitalName: String,
    @get:JvmName("regionValue") val region: String,
    val price : Int,
    val discountedPrice : Int,
    private val image : String,
    override val askCount : Int,
    private val starAvg : Float,
    private val reviewCount : Int,
    private val priceAvg : Float,
    private val badge : Badge?,
    private val rank : Int,
    val eventId : String?,
    val eventName : String?
) : Model(), TreatmentInfoGettable, ModelComposable, ModelDataBindable {

    override fun GetBadgeList(): List<BadgeData> {
        // Wraps the text of the single optional badge in a one-element list, and a missing badge
        // yields an empty list.
        return if (badge != null) mutableListOf(BadgeData(badge.text))
        else emptyList()
    }

    override fun GetImageThumbnail(): String {
        return image
    }

    override fun GetSubBadgeList(): List<BadgeData> {
        // priceAvg is truncated toward zero before subtracting: priceAvg 45000.9 and
        // discountedPrice 30000 give 15000, which is above 10000, so one sub-badge is built, while
        // a difference of exactly 10000 gives none.
        val costDiff = priceAvg.toInt() - discountedPrice
        return if (costDiff > 10000) {
            listOf(BadgeData(text = "평균가보다 ${FormatUtils.formatTenThousandUnit(costDiff)} 저렴해요"))
        } else {
            emptyList()
        }
    }

    override fun GetRatingCount(): Int {
        return reviewCount
    }

    override fun getCountDisplayFormat(): RatingGettable.CountDisplayFormat {
        // Only delegates to the interface default, so the count format is whatever RatingGettable
        // defines.
        return super.getCountDisplayFormat()
    }

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        TreatmentInfoBinder().bind(this, viewModel)
    }

    override fun getHospitalCaption(): String {
        return hospitalName
    }

    override fun getRegion(): String {
        return region
    }

    override fun GetHospitalName(): String = hospitalName

    override fun GetRegionInfo(): String = region

    override fun GetAskCount(): Int = askCount

    /**
     * Integer division, so the result is truncated; a price of 0 gives 0. Example: price 30000
     * and discountedPrice 16000 give 1400000 / 30000 = 46.
     */
    override fun GetDiscountPercent(): Int {
        if (price == 0) return 0
        return ((price - discountedPrice) * 100) / price
    }

    override fun GetRatingAvg(): Float {
        // Rounds to one decimal place: 4.26 times 10 is about 42.6, which rounds to 43 and divides
        // back to 4.3.
        return ((starAvg * 10).roundToInt() / 10f)
    }

    override fun getFinalPrice(): Int {
        return discountedPrice
    }

    data class Badge(val text: String)

    @Composable
    override fun ComposeModel() {
        TreatmentInfoItemComponent(this)
    }
}
