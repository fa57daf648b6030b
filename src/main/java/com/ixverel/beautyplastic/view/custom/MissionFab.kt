package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.ixverel.beautyplastic.databinding.ViewMissionFabBinding
import com.ixverel.beautyplastic.model.content.mission.Mission

/**
 * Floating card on the event lists that shows the user's current mission: its icon, name and
 * description. The screen shows or hides it and handles its clicks.
 */
class MissionFab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewMissionFabBinding.inflate(LayoutInflater.from(context), this, true)

    var mission: Mission? = null
        set(value) {
            field = value
            binding.title.text = value?.getName() ?: ""
            binding.description.text = value?.getDescription() ?: ""
            Glide.with(this).load(value?.getIconImage()).into(binding.image)
        }
}
