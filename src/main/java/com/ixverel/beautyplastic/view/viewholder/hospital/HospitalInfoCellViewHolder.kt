/*
 * Binds a hospital detail cell: operating hours, an address with copy and map actions, optional
 * directions text, a description and a row of facility badges. The collapsible texts share one
 * rule: a TextView whose maxLines equals maxCollapsedLines counts as collapsed, and
 * setupExpandToggle switches it between that and unlimited lines while swapping the arrow icon.
 * The arrows for the directions and description texts appear only after layout, once lineCount
 * shows more than two lines. The operating-hours toggle also re-renders its text, showing today's
 * hours when collapsed and every entry when expanded.
 */
package com.ixverel.beautyplastic.view.viewholder.hospital

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.model.content.hospital.HospitalInfo
import com.ixverel.beautyplastic.utils.ServerClock
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder
import com.ixverel.beautyplastic.databinding.ViewholderHospitalInfoCellBinding
import ui.dpIntToPx
import com.ixverel.beautyplastic.R.color as ColorRes
import com.ixverel.beautyplastic.R.drawable as DrawableRes
import resources.StringRes
import app.resources3.StyleRes

class HospitalInfoCellViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderHospitalInfoCellBinding, Hospital>(itemView) {

    /**
     * This value is the threshold for showing a "more" arrow and the maxLines value the toggle
     * returns to.
     */
    private val maxCollapsedLines = 2

    override fun createBinding(itemView: View): ViewholderHospitalInfoCellBinding {
        return ViewholderHospitalInfoCellBinding.bind(itemView)
    }

    override fun bindByModel(data: Hospital) {
        // Visibility is reset before each conditional show because a recycled holder may still
        // carry the previous hospital's state.
        binding.operationTimeMore.visibility = View.GONE
        data.operationTime?.let {
            binding.operationTimeMore.visibility = View.VISIBLE
            // This toggle is wired whenever operationTime is non-null, with no lineCount check. It
            // passes bindOperationTimes as onToggled, so the text content changes along with its
            // height.
            setupExpandToggle(binding.operationTimeMore, binding.operationTimeText) {
                bindOperationTimes(data)
            }
            bindOperationTimes(data)
        }

        binding.addressText.text = data.address
        // Actions are looked up by key in data.handlers, so a missing key makes the tap do
        // nothing.
        binding.addressCopyBadge.setOnClickListener {
            data.handlers["copy_address"]?.invoke(data)
        }
        binding.mapShowingBadge.setOnClickListener {
            data.handlers["show_map"]?.invoke(data)
        }
        setViewsGone(binding.addressSecondText, binding.addressMore)
        data.way?.takeIf { it.isNotEmpty() }?.let {
            binding.addressSecondText.text = data.way
            binding.addressSecondText.visibility = View.VISIBLE
            // lineCount is only meaningful after layout, so the arrow check is posted to run after
            // the view is measured; the description below works the same way.
            binding.addressSecondText.post { updateAddressMore() }
        }

        binding.hospitalInfoText.text = data.description
        binding.hospitalInfoText.post { updateHospitalInfoMore() }

        binding.scrollViewHospitalInfoList.visibility = View.GONE
        data.infos?.hospitalInfoList?.takeIf { it.isNotEmpty() }?.let {
            addInfoList(binding.hospitalInfoList, it)
            binding.scrollViewHospitalInfoList.visibility = View.VISIBLE
        }
    }

    private fun updateHospitalInfoMore() {
        binding.hospitalInfoMore.visibility = View.GONE
        if (binding.hospitalInfoText.lineCount > maxCollapsedLines) {
            setupExpandToggle(binding.hospitalInfoMore, binding.hospitalInfoText)
            binding.hospitalInfoMore.visibility = View.VISIBLE
        }
    }

    private fun updateAddressMore() {
        binding.addressMore.visibility = View.GONE
        if (binding.addressSecondText.lineCount > maxCollapsedLines) {
            setupExpandToggle(binding.addressMore, binding.addressSecondText)
            binding.addressMore.visibility = View.VISIBLE
        }
    }

    private fun setupExpandToggle(moreView: ImageView, textView: TextView, onToggled: () -> Unit = {}) {
        // One listener serves both the arrow and the text. Because it reads maxLines at click
        // time, any value other than maxCollapsedLines is treated as expanded and collapses on the
        // first tap; onToggled runs afterwards so it sees the new state.
        val toggle = fun(_: View) {
            if (textView.maxLines == maxCollapsedLines) {
                textView.maxLines = Int.MAX_VALUE
                val drawable = ContextCompat.getDrawable(Global.appContext, DrawableRes.ic_arrow_up)
                moreView.setImageDrawable(drawable)
            } else {
                textView.maxLines = maxCollapsedLines
                val drawable = ContextCompat.getDrawable(Global.appContext, DrawableRes.ic_arrow_down)
                moreView.setImageDrawable(drawable)
            }
            onToggled.invoke()
        }

        moreView.setOnClickListener(toggle)
        textView.setOnClickListener(toggle)
    }

    private fun bindOperationTimes(hospital: Hospital) {
        val operationTime = hospital.operationTime
        // A null or empty list shows the fixed placeholder text instead of any hours.
        if (operationTime.isNullOrEmpty()) { // empty list check!
            binding.operationTimeText.text = "진료시간 문의 필요"
        } else {
            binding.operationTimeText.text = if (binding.operationTimeText.maxLines == maxCollapsedLines) {
                // Collapsed: today's hours, followed by the lunch break when today has hours
                val serverTime = ServerClock.getDayOfWeek()
                // Today's entry is the one whose dayName.dateInt equals
                // ServerClock.getDayOfWeek(); if none matches, formatOperationTime(null) yields
                // two spaces followed by the placeholder.
                val dayTime = operationTime.firstOrNull { it.dayName?.dateInt == serverTime }
                val launchTime =
                    operationTime.firstOrNull { it.dayType == Hospital.DayType.LAUNCH_TIME }
                buildString {
                    append(formatOperationTime(dayTime))
                    // The LAUNCH_TIME line is added only when today's entry has a start or end
                    // time, so a day off or an unmatched day stays on one line.
                    if (dayTime?.dayFrom != null || dayTime?.dayTo != null) {
                        if (launchTime != null) {
                            append("\n")
                            append("${launchTime.dayType?.ko}  ${launchTime.dayFrom ?: ""}~${launchTime.dayTo ?: ""}")
                        }
                    }
                }
            } else {
                operationTime.joinToString("\n") { formatOperationTime(it) }
            }
        }
    }

    /**
     * The label comes from dayName, else dayType, else empty. dayOff == 1 takes priority over any
     * hours, and a missing bound prints as empty: label "Mon" with dayFrom "09:00" and dayTo null
     * gives "Mon  09:00~".
     */
    private fun formatOperationTime(dayTime: Hospital.OperationTime?): String {
        return buildString {
            append(dayTime?.dayName?.ko ?: dayTime?.dayType?.ko ?: "")
            append("  ")
            val result = when {
                dayTime?.dayOff != null && dayTime.dayOff == 1 -> "휴무"
                dayTime?.dayFrom != null || dayTime?.dayTo != null -> "${dayTime?.dayFrom ?: ""}~${dayTime?.dayTo ?: ""}"
                else -> "진료시간 문의 필요"
            }
            append(result)
        }
    }

    private fun addInfoList(
        container: LinearLayout,
        infoList: List<HospitalInfo>?
    ) {
        // Clearing first keeps a rebind from stacking badges left by an earlier hospital.
        container.removeAllViews()

        infoList?.asSequence()
            ?.map(::createInfoTextView)
            ?.filterNotNull()
            ?.forEach { view ->
                container.addView(view)
            }
    }

    /**
     * Returns null for types with empty text or icon -1, which addInfoList drops; otherwise it
     * builds a fixed 66x80 dp cell with the icon above centered text.
     */
    private fun createInfoTextView(info: HospitalInfo): AppCompatTextView? {
        return getInfoTextAndIcon(info)
            .takeIf { (text, icon) -> text.isNotEmpty() && icon != -1 }
            ?.let { (text, icon) ->
                TextViewCompatTint(itemView.context).apply {
                    setText(text)

                    setWidth(dpIntToPx(66))
                    setHeight(dpIntToPx(80))
                    gravity = Gravity.CENTER

                    setPadding(0, dpIntToPx(13), 0, 0)
                    setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
                    compoundDrawablePadding = dpIntToPx(13)
                    setTextColor(ContextCompat.getColor(Global.appContext, ColorRes.info_text))
                    setTextAppearance(StyleRes.infoLabel)
                }
            }
    }

    /**
     * "specialist" formats info.data into a count label when present and uses a plain label
     * otherwise; unknown types yield the pair "" to -1.
     */
    private fun getInfoTextAndIcon(info: HospitalInfo): Pair<String, Int> {
        return when (info.type) {
            "cctv" -> Global.appContext.getString(StringRes.hospitalInfoCctv) to DrawableRes.ic_cctv
            "night" -> Global.appContext.getString(StringRes.hospitalInfoNight) to DrawableRes.ic_night
            "parking" -> "주차가능" to DrawableRes.ic_parking
            "recovery_room" -> Global.appContext.getString(StringRes.hospitalInfoRecoveryRoom) to DrawableRes.ic_recovery_room
            "anes" -> Global.appContext.getString(StringRes.hospitalInfoAnesthesia) to DrawableRes.ic_anesthesia
            "female" -> Global.appContext.getString(StringRes.hospitalInfoFemale) to DrawableRes.ic_female_doctor
            "specialist" -> (if (info.data != null) {
                Global.appContext.getString(StringRes.hospitalInfoSpecialistCount).format(info.data)
            } else {
                Global.appContext.getString(StringRes.hospitalInfoSpecialist)
            }) to DrawableRes.ic_specialist
            else -> "" to -1
        }
    }
}
