/*
 * Fills one ranking row from either a SearchDoctor or a Hospital model: bindData picks the
 * matching setup method by runtime type, then makes the whole row open the model's detail. Both
 * setup methods run the same sequence: rank text, consult badge, CCTV badge, badge group, image,
 * subtitle, title, then the review count with its first four characters restyled, and finally the
 * map click. The views are looked up once and reused across binds, so each bind resets what an
 * earlier item may have hidden, and clearSubscriptions restores the title and CCTV badge between
 * uses.
 */
package com.ixverel.beautyplastic.view.viewholder.doctor

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.extension.fromHtml
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder

class RankingViewHolder(
    itemView: View
) : ModelViewHolder(itemView) {
    /**
     * Each view is found on first access and then cached for the holder's lifetime, so the same
     * instances are reused every time the holder is rebound.
     */
    private val rankingTextView: TextView by lazy { itemView.findViewById(R.id.ranking) }
    private val profileImageView: RoundRectImageView by lazy { itemView.findViewById(R.id.profile_image) }
    private val badgeGroup: View by lazy { itemView.findViewById(R.id.badge_group) }
    private val badgeApplyConsultTextView: BadgeTextView by lazy { itemView.findViewById(R.id.badge_apply_consult) }
    private val badgeCctvTextView: BadgeTextView by lazy { itemView.findViewById(R.id.badge_cctv) }
    private val hospitalInfoTextView: TextView by lazy { itemView.findViewById(R.id.hospital_info) }
    private val titleTextView: TextView by lazy { itemView.findViewById(R.id.title) }
    private val countInfoTextView: TextView by lazy { itemView.findViewById(R.id.count_info) }
    /**
     * Nullable because findViewById returns null when the inflated layout has no view with this
     * id, in which case the map click is not attached.
     */
    private val hospitalLocationView: View? by lazy { itemView.findViewById(R.id.hospital_info_location) }

    private fun setupByHospital(hospital: Hospital) {
        rankingTextView.text = String.format(Global.appContext.getString(R.string.ranking), hospital.rank)

        if (hospital.askBadge == true) {
            badgeApplyConsultTextView.visibility = View.VISIBLE
        } else {
            badgeApplyConsultTextView.visibility = View.GONE
        }
        // Reset before the loop so a CCTV badge shown for a previous item does not persist when
        // this hospital has no "cctv" entry.
        setViewsGone(badgeCctvTextView)
        if (hospital.infos != null) {
            hospital.infos?.hospitalInfoList?.let { infoList ->
                for (info in infoList) {
                    if (info.type == "cctv") {
                        badgeCctvTextView?.badgeText = Global.appContext.getString(R.string.tv_infos_cctv)
                        badgeCctvTextView?.visibility = if (info.isSafe == 1) View.VISIBLE else View.GONE
                    }
                }
            }
        }
        // 뱃지 그룹 둘다 안보이면 없애버림
        badgeGroup.visibility =
            if (badgeApplyConsultTextView.visibility == View.VISIBLE || badgeCctvTextView.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Hospital images get an 8dp corner radius while doctor photos use 21dp, set on every bind
        // because the same view serves both kinds of row.
        profileImageView.radius = 8.dpToPx().toFloat()
        profileImageView.load(hospital.image)
        // Made visible explicitly because a doctor bound earlier without a hospital name may have
        // hidden it.
        setViewsVisible(hospitalInfoTextView)
        hospitalInfoTextView.text = hospital.region

        titleTextView.text = hospital.name

        val countText = String.format(Global.appContext.getString(R.string.format_search_doctor_review_count), StringUtil.toNumFormat(hospital.reviewCount))
        val countTextStyleSpan = SpannableString(countText)
        // Both spans cover indices 0 to 4 with an exclusive end, so only the first four characters
        // of the formatted text turn grey and normal weight; the formatted string must be at least
        // four characters long or setSpan throws.
        countTextStyleSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_500)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        countTextStyleSpan.setSpan(StyleSpan(Typeface.NORMAL), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        countInfoTextView.text = countTextStyleSpan

        hospitalLocationView?.setOnClickListener {
            hospital.launchMapView()
        }
    }

    private fun setupBySearchDoctor(searchDoctor: SearchDoctor) {
        rankingTextView.text = String.format(Global.appContext.getString(R.string.ranking), searchDoctor.rank)
        if (searchDoctor.askBadge == true) {
            badgeApplyConsultTextView.visibility = View.VISIBLE
        } else {
            badgeApplyConsultTextView.visibility = View.GONE
        }
        setViewsGone(badgeCctvTextView)
        searchDoctor.hospital?.infos?.hospitalInfoList?.let { infoList ->
            for (info in infoList) {
                if (info.type == "cctv") {
                    badgeCctvTextView.badgeText = Global.appContext.getString(R.string.search_doctor_infos_cctv)
                    badgeCctvTextView.visibility = if (info.isSafe == 1) View.VISIBLE else View.GONE
                }
            }
        }
        // 뱃지 그룹 둘다 안보이면 없애버림
        badgeGroup.visibility =
            if (badgeApplyConsultTextView.visibility == View.VISIBLE || badgeCctvTextView.visibility == View.VISIBLE) {
                View.VISIBLE
            } else {
                View.GONE
            }

        profileImageView.radius = 21.dpToPx().toFloat()
        profileImageView.load(searchDoctor.profilePhoto)
        // With no hospital name the subtitle is hidden rather than left showing the previous row's
        // text.
        searchDoctor.hospital?.name?.let { hospitalName ->
            setViewsVisible(hospitalInfoTextView)
            hospitalInfoTextView.text = hospitalName
        } ?: setViewsGone(hospitalInfoTextView)

        (searchDoctor.name?.let { name ->
            ("<b>" + name + "</b>" + " " + (searchDoctor.position ?: "")).fromHtml()?.let {
                titleTextView.text = it
            }
        } ?: setViewsGone(titleTextView))

        val countText =
            String.format(Global.appContext.getString(R.string.format_search_doctor_review_count), searchDoctor.reviewCount)
        val countTextStyleSpan = SpannableString(countText)
        countTextStyleSpan.setSpan(ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_500)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        countTextStyleSpan.setSpan(StyleSpan(Typeface.NORMAL), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        countInfoTextView.text = countTextStyleSpan

        hospitalLocationView?.setOnClickListener {
            searchDoctor.launchMapView()
        }
    }

    override fun bindData(data: Model?) {
        // Models that are neither type, including null, return here before any click listener is
        // attached.
        when (data) {
            is SearchDoctor -> setupBySearchDoctor(data)
            is Hospital -> setupByHospital(data)
            else -> return
        }

        // Attached after setup so a click anywhere on the row calls runDetail on the bound model.
        itemView.setOnClickListener {
            data?.runDetail()
        }
    }

    /**
     * Restores the title that setupBySearchDoctor hides for a null name and hides the CCTV badge,
     * so the next bind starts from these defaults.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        setViewsVisible(titleTextView)
        setViewsGone(badgeCctvTextView)
    }
}
