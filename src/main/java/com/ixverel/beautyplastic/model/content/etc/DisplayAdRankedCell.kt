/*
 * A ranked display ad cell that extends Event with an applicant count, a rank and a service type,
 * and passes its view binding to DisplayAdBinder. isEqualTo compares all three fields on top of
 * the base check. equals and hashCode use only applicantCount, so two cells with different ranks
 * can be equal yet differ under isEqualTo.
 */
package com.ixverel.beautyplastic.model.content.etc

import android.content.Context

import androidx.annotation.LayoutRes

import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.manager.AppServiceType
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

import app.binding2.DisplayAdBinder

import com.ixverel.beautyplastic.R

/**
 * 디스플레이 광고 - 랭킹 셀
 */
class DisplayAdRankedCell(
    @SerializedName("applicant_count")
    val applicantCount: Long = 0L,
) : Event() {

    // 순위
    var rank: Int? = null
    /**
     * The JvmName renames keep the property accessors from clashing with the explicit
     * setServiceType below, which would otherwise have the same JVM signature as the property
     * setter.
     */
    @get:JvmName("getServiceTypeValue") @set:JvmName("setServiceTypeValue") var serviceType: AppServiceType.Type? = null

    fun getServiceType2() = serviceType

    fun setServiceType(serviceType: AppServiceType.Type?) {
        this.serviceType = serviceType
    }

    @LayoutRes override fun getLayoutId(): Int? = R.layout.item_display_ad_ranked_cell

    override fun isEqualTo(other: Model?) =
        super.isEqualTo(other) && other is DisplayAdRankedCell && applicantCount == other.applicantCount && rank == other.rank && serviceType == other.serviceType

    override fun bindData(context: Context, viewModel: ActionViewModel) {
        DisplayAdBinder().bind(this, context, viewModel)
    }

    override fun equals(other: Any?) =
        if (this === other) true else if (other !is DisplayAdRankedCell) false else applicantCount == other.applicantCount

    override fun hashCode() = applicantCount.hashCode()

    override fun toString() = "DisplayAdRankedCell(applicantCount=$applicantCount)"
}
