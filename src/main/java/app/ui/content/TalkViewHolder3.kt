/*
 * Binds a community talk post into a list card. bindTalk runs three steps in a fixed order: badge,
 * title, thumbnail and comment count; then a one-item preview of a doctor answer or a comment;
 * then the author and view-count line. It ends by setting a debounced click that calls the post's
 * detail handler. Every step writes its views and sets their visibility on each bind, because the
 * holder is reused for other posts. clearSubscriptions also empties and hides the doctor image
 * between uses.
 */
package app.ui.content

import android.view.View

import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.talk.Talk
import com.ixverel.beautyplastic.utils.formatKoreanCount
import com.ixverel.beautyplastic.view.custom.BadgeTextView
import com.ixverel.beautyplastic.view.custom.DebouncedClickListener
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

import app.ui.binding.ProfileCardBinding5
import app.resources3.ResourceIds

class TalkViewHolder3(itemView: View) : BindingViewHolder<ProfileCardBinding5>(itemView) {
    override fun createBinding(itemView: View) = ProfileCardBinding5.bind(itemView);
    /**
     * Parts are joined with the separator string padded by spaces. A missing name or date is
     * simply left out, so a post with neither shows only the view-count part.
     */
    private fun bindAuthorLine(data: Talk) {
        val parts = mutableListOf<String>()
        data.wUser?.user?.name?.let { parts.add(it) }
        parts.add(
            Global.requireAppContext().getString(ResourceIds.viewCountLabel) + " " +
                    data.viewCount.formatKoreanCount()
        )
        data.createdAt?.let { parts.add(it) }
        binding.authorText.text =
            parts.joinToString(" " + Global.requireAppContext().getString(ResourceIds.separator) + " ")
    }

    private fun bindBadgeAndTitle(data: Talk) {
        bindImages(data)

        // A post that is both best and a vote shows only the best badge.
        if (data.isBest) {
            binding.badgeText.setBadgeText(itemView.context.getString(ResourceIds.bestBadge))
            binding.badgeText.setTextBadgeColor(BadgeTextView.BadgeTextViewColor.COMMUNITY_600)
            showViews(binding.badgeText)
        } else if (data.isVote) {
            binding.badgeText.setBadgeText(itemView.context.getString(ResourceIds.voteBadge))
            binding.badgeText.setTextBadgeColor(BadgeTextView.BadgeTextViewColor.COMMUNITY_100)
            showViews(binding.badgeText)
        } else {
            goneViews(binding.badgeText)
        }

        binding.titleText.text = data.title
        // Newlines are removed without any replacement, so the lines of the preview run together.
        binding.contentText.text = data.text?.replace("\n", "")

        // Comments plus doctor answers, shown as "999+" above 999
        val commentCount = data.commentCount + (data.qnaDoctorAnswerCount
            ?: data.qnaDoctorAnswers?.size ?: 0)

        // The answer-count field is used before the size of the answer list. For example, 998
        // comments plus 3 answers gives 1001, which is shown as "999+".
        val firstCommentCount =
            (if (commentCount > 999) "999+" else commentCount.toString())
        binding.commentCountText.text = itemView.context.getString(ResourceIds.commentCountFormat, firstCommentCount)
    }

    private fun bindAnswerOrComment(data: Talk) {
        val qna = data.qnaDoctorAnswer
        val comment = data.comment
        // The elvis operator falls through only on null. A doctor answer whose text is empty
        // therefore hides the whole preview, even when a comment has text.
        val publicText = qna?.text ?: comment?.text ?: ""
        if (publicText.isEmpty()) {
            goneViews(binding.answerLayout)
            return
        }
        when {
            // searchDoctor may be null here. In that case the image and info line are hidden and
            // the name is empty.
            qna != null && qna.text != null -> {
                qna.searchDoctor.let {
                    if (it?.profilePhoto.isNullOrEmpty()) {
                        goneViews(binding.doctorImage)
                    } else {
                        binding.doctorImage.loadUrl(it?.profilePhoto)
                        showViews(binding.doctorImage)
                    }
                    // A space and the position are added only when the position is non-empty.
                    binding.answerNameText.text = (it?.name ?: "") + if (it?.position.isNullOrEmpty()) "" else " ${it?.position}"

                    val since = mutableListOf<String>()
                    // The career part is added only when hasSince reports it, and its years go
                    // through toInt.
                    if (it != null && it.hasSince()) since.add(
                        String.format(
                            Global.requireAppContext().getString(ResourceIds.careerYearsFormat),
                            it.careerYears.toInt()
                        )
                    )
                    if (!it?.specialtiesRaw.isNullOrEmpty()) since.add(
                        Global.requireAppContext()
                            .getString(ResourceIds.specialistLabel)
                    )
                    val sinceString = since.joinToString(" ")

                    // The info line is hidden when it has neither a career part nor a specialist
                    // part.
                    if (sinceString.isEmpty()) goneViews(binding.doctorInfoText) else {
                        binding.doctorInfoText.text = sinceString
                        showViews(binding.doctorInfoText)
                    }
                }

                binding.answerDateText.text = qna.firstWriteAt
                binding.answerText.text = qna.text?.replace("\n", "")
            }

            // A comment has no doctor data, so the doctor image and info line are hidden for it.
            comment != null -> {
                goneViews(binding.doctorImage)
                binding.answerNameText.text = comment.wUser?.user?.name
                goneViews(binding.doctorInfoText)
                binding.answerDateText.text = comment.createdAt
                binding.answerText.text = comment.text?.replace("\n", "")
            }
        }
        // This is reached only when the preview text is non-empty, after one of the branches above
        // has filled the views.
        showViews(binding.answerLayout)
    }

    private fun bindImages(data: Talk) {
        val imageGridItem = data.images?.imageGridItemList
        // Only the first grid item's small image is used, as a single thumbnail.
        if (imageGridItem.isNullOrEmpty()) {
            binding.thumbnailImage.visibility = View.GONE
        } else {
            binding.thumbnailImage.visibility = View.VISIBLE
            binding.thumbnailImage.loadUrl(data.images?.imageGridItemList?.firstOrNull()?.smallImage)
        }
    }

    /**
     * Clearing the doctor image here means a reused holder shows no stale photo until
     * bindAnswerOrComment loads one again.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.doctorImage.clearImage()
        binding.doctorImage.visibility = View.GONE
    }


    override fun bindItem(item: Model) {
        // Any model that is not a Talk makes this cast throw ClassCastException.
        val data = item as Talk
        bindTalk(data)
    }

    fun bindTalk(data: Talk) {
        bindBadgeAndTitle(data)
        bindAnswerOrComment(data)
        bindAuthorLine(data)

        // The listener is replaced on every bind, so taps reach the current post. The debounced
        // listener drops rapid repeated taps.
        itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                data.invokeDetailHandler()
            }
        })
    }
}
