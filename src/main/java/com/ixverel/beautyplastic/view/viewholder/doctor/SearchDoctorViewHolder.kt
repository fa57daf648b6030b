/*
 * Binds one SearchDoctor model into a reused list row. bindByModel calls private helpers that each
 * fill one area: badges, profile photo and video marker, name and specialties, hospital name, the
 * review, ask and answer counts, and the subject chips. It then connects the like button and the
 * row click to the model's runLike and runDetail. The helpers set their views visible or gone on
 * every bind. The badge and info containers are shown only if at least one child is still visible,
 * so those checks must run after the children are set. clearSubscriptions resets the profile image
 * and shows three views again before the row is bound anew.
 */
package com.ixverel.beautyplastic.view.viewholder.doctor

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.databinding.ViewholderSearchDoctorBinding
import com.ixverel.beautyplastic.extension.dpToPx
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.viewholder.ModelBindingViewHolder

class SearchDoctorViewHolder(itemView: View) : ModelBindingViewHolder<ViewholderSearchDoctorBinding, SearchDoctor>(itemView) {
    /**
     * Fills categoryBox with one rounded chip per subject and hides the box when there is nothing
     * to show.
     */
    private fun setCategories(data: SearchDoctor) {
        // A null subject list is treated as empty, so the box ends up gone.
        val subjectList = data.subject ?: listOf()
        val listCount = subjectList.size
        // Keeps at most three subjects and adds an overflow chip. For example, five subjects give
        // the first three plus "+2", while exactly three subjects give no extra chip.
        val modifiedList = subjectList.take(3).let { list ->
            if (listCount > 3) {
                list.plus("+" + (subjectList.size - 3))
            } else list
        }
        // 카테고리
        binding.categoryBox.removeAllViews()
        modifiedList.asSequence().map {
            // Wrapping the context in the style resource lets each new chip take its text
            // appearance at construction time.
            RoundRectTextView(ContextThemeWrapper(itemView.context, R.style.Font_Subtext11_1)).apply {
                text = it
                backgroundViewColor = ColorStateList.valueOf(ContextCompat.getColor(Global.appContext, R.color.grey_100))
                backgroundCornerRadius = 4.dpToPx().toFloat()
                setPadding(4.dpToPx(), 2.dpToPx(), 4.dpToPx(), 2.dpToPx())
            }
        }.forEach {
            binding.categoryBox.addView(it)
        }
        if (modifiedList.isNotEmpty()) setViewsVisible(binding.categoryBox)
        else setViewsGone(binding.categoryBox)
    }

    /**
     * Each count is formatted from a string resource, then gets a grey span at the start and a
     * bold span from a fixed offset to the end. The offsets are hard-coded character positions, so
     * they must match the format strings.
     */
    private fun setInfoText(data: SearchDoctor) {
        // 리뷰 수
        data.reviewCountText.let {
            // The check is a plain string comparison, so only the exact text "0" hides the line.
            // Any other value, including an empty string, is shown.
            if (it != "0") {
                binding.reviewText.text = SpannableString(
                    Global.appContext.getString(R.string.format_search_doctor_review_count).format(it)
                ).apply {
                    // "리뷰" 부분 회색 처리
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                        0,
                        4,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // it 부분 굵게 처리
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        5,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                setViewsVisible(binding.reviewText)
            } else setViewsGone(binding.reviewText)
        }

        // 물어본 수
        data.askCountText.let {
            if (it != "0") {
                binding.askedText.text = SpannableString(
                    Global.appContext.getString(R.string.format_search_doctor_ask_count).format(it)
                ).apply {
                    // "물어본" 부분 회색 처리
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                        0,
                        2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // it 부분 굵게 처리
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        3,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                setViewsVisible(binding.askedText)
            } else setViewsGone(binding.askedText)
        }

        // 답한 수
        data.qnaAnswerCountText.let {
            if (it != "0") {
                binding.answerText.text = SpannableString(
                    Global.appContext.getString(R.string.format_search_doctor_qna_doctor_count).format(it)
                ).apply {
                    // "답한" 부분 회색 처리
                    setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(Global.appContext, R.color.grey_600)),
                        0,
                        2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // it 부분 굵게 처리
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        3,
                        length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                setViewsVisible(binding.answerText)
            } else setViewsGone(binding.answerText)
        }

        // 셋 모두 GONE인 경우 처리
        if (!binding.infoBox.children.any { it.visibility == View.VISIBLE }) {
            setViewsGone(binding.infoBox)
        } else setViewsVisible(binding.infoBox)
    }

    /**
     * Sets visibility and colours for the ad, ask and video badges, then for the rank badge.
     */
    private fun setupBadge(searchDoctor: SearchDoctor) {
        // 광고
        if (searchDoctor.isAd ?: false) setViewsVisible(binding.badgeAd) else setViewsGone(binding.badgeAd)
        // Colours are assigned in both branches so a reused badge never keeps the previous row's
        // dark or light style.
        if (searchDoctor.isDarkBadge ?: false) {
            binding.badgeAd.backgroundViewColor = ColorStateList.valueOf(ContextCompat.getColor(binding.badgeAd.context, R.color.grey_700))
            binding.badgeAd.setTextColor(ContextCompat.getColor(binding.badgeAd.context, R.color.white))
        }
        else {
            binding.badgeAd.backgroundViewColor = ColorStateList.valueOf(ContextCompat.getColor(binding.badgeAd.context, R.color.grey_100))
            binding.badgeAd.setTextColor(ContextCompat.getColor(binding.badgeAd.context, R.color.grey_500))
        }

        // 닥터물어봐요
        if (searchDoctor.askBadge ?: false) setViewsVisible(binding.doctorBadge) else setViewsGone(binding.doctorBadge)

        // 꼼원닥
        if (searchDoctor.videoCount > 0) setViewsVisible(binding.oneDoctorBadge) else setViewsGone(binding.oneDoctorBadge)

        // 뱃지 컨테이너 - 모두 GONE인 경우 처리
        if (binding.badgeContainer.children.any { it.visibility == View.VISIBLE }) setViewsVisible(binding.badgeContainer) else setViewsGone(binding.badgeContainer)

        // 등급 뱃지
        binding.badge.apply {
            // Null or empty hides the rank badge, but its text is still assigned either way.
            if (searchDoctor.rankBadgeType.isNullOrEmpty()) visibility = View.GONE else visibility = View.VISIBLE
            text = searchDoctor.rankBadgeType
        }
    }

    private fun setupDoctorInfo(searchDoctor: SearchDoctor) {
        // 이름, 직책
        searchDoctor.name.let {
            if (!it.isNullOrEmpty()) {
                setViewsVisible(binding.textviewDoctorNamePosition)
                // A null position leaves a trailing space. For example, name "A" with no position
                // gives "A ".
                binding.textviewDoctorNamePosition.text = String.format("%s %s", it, searchDoctor.position ?: "")
            }
            else setViewsGone(binding.textviewDoctorNamePosition)
        }

        // 전문 분야
        searchDoctor.specialties.let {
            // Only null hides the specialties line. An empty value is still formatted and shown.
            if (it != null) {
                setViewsVisible(binding.textviewDoctorSpecialties)
                binding.textviewDoctorSpecialties.text = Global.appContext.getString(R.string.search_doctor_specialist).format(it)
            }
            else setViewsGone(binding.textviewDoctorSpecialties)
        }
    }

    private fun setupDoctorProfile(searchDoctor: SearchDoctor) {
        // 프로필 사진
        binding.circleimageviewDoctorProfile.load(searchDoctor.profilePhoto)

        // 프로필 비디오 보유 여부
        searchDoctor.profileVideo.let {
            // The marker only signals that a video exists; the video itself is not loaded here.
            if (it.isNullOrEmpty()) setViewsGone(binding.imageviewHasProfileVideo)
            else setViewsVisible(binding.imageviewHasProfileVideo)
        }
    }

    private fun setupHospital(searchDoctor: SearchDoctor) {
        // 병원명 보일지 말지 -> 항상 보임. null 처리만 해주자
        binding.hospitalText.text = searchDoctor.hospitalName
    }

    /**
     * Undoes the gone states that setupDoctorInfo may have applied, so the next bind starts from
     * visible views.
     */
    private fun visibleAllView() {
        binding.circleimageviewDoctorProfile.visibility = View.VISIBLE
        binding.textviewDoctorNamePosition.visibility = View.VISIBLE
        binding.textviewDoctorSpecialties.visibility = View.VISIBLE
    }

    /**
     * Beyond the base cleanup, clears the loaded profile image and restores the visibility of the
     * profile and doctor text views.
     */
    override fun clearSubscriptions() {
        super.clearSubscriptions()
        binding.circleimageviewDoctorProfile.reset()
        visibleAllView()
    }

    /**
     * Helper order matters only where a container reads its children's visibility, and each helper
     * handles that internally. Listeners are set last.
     */
    override fun bindByModel(data: SearchDoctor) {
        // 뱃지
        setupBadge(data)

        // 의사 프로필
        setupDoctorProfile(data)

        // 의사 정보
        setupDoctorInfo(data)

        // 병원명
        setupHospital(data)

        // 리뷰, 물어본, 답한 정보
        setInfoText(data)

        // 해시태그
        setCategories(data)

        // 클릭 리스너
        binding.scrapButton.apply {
            // A null isLiked shows as unchecked.
            isChecked = data.isLiked == true
            // The listener is replaced on each bind, so a click acts on the model currently bound
            // to this holder.
            setOnClickListener { data.runLike() }
        }

        itemView.setOnClickListener {
            data.runDetail()
        }
    }
    /**
     * Binds the generated view binding to the already inflated row view.
     */
    override fun createBinding(itemView: View): ViewholderSearchDoctorBinding = ViewholderSearchDoctorBinding.bind(itemView)
}
