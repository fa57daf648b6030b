/*
 * Shows an Ask's progress: a numeric counter with its message, footer checkboxes ticked up to
 * askedCount, and a completion message with an optional info line.
 */
package com.ixverel.beautyplastic.view.viewholder.event

import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.extension.wrapHtmlColor
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Ask
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder
import app.ui.binding.RollingStatsBinding
import com.ixverel.beautyplastic.R.color as ColorRes

class AskEndCountViewHolder(itemView: View) : BindingViewHolder<RollingStatsBinding>(itemView) {

    /**
     * Only CheckBox children are counted, so index is the position among checkboxes. With
     * askedCount 2 and three boxes, the first two are ticked and the third is cleared; a count of
     * 0 clears them all.
     */
    private fun updateCheckBoxes(askedCount: Int) {
        (0 until binding.footer.childCount)
            .asSequence()
            .map(binding.footer::getChildAt)
            .filterIsInstance<CheckBox>()
            .forEachIndexed { index, checkBox ->
                // askedCount개만큼 앞에서부터 체크 표시
                checkBox.isChecked = index in 0 until askedCount
            }
        // footer 에 있는 checkBox 들을 설정한다.
    }

    private fun bindCompleteMessage(data: Ask) {

        // The message is wrapped in color markup, using accent_text as the default color and bold,
        // and then parsed to styled text; a null result leaves the subtitle empty.
        binding.subtitle.text = data.askCompleteMessage.wrapHtmlColor(
            defaultColor = ContextCompat.getColor(binding.root.context, ColorRes.accent_text), bold = true)?.toSpanned()

        binding.title.text =  data.askCompleteInfo

        binding.title.isVisible = !data.askCompleteInfo.isNullOrEmpty()
    }



    override fun bindItem(model: Model) {
        bindAsk(model as Ask)
    }

    fun bindAsk(data : Ask){

        // A null askedCount shows as 0, and the same 0 drives the checkboxes.
        binding.counter.value = data.askedCount ?: 0
        binding.labelA.text = data
            .askedCountMessage

        updateCheckBoxes(data.askedCount ?: 0)


        bindCompleteMessage(data)
    }

    override fun createBinding(itemView: View): RollingStatsBinding {
        return RollingStatsBinding.bind(itemView)
    }


}
