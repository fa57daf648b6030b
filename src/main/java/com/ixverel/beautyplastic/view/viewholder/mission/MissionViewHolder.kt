/*
 * Binds one mission card: icon, name, description, a completed or pending call-to-action, and for
 * multi-step missions a nested list of achievement rows fed by MissionStatusAdapter. Active
 * missions with less than a whole day left also show a countdown whose Runnable is kept in
 * updateRemainTime. clearSubscriptions and detachedFromWindow both remove that Runnable from the
 * countdown view and drop the reference, so the countdown stops when the holder is recycled or
 * leaves the window.
 */
package com.ixverel.beautyplastic.view.viewholder.mission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewMissionItemBinding
import com.ixverel.beautyplastic.databinding.ViewholderMissionItemBinding
import com.ixverel.beautyplastic.extension.remainTimeUntilExpired
import com.ixverel.beautyplastic.model.content.mission.Mission
import com.ixverel.beautyplastic.model.content.mission.MissionAchievementState
import com.ixverel.beautyplastic.model.content.mission.MissionState
import com.ixverel.beautyplastic.utils.DateUtil
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class MissionViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderMissionItemBinding, Mission>(itemView) {

    class MissionStatusViewHolder(
        val binding: ViewMissionItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Shows one row per entry in mission.achievements; a null list yields zero rows.
     */
    class MissionStatusAdapter(private val mission: Mission) :
        RecyclerView.Adapter<MissionStatusViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MissionStatusViewHolder {
            val binding =
                ViewMissionItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return MissionStatusViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MissionStatusViewHolder, position: Int) {
            // getOrNull skips binding instead of throwing when the position falls outside the
            // list.
            mission.achievements?.getOrNull(position)?.also {
                // FAILURE gets the fail icon in grey_600, COMPLETE the success icon in
                // treatment_800, and any other state the normal icon in grey_400.
                val (icon, colorResId) = when (it.state) {
                    MissionAchievementState.FAILURE -> R.drawable.ic_mission_status_fail to R.color.grey_600
                    MissionAchievementState.COMPLETE -> R.drawable.ic_mission_status_success to R.color.treatment_800
                    else -> R.drawable.ic_mission_status_normal to R.color.grey_400
                }
                holder.binding.icon.setImageResource(icon)
                holder.binding.text.text = it.text
                holder.binding.text.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        colorResId
                    )
                )
            }
        }

        override fun getItemCount(): Int = mission.achievements?.size ?: 0

    }

    /**
     * Runnable returned by remainTimeUntilExpired, kept so it can be removed from the countdown
     * view's callbacks; null when no countdown is running.
     */
    private var updateRemainTime: Runnable? = null

    private fun setupMissionExpiredTime(mission: Mission) {
        // The countdown shows only while the mission is active, has time left and has no whole day
        // remaining: 0 days 3 hours shows it, 2 days hides it.
        if ((mission.isStateActive() && mission.getRemainingTime().hasRemaining && mission.getRemainingTime().day <= 0L)) {
            binding.missionExpiredTime.visibility = View.VISIBLE
            updateRemainTime = binding.missionExpiredTime.remainTimeUntilExpired(
                currentRemainTime = { mission.getRemainingTime().run { DateUtil.RemainTime(day, hours, minutes, seconds, diffInMillis) } },
                prefix = "혜택이 ",
                postfix = " 후에 사라져요",
            )
        } else
            binding.missionExpiredTime.visibility = View.GONE
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Removing the callback before nulling it stops the countdown from updating a view that
        // may now show another mission; when the reference is already null this does nothing.
        updateRemainTime?.let(binding.missionExpiredTime::removeCallbacks)
        updateRemainTime = null
    }

    override fun detachedFromWindow() {
        super.detachedFromWindow()
        updateRemainTime?.let(binding.missionExpiredTime::removeCallbacks)
        updateRemainTime = null
    }

    override fun bindByModel(data: Mission) = with(binding) {
        icon.load(data.iconImage)
        with(data) {
            // Only this type string shows the status list and divider; a new adapter is built on
            // each bind so its rows come from the current mission.
            if (type == "mission.item.multiple") {
                setViewsVisible(missionStatus, divider)
                binding.missionStatus.adapter = MissionStatusAdapter(this@with)
            } else {
                setViewsGone(missionStatus, divider)
            }
            if (state == MissionState.COMPLETE) {
                setViewsGone(button)
                setViewsVisible(buttonComplete, dimMissionCompleted)
                // ctaText records the label of whichever button is visible, read back from the
                // view.
                ctaText = buttonComplete.text.toString()
                root.setOnClickListener {
                    runDetail()
                }
            } else {
                setViewsVisible(button)
                setViewsGone(buttonComplete, dimMissionCompleted)
                ctaText = buttonText.text.toString()
                root.setOnClickListener {
                    runDetail()
                }
            }
            // If no handler is registered under this key, the tap does nothing.
            info.setOnClickListener {
                handlers["go_mission_information"]?.invoke(data)
            }
            binding.title.text = data.name
            binding.description.text = data.description
            setupMissionExpiredTime(data)
        }
    }

    override fun createBinding(itemView: View): ViewholderMissionItemBinding =
        ViewholderMissionItemBinding.bind(itemView)
}
