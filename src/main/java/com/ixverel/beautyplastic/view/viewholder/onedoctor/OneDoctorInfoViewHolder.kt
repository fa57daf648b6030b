/*
 * Fills a row with one OneDoctor's questioner, title, views and date line, average score, scrap
 * state and clickable hashtags. bindByModel writes the current values and sends score, scrap and
 * tag clicks back to the model's handlers. It also registers callbacks on the model, so later
 * score, view-count and scrap changes update these same views in place. Each hashtag becomes a
 * TextView in the FlexboxLayout and carries its Tag in the view's tag field for the click handler.
 */
package com.ixverel.beautyplastic.view.viewholder.onedoctor

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderOneDoctorInfoBinding
import com.ixverel.beautyplastic.model.content.video.OneDoctor
import com.ixverel.beautyplastic.model.content.video.Tag
import com.ixverel.beautyplastic.view.custom.CheckableImageButton
import com.ixverel.beautyplastic.view.custom.TextViewCompatTint
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class OneDoctorInfoViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderOneDoctorInfoBinding, OneDoctor>(itemView) {

    private val questioner: AppCompatTextView by lazy { binding.oneDoctorInfoQuestioner }
    private val title: AppCompatTextView by lazy { binding.oneDoctorInfoTitle }
    private val viewsPosted: AppCompatTextView by lazy { binding.oneDoctorInfoViewsPosted }
    private val hashTag: FlexboxLayout by lazy { binding.oneDoctorInfoHashTag }
    private val score: TextViewCompatTint by lazy { binding.oneDoctorInfoScore }
    private val scrap: CheckableImageButton by lazy { binding.oneDoctorScrap }

    override fun bindByModel(data: OneDoctor) {
        questioner.text = String.format(
            Global.appContext.getString(R.string.questioner),
            data.questioner
        )
        // The row is hidden when questioner is null or empty, even though its text was set above.
        questioner.visibility = if (data.questioner.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        title.text = data.title
        viewsPosted.text = String.format(
            Global.appContext.getString(R.string.format_one_min_doctor_info),
            data.formatViews(),
            data.formatCreatedDate()
        )
        scrap.isChecked = data.isScraped == true
        // An empty average score is shown as "-".
        score.text = if (data.formatAverageScore().isNotEmpty()) data.formatAverageScore() else "-"
        score.isSelected = data.isScored == true
        score.setOnClickListener { data.invokeScoreHandler() }
        // Only an explicit false enables the score, so a null isScored leaves it both unselected
        // and disabled.
        score.isEnabled = data.isScored == false
        scrap.setOnClickListener { data.invokeScrapHandler() }

        // Clearing first keeps a recycled row from adding new tags on top of those from the
        // previously bound item.
        hashTag.removeAllViews()
        data.tags
            .asSequence()
            .map { item ->
                TextView(itemView.context).apply {
                    this.text = "#${item.title}"
                    setTextColor(ContextCompat.getColor(Global.appContext, R.color.brand_color))
                    setOnClickListener {
                        // The Tag is read back from the clicked view's tag field, set just below,
                        // and a tag that is not a Tag is ignored.
                        if (it.tag is Tag) {
                            data.invokeSelectTagHandler(it.tag as Tag)
                        }
                    }
                    this.tag = item
                    selectableItemBackground()
                }
            }
            .forEach {
                hashTag.addView(it)
            }

        // The Boolean passed in tells whether the user has scored: true selects and disables the
        // score and false does the reverse, and the average text is read again from the model.
        data.setRateHandler {
            score.text = if (data.formatAverageScore().isNotEmpty()) data.formatAverageScore() else "-"
            score.isSelected = it
            score.isEnabled = it.not()
        }
        // Rebuilds the views and date line from the model each time the model invokes this
        // handler.
        data.setViewsHandler {
            viewsPosted.text = String.format(
                Global.appContext.getString(R.string.format_one_min_doctor_info),
                data.formatViews(),
                data.formatCreatedDate()
            )
        }
        // The checked state follows the Boolean the model passes in.
        data.setIsScrapedHandler {
            scrap.isChecked = it
        }
    }

    override fun createBinding(itemView: View): ViewholderOneDoctorInfoBinding =
        ViewholderOneDoctorInfoBinding.bind(itemView)

    // Applies the theme's selectableItemBackground drawable to this view.
    private fun TextView.selectableItemBackground(): TextView {
        // Resolves the attribute against the view context's theme. If it cannot be resolved,
        // getResourceId returns 0, and setBackgroundResource(0) removes the background. The
        // TypedArray is recycled once the id has been read.
        val attrs = intArrayOf(R.attr.selectableItemBackground)
        val typedArray = context.obtainStyledAttributes(attrs)
        val backgroundResource = typedArray.getResourceId(0, 0)
        this.setBackgroundResource(backgroundResource)
        typedArray.recycle()
        return this
    }
}
