/*
 * Shows a cover screen for joining one hospital's real-time talk channel, named by the channel URL
 * and hospital id passed in the intent. initData starts two independent requests: one finds the
 * matching channel and fills the chat card, the other loads the hospital cover (banner, review
 * count, re-entry flag) and fills the hospital header. Scrolling the app bar widens the chat
 * container's start margin and shifts the toolbar navigation icon's tint. The next button joins
 * through a notice dialog when the cover marks a re-entry, and otherwise opens the real-info form;
 * a RESULT_OK from that form finishes this screen.
 */
package com.ixverel.beautyplastic.activity.talk

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityJoinHospitalRealTimeTalkBinding
import ui.dpToPx
import com.ixverel.beautyplastic.extension.offsetChanged
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.extension.toJsonObject
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.manager.RealTimeTalkManager
import com.ixverel.beautyplastic.model.content.talk.RealTimeTalk
import com.ixverel.beautyplastic.networks.DataRequestService
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.user_tracking.EventTracker
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.GsonUtil
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.utils.ViewUtil
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.custom.RoundRectImageView
import com.ixverel.beautyplastic.view.custom.RoundRectTextView
import com.ixverel.beautyplastic.view.dialog.ChatNoticeBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import kotlin.math.abs
import kotlin.math.min

class JoinHospitalRealTimeTalkActivity : BaseBindingActivity<ActivityJoinHospitalRealTimeTalkBinding, ActionViewModel>() {

    /**
     * Null when the extra is missing; the value is then sent as the channel filter and compared
     * against channel URLs as it is.
     */
    private val channelUrl by lazy { intent.getStringExtra("channel_url") }
    private val hospitalId by lazy { intent.getStringExtra("hospital_id") }
    /**
     * Stays null until the cover request succeeds, so an early click on next takes the form path
     * and passes a null cover.
     */
    private var hospitalRealTimeTalkCover : HospitalRealTimeTalkCover? = null

    /**
     * Filled by the channel lookup in initData; the re-entry branch of the next button returns
     * early while it is null.
     */
    var joinToRealTimeTalk : RealTimeTalk? = null
    /**
     * Only RESULT_OK from the real-info form closes this screen; any other result leaves the user
     * on the cover.
     */
    private val completeWriteRealInfoLauncher = registerForActivityResult { result : ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    private fun fetchHospitalInfo(onLoaded: (bannerImage : String?, reviewCount : Int?) -> Unit) {
        // A null or empty hospital id skips the request, so the header keeps its layout defaults
        // and the cover stays null.
        hospitalId?.takeIf { it.isNotEmpty() }?.let { hospitalId ->
            NetworkManager.request(
                DataRequestService.api()
                    .getUrl("hospitals/${hospitalId}/realtalk/cover"),
                startHandler = { showLoading() },
                successHandler = { response ->
                    response.body()?.toJsonObject()?.let {
                        // The id is not read from the response but copied from the intent's
                        // hospital id onto the parsed cover.
                        hospitalRealTimeTalkCover = GsonUtil.getDateConvertGson().fromJson(it, HospitalRealTimeTalkCover::class.java)
                            .apply { this.id = hospitalId }
                        // Runs only when the body converts to JSON; a missing body leaves the
                        // header untouched.
                        onLoaded(hospitalRealTimeTalkCover?.hospitalBannerImage, hospitalRealTimeTalkCover?.hospitalRealReviewsCount)
                    }
                },
                endHandler = { dismissLoading() }
            )
        }
    }

    private fun fetchHospitalRealTimeTalk(successHandler: (channel : RealTimeTalk) -> Unit) {
        // The query asks for hospital open channels whose URL is this screen's channel URL.
        RealTimeTalkManager.fetchRealTimeTalkByApi(
            query = RealTimeTalkManager.createPublicChannelApiQuery {
                it.put(RealTimeTalkManager.PlatformApiParamKey.CUSTOM_TYPES.key, RealTimeTalkManager.RealTimeTalkCustomType.HOSPITAL_OPEN_CHANNEL.type)
                it.put(RealTimeTalkManager.PlatformApiParamKey.CHANNEL_URLS.key, channelUrl)
            },
            startHandler = { showLoading() },
            successHandler = { list: List<RealTimeTalk> , next: String? ->
               list.firstOrNull { it.channelUrl == channelUrl }?.let(successHandler)
            },
            endHandler = { dismissLoading() }
        )
    }

    fun setupHospitalDetail( hospitalBannerImage : String?, hospitalRealReviewsCount : Int?) {
        val hospitalImageView = findViewById<GlideImageView>(R.id.hospital_image)
        val hospitalRealReviewsCountView = findViewById<RoundRectTextView>(R.id.hospital_real_reviews_count)

        hospitalImageView.load(hospitalBannerImage)

        // Null and zero both hide the badge; other counts go through toCountWithPlusMark with 999
        // as the limit and get the "개" suffix.
        if(hospitalRealReviewsCount == null || hospitalRealReviewsCount == 0) hospitalRealReviewsCountView.visibility = View.GONE
        else {
            hospitalRealReviewsCountView.visibility = View.VISIBLE
            hospitalRealReviewsCountView.text = String.format("%s%s", StringUtil.toCountWithPlusMark(hospitalRealReviewsCount, 999), "개")
        }
    }

    private fun setupHospitalRealTimeTalk(item: RealTimeTalk) {
        val coverImageView = findViewById<RoundRectImageView>(R.id.chat_cover_image)
        val chatNameTextView = findViewById<TextView>(R.id.chat_name)
        val chatInfoTextView = findViewById<TextView>(R.id.chat_info)
        val chatDescriptionView = findViewById<TextView>(R.id.hospital_real_time_talk_description)


        coverImageView.load(item.coverUrl)
        coverImageView.cardElevation = dpToPx(this, 3).toFloat()
        chatNameTextView.text = item.name
        chatInfoTextView.text = item.getInfo()
        chatDescriptionView.text = item.getDescription()
    }

    private fun updateHospitalRealTimeTalkContainerView(verticalOffset: Int) {
        binding?.apply {
            // Distance the app bar scrolls until it collapses; e.g. appbar 600px, toolbar 168px,
            // status bar 72px gives 360px.
            val collapseRange = appbar.height - toolbar.height - ViewUtil.statusBarHeight
            // With offset -180 and range 360 the ratio is 0.5, so the margin is half of 36dp; abs
            // makes the offset's sign irrelevant.
            val marginStart = (abs(verticalOffset).toFloat() / collapseRange) * dpToPx(this@JoinHospitalRealTimeTalkActivity, 36)

            (hospitalRealTimeTalkContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.setMargins(marginStart.toInt(), params.topMargin, params.rightMargin, params.bottomMargin)
                hospitalRealTimeTalkContainer.requestLayout()
            }
        }
    }

    private fun updateToolbar(verticalOffset: Int) {
        binding?.apply {
            val collapseRange = appbar.height - toolbar.height - ViewUtil.statusBarHeight
            // min caps positive offsets at the range; negative offsets pass through and abs below
            // turns them positive.
            val currentOffset = min(verticalOffset.toFloat(), collapseRange.toFloat())

            // Each channel moves from 255 toward its target linearly; at offset -360 with range
            // 360, red is 255 - 183 = 72, green 71 and blue 96.
            val newRed = 255 - (abs((255 - 72) * currentOffset / collapseRange).toInt())
            val newGreen = 255 - (abs((255 - 71) * currentOffset / collapseRange).toInt())
            val newBlue = 255 - (abs((255 - 96) * currentOffset / collapseRange).toInt())

            toolbar.setNavigationIconTint(Color.argb(255, newRed, newGreen, newBlue))
        }
    }

    override fun bindViews() {
        super.bindViews()

        binding?.apply {
            toolbar?.setNavigationOnClickListener {
                finish()
            }
        }

        binding?.apply {
            // The subscription ends on destroy, and distinctUntilChanged drops repeated offsets so
            // layout is not requested again for the same value.
            appbar
                ?.offsetChanged()
                ?.compose(bindUntilEvent<Int>(ActivityEvent.DESTROY))
                ?.distinctUntilChanged()
                ?.subscribe { verticalOffset ->
                    updateHospitalRealTimeTalkContainerView(verticalOffset = verticalOffset)
                    updateToolbar(verticalOffset = verticalOffset)
                }
        }

        binding?.apply {
            nextButton?.setOnClickListener {
               // The click event is tracked before either branch, so it is sent even when the
               // re-entry branch returns early.
               EventTracker.shared.sendHospitalLiveChatCoverButtonClick()


                if(hospitalRealTimeTalkCover?.isReEnter == true) {
                    // Without a loaded channel the click does nothing further.
                    val talkChannelUrl = joinToRealTimeTalk?.channelUrl ?: return@setOnClickListener
                    ChatNoticeBottomSheetDialog(this@JoinHospitalRealTimeTalkActivity, talkChannelUrl)
                        .hideNegativeButton()
                        .setPositiveButton {
                            // On a successful join the talk detail opens and this screen finishes;
                            // a failure is shown as a toast and the screen stays.
                            RealTimeTalkManager.joinToRealTimeTalk(joinToRealTimeTalk, {
                                RedirectHelper.goRealTimeTalkDetail(this@JoinHospitalRealTimeTalkActivity, talkChannelUrl, hospitalId = hospitalId)
                                finish()
                            }, this@JoinHospitalRealTimeTalkActivity::showToast)
                        }
                        .show()
                } else
                    RedirectHelper.goWriteHospitalRalTimeTalkRealInfo(this@JoinHospitalRealTimeTalkActivity, channelUrl, hospitalRealTimeTalkCover, completeWriteRealInfoLauncher)
            }
        }
    }

    override val ublNavigation: UblNavigation
        get() = UblNavigation.HOSPITAL_TALK_JOIN.setNavigationMap(mapOf("channel_url" to channelUrl))

    override fun initData() {
        // Both fetches start back to back and can finish in either order; each shows loading on
        // start and dismisses it on end.
        fetchHospitalRealTimeTalk {
            joinToRealTimeTalk = it
            setupHospitalRealTimeTalk(item = it)
        }

        fetchHospitalInfo(::setupHospitalDetail)
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityJoinHospitalRealTimeTalkBinding {
        return ActivityJoinHospitalRealTimeTalkBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on every onCreate, after the base setup.
        EventTracker.shared.sendViewHospitalLiveChatCover()
    }
}
