/*
 * Binds one SideEffect review into either a tappable list row or its detail view. It fills the
 * author profile, image grid, joined category text, body text, post info, a hospital and
 * surgery-date line, a blind notice and the post action bar. Blind state is applied once during
 * binding. It is applied again through a handler registered on the model, so a later isBlind
 * change toggles the notice and action bar without a rebind. The concern box and star rating are
 * hidden at construction, and clearSubscriptions resets the grid images.
 */
package com.ixverel.beautyplastic.view.viewholder.review

import android.text.TextUtils
import android.view.View
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderSideEffectBinding
import com.ixverel.beautyplastic.model.content.review.SideEffect
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SideEffectViewHolder(itemView: View) :
    ModelBindingViewHolder<ViewholderSideEffectBinding, SideEffect>(itemView) {
    /**
     * Detail mode depends only on an exact match of the model's type string; any other type,
     * including null, counts as a list row.
     */
    private fun isDetail(data : SideEffect) : Boolean {
        return "side_effect_review.detail" == data.type
    }

    override fun bindByModel(data : SideEffect) {
        // Only list rows open the detail screen on tap.
        if (!isDetail(data)) {
            itemView.setOnClickListener { data.runDetail() }
        }
        binding.reviewContents.apply {
            reviewProfile.setProfile(data)
            if (data.images.isNotEmpty()) {
                setViewsVisible(imageGrid)
                imageGrid.bindModel(data)
            } else {
                setViewsGone(imageGrid)
            }


            // Example: subcategories ["A", "B"] with surgeryRe contributing "C" gives "A, B, C";
            // if both are empty the text is an empty string.
            val subcategoryAndSurgery: String =
                (data.subcategories + data.surgeryRe).joinToString(", ")
            reviewCategoryText.text = subcategoryAndSurgery
            // 블라인드 관련
            if (!data.isBlindPage && (data.isBlind == true) && (data.isMine == true)) {
                setViewsVisible(reviewBlind)
            } else {
                setViewsGone(reviewBlind)
            }
            textviewBlindMessage.text = data.blindMessage
            // List rows cap the body at four lines ending in an ellipsis and show a "more" label,
            // while detail mode hides that label.
            if (!isDetail(data)) {
                reviewContentText.apply {
                    maxLines = 4
                    ellipsize = TextUtils.TruncateAt.END
                }
                setViewsVisible(moreText)
            } else {
                setViewsGone(moreText)
            }
            reviewContentText.text = data.getTrimmedText()
            reviewPostInfo.setPostInfo(data)
            binding.postAction.setPostOption(data)
            // Both hospital and date give "hospital, dot, label and date". Only one of them gives
            // that part alone, and neither hides the view.
            val surgeryStr = when {
                (!data.surgeryDate.isNullOrEmpty()) && (!data.hospitalName.isNullOrEmpty()) -> {
                    String.format(
                        "%s %s %s",
                        data.hospitalName,
                        Global.appContext.getString(R.string.dot),
                        Global.appContext.getString(R.string.surgery_and_operation_date) + " " + data.surgeryDate
                    )
                }
                (!data.hospitalName.isNullOrEmpty()) -> {
                    data.hospitalName
                }
                (!data.surgeryDate.isNullOrEmpty()) -> {
                    Global.appContext.getString(R.string.surgery_and_operation_date) + " " + data.surgeryDate
                }
                else -> {
                    setViewsGone(reviewSurgeryDateText)
                    // return@apply leaves only the apply block, so the action-bar rule and handler
                    // registration below still run.
                    return@apply
                }
            }
            (surgeryStr)?.let {
                setViewsVisible(reviewSurgeryDateText)
                reviewSurgeryDateText.text = surgeryStr
            }
        }

        // The action bar hides for the author's own blinded post even on the blind page, while the
        // notice above also requires not being on the blind page.
        if ((data.isBlind == true) && (data.isMine == true)) {
            setViewsGone(binding.postAction)
        } else {
            setViewsVisible(binding.postAction)
        }
        // The handler repeats both visibility rules with the new isBlind value and writes to this
        // holder's binding.
        data.setIsBlindHandler { isBlind ->
            if (!data.isBlindPage && isBlind && (data.isMine == true)) {
                setViewsVisible(binding.reviewContents.reviewBlind)
            } else {
                setViewsGone(binding.reviewContents.reviewBlind)
            }
            if (isBlind && (data.isMine == true)) {
                setViewsGone(binding.postAction)
            } else {
                setViewsVisible(binding.postAction)
            }
        }

    }

    override fun createBinding(itemView: View): ViewholderSideEffectBinding {
        return ViewholderSideEffectBinding.bind(itemView)
    }

    init {
        // bindByModel never shows these two views again, so they stay hidden for every review
        // bound here.
        setViewsGone(binding.reviewContents.concernsBox, binding.reviewContents.starRatingView)
    }

    override fun clearSubscriptions() {
        super.clearSubscriptions()
        // Resetting the grid on clear stops a previous review's images from showing when the
        // holder is reused.
        binding.reviewContents.imageGrid.resetImages()
    }
}
