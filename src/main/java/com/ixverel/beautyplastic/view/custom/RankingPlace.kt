/*
 * Draws the rank marker for a ranking row. Ranks up to 3 show an image chosen by rank and hide the
 * number block; higher ranks show the rank as text with an optional divider under it.
 */
package com.ixverel.beautyplastic.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import app.ui.binding.BannerItemBinding2
import com.ixverel.beautyplastic.R.drawable as DrawableRes

class RankingPlace constructor(
        context: Context,
        attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val binding: BannerItemBinding2 = BannerItemBinding2.inflate(LayoutInflater.from(context), this)

    fun setRankAndDivider(rank: Int, hasBottomLine: Boolean = true) {
        // Every rank of 3 or less takes this branch, including 0 and negatives; these fall to the
        // else arm and get the same image as rank 3.
        if (rank <= 3) {
            binding.bannerImage.visibility = VISIBLE
            binding.constraintLayout.visibility = GONE
            binding.bannerImage.setImageDrawable(
                    ContextCompat.getDrawable(
                            Global.appContext, when (rank) {
                        1 -> DrawableRes.w4
                        2 -> DrawableRes.x4
                        3 -> DrawableRes.y4
                        else -> DrawableRes.y4
                    }
                    )
            )
        } else {
            binding.bannerImage.visibility = GONE
            binding.constraintLayout.visibility = VISIBLE
            // The divider is only set in this branch; for image ranks the whole number block
            // holding it is hidden.
            binding.dividerView.visibility = if (hasBottomLine) VISIBLE else GONE

            // For example, rank 12 shows "12" and hides the image.
            binding.captionText.text = rank.toString()
        }
    }
}
