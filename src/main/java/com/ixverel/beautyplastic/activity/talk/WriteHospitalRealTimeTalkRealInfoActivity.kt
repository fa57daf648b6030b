/*
 * Collects a question, procedure review or consultation review for a hospital's real-time talk
 * channel, posts it, and then opens that channel. The cover object comes from the intent in
 * onCreate. initData first looks up the public channel matching the intent's channel URL. Only if
 * that channel is found does it either fetch the cover from the server, when its info type is
 * missing, or go straight to setupViews. setupViews picks one of three layouts by info type, and
 * the rating-bar visibility it sets decides whether bindViews requires a rating before enabling
 * the button. Submitting checks validity again and sends the request only after the user confirms
 * the notice dialog.
 */
package com.ixverel.beautyplastic.activity.talk

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.text.Spanned
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding.widget.RxTextView
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityWriteHospitalRealTimeTalkRealInfoBinding
import com.ixverel.beautyplastic.extension.fromHtml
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
import com.ixverel.beautyplastic.view.custom.PRESET_RATING_TEXT_WITH_ZERO
import com.ixverel.beautyplastic.view.dialog.ChatNoticeBottomSheetDialog
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import ui.dpToPx
import rx.Observable

/**
 * Used as the default denominator of the character counter in convertInputCountToText.
 */
private const val MAX_INPUT_COUNT = 1000
/**
 * The next button stays disabled until the text reaches this many characters, while checkValid
 * itself only requires non-empty text.
 */
private const val MIN_WRITE_INPUT_COUNT = 10

class WriteHospitalRealTimeTalkRealInfoActivity : BaseBindingActivity<ActivityWriteHospitalRealTimeTalkRealInfoBinding, ActionViewModel>() {
    /**
     * Read lazily from the intent and used for the channel lookup, the notice dialog, tracking and
     * the redirect; a null value makes submitRealInfo return early.
     */
    private val channelUrl by lazy { intent?.getStringExtra("channel_url") }

    /**
     * Set from the intent in onCreate and replaced by fetchHospitalInfo when its info type is
     * missing; its infoType picks the layout and its id addresses the requests.
     */
    private var hospitalRealTimeTalkCover: HospitalRealTimeTalkCover? = null
    /**
     * The channel matched by fetchHospitalRealTimeTalk; only its coverUrl is read, to load the
     * hospital image.
     */
    private var joinToRealTimeTalk: RealTimeTalk? = null

    /**
     * True only when an info type exists, the text is non-empty, and either the type is SEARCH or
     * the rating is non-zero; for example, REVIEW_WRITE with score 0 fails.
     */
    private fun checkValid(): Boolean {
        // 질문하기가 아니면 별점 선택 여부 체크
        return hospitalRealTimeTalkCover?.infoType != null &&
                (hospitalRealTimeTalkCover?.infoType == HospitalRealTimeTalkCover.InfoType.SEARCH ||
                        binding?.ratingBar?.rateScore != 0) &&
                !binding?.inputText?.text.isNullOrEmpty()
    }

    // 입력 글자 수 표시 텍스트
    fun convertInputCountToText(count: Int, maxCount: Int = MAX_INPUT_COUNT): Spanned {

        // Lighter grey for zero characters, darker grey once anything is typed.
        val color = ContextCompat.getColor(
            this,
            if (count == 0) R.color.grey_500 else R.color.grey_800
        )
        // Only the current count is coloured: a count of 12 gives the coloured formatted 12, a
        // slash, the formatted maximum and the 자 suffix.
        val countString =
            String.format(
                "<font color=\"%s\">%s</font>/%s자",
                color,
                StringUtil.toDefaultNumFormat(count),
                StringUtil.toDefaultNumFormat(maxCount)
            )

        return countString.fromHtml()
    }

    private fun fetchHospitalInfo(onLoaded: () -> Unit) {
        // Without an id, no request is made and onLoaded never runs.
        val hospitalId = hospitalRealTimeTalkCover?.id ?: return
        // Loads this hospital's cover, with the start and end handlers wrapping the request in the
        // loading indicator.
        NetworkManager.request(
            DataRequestService.api().getUrl("hospitals/${hospitalId}/realtalk/cover"),
            startHandler = { showLoading() },
            successHandler = { res ->
                res.body()?.let {
                    val jsonObj = it.toJsonObject()
                    if (jsonObj != null) {
                        // The parsed cover replaces the current one entirely, and the id is copied
                        // back so later requests still address the same hospital.
                        hospitalRealTimeTalkCover = GsonUtil.getDateConvertGson()
                            .fromJson(
                                jsonObj,
                                HospitalRealTimeTalkCover::class.java
                            ).apply {
                                id = hospitalId
                            }

                        // onLoaded is skipped when the body is missing or does not parse to a JSON
                        // object.
                        onLoaded()
                    }
                }
            },
            endHandler = { dismissLoading() }
        )

    }


    private fun fetchHospitalRealTimeTalk(onLoaded:() -> Unit) {
        // Searches public channels limited to the hospital open-channel custom type and this URL;
        // if no returned channel has exactly this URL, onLoaded is never called and the form is
        // not set up.
        RealTimeTalkManager.fetchRealTimeTalkByApi(
            query = RealTimeTalkManager.createPublicChannelApiQuery {
                val customTypes = listOf(
                    RealTimeTalkManager.RealTimeTalkCustomType.HOSPITAL_OPEN_CHANNEL.type
                )
                // With a single type in the list, joinToString yields that type alone, with no
                // separator.
                it[RealTimeTalkManager.PlatformApiParamKey.CUSTOM_TYPES.key] = customTypes.joinToString()
                it[RealTimeTalkManager.PlatformApiParamKey.CHANNEL_URLS.key] = channelUrl
            },
            successHandler = { channels, _ ->
                joinToRealTimeTalk = channels.firstOrNull { it.channelUrl == channelUrl } ?: return@fetchRealTimeTalkByApi

                onLoaded()
            }
        )
    }

    /**
     * Consultation-review layout: a visible rating bar whose texts include a label for zero, plus
     * a title and hint naming the hospital.
     */
    private fun setupConsultReview() {
        binding?.ratingBar?.visibility = View.VISIBLE

        binding?.ratingBar?.setRateTextsIncludeZero(PRESET_RATING_TEXT_WITH_ZERO)

        binding?.hospitalImage?.load(joinToRealTimeTalk?.coverUrl)

        binding?.title?.text =
            String.format("%s에서\n받으신 상담은 어떠셨나요?",
                hospitalRealTimeTalkCover?.hospitalName)

        binding?.inputText?.hint = "상담 경험에 대해 10자 이상 자유롭게 적어주세요 (필수)\n" +
                "* 단, 질문과 무관한 답변을 작성할 경우 입장 제한이 있을 수 있어요"
    }

    /**
     * Question layout: the rating bar is GONE, so neither the button-enable rule nor checkValid
     * asks for a rating.
     */
    private fun setupQuestion() {
        binding?.ratingBar?.visibility = View.GONE

        binding?.hospitalImage?.load(joinToRealTimeTalk?.coverUrl)

        binding?.title?.text = String.format("%s에\n궁금한 점은 무엇인가요?",
            hospitalRealTimeTalkCover?.hospitalName)

        binding?.inputText?.hint =
            "병원에 대해 궁금한 점을 10자 이상 자유롭게 적어주세요 (필수)\n" +
                    "* 단, 질문과 무관한 답변을 작성할 경우 입장 제한이 있을 수 있어요"

    }

    /**
     * Procedure-review layout, identical to the consultation one except for the title and hint
     * wording.
     */
    private fun setupSurgeryReview() {
        binding?.ratingBar?.visibility = View.VISIBLE

        binding?.ratingBar?.setRateTextsIncludeZero(PRESET_RATING_TEXT_WITH_ZERO)

        binding?.hospitalImage?.load(joinToRealTimeTalk?.coverUrl)

        binding?.title?.text =
            String.format(
                "%s에서\n받으신 시술은 어떠셨나요?",
               hospitalRealTimeTalkCover?.hospitalName)

        binding?.inputText?.hint = "시술 경험에 대해 10자 이상 자유롭게 적어주세요 (필수)\n" +
                "* 단, 질문과 무관한 답변을 작성할 경우 입장 제한이 있을 수 있어요"
    }

    fun setupViews() {
        // Returns without touching any view while the info type is unknown, for example when
        // initViews runs before the cover has been fetched.
        when (hospitalRealTimeTalkCover?.infoType ?: return) {
            HospitalRealTimeTalkCover.InfoType.SEARCH -> {
                setupQuestion()
            }
            HospitalRealTimeTalkCover.InfoType.REVIEW_WRITE -> {
                setupSurgeryReview()
            }
            HospitalRealTimeTalkCover.InfoType.EVENT_ASK_MEMO_WRITE -> {
                setupConsultReview()
            }
        }
    }

    private fun submitRealInfo() {
        if ( !checkValid() ) {
            return
        }

        // The hospital id, the type string and the channel URL must all be present; otherwise
        // nothing is sent and no dialog opens.
        val hospitalId = hospitalRealTimeTalkCover?.id ?: return
        val infoType = hospitalRealTimeTalkCover?.infoType?.type ?: return
        val channelUrl = channelUrl ?: return

        val body = hashMapOf<String, Any>(
            "info_type" to infoType,
            "text" to (binding?.inputText?.text?.toString() ?: "")
        )

        // A rating is added only for the review types, so a question body holds just info_type and
        // text.
        if (infoType != HospitalRealTimeTalkCover.InfoType.SEARCH.type) {
            binding?.let { body["rating"] = it.ratingBar.rateScore }
        }

        // Creating the call here does not send it; the request goes out only from the dialog's
        // positive button.
        val call = DataRequestService.api().postResourcesTargetAction(
            resource = "hospitals",
            target = hospitalId,
            action = "real_info",
            params = body
        )

        // Only the positive action is offered in the notice dialog.
        val dialog = ChatNoticeBottomSheetDialog(this, channelUrl).hideNegativeButton()
        dialog.setPositiveButton {
            // On success, opens the channel detail, reports RESULT_OK to the caller and closes
            // this form.
            NetworkManager.request(
                api = call,
                startHandler = { showLoading() },
                successHandler = {
                    RedirectHelper.goRealTimeTalkDetail(this, channelUrl, true, hospitalId)
                    setResult(Activity.RESULT_OK)
                    finish()

                },
                endHandler = { dismissLoading() },
            )
        }

        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cover is read before super.onCreate so it is already set when the base class's
        // creation steps run; API 33 and up use the typed getParcelableExtra overload.
        hospitalRealTimeTalkCover = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("hospital_real_time_talk_cover", HospitalRealTimeTalkCover::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<HospitalRealTimeTalkCover>("hospital_real_time_talk_cover")
        }

        super.onCreate(savedInstanceState)
    }
    override val ublNavigation: UblNavigation
        get() = UblNavigation.HOSPITAL_TALK_QUESTION.setNavigationMap(
            mapOf("" to channelUrl)
        )
    override fun initData() {
        // The channel lookup runs first, and the cover fetch starts only after a matching channel
        // is found; setupViews runs once the info type is known.
        fetchHospitalRealTimeTalk {
            if (hospitalRealTimeTalkCover?.infoType == null) {
                fetchHospitalInfo(::setupViews)
            } else {
                setupViews()
            }
        }
    }

    override fun initViews() {
        super.initViews()

        // The counter shows zero before any text change arrives.
        binding?.inputCount?.text = convertInputCountToText(0)
        binding?.hospitalImage?.setCardElevation(dpToPx(this@WriteHospitalRealTimeTalkRealInfoActivity, 3).toFloat())

        // Builds the layout now when the intent's cover already carries a type; otherwise
        // setupViews returns early, and the layout is built later from initData's callbacks.
        setupViews()
    }

    override fun bindViews() {
        super.bindViews()

        binding?.let {
            // share() lets the counter and the enable-check subscriptions use one underlying
            // text-change listener.
            val infoTextObservable = RxTextView.textChanges(it.inputText).share()
            // Worked case: with the bar visible, 12 characters and a score of 0 keep the button
            // disabled, and choosing a score of 3 enables it.
            val ratingObservable = it.ratingBar.rateChanged.share()

            // 입력 글자 수 표시
            infoTextObservable
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .map { text -> text.length }
                .subscribe { len ->
                    it.inputCount.text = convertInputCountToText(len)
                }

            // Visibility is read on every text or rating change. With the bar hidden, the rating
            // side is always true.
            ratingObservable.map { (score) -> score > 0 }
                // The current score is emitted first, so combineLatest can emit on text changes
                // before rateChanged emits.
                .startWith(it.ratingBar.rateScore > 0)
                .let { rateObservable ->
                    // 텍스트 변화 && 별점 변화 체크
                    Observable.combineLatest(
                        infoTextObservable,
                        rateObservable
                    ) { text, rate ->
                        // 별점 뷰가 보일 때만 별점 매기기 체크
                        text.length >= MIN_WRITE_INPUT_COUNT && (it.ratingBar.visibility != View.VISIBLE || rate)
                    }
                }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe { isEnable ->
                    it.nextButton.isEnabled = isEnable
                }

            // The tracking event is sent on every tap, before submitRealInfo checks validity, so
            // taps that fail validation are still tracked.
            it.nextButton.setOnClickListener { _ ->
                EventTracker.shared.sendJoinLiveChat(
                    hospitalRealTimeTalkCover?.id,
                    it.ratingBar.rateScore,
                    hospitalRealTimeTalkCover?.infoType
                )
                submitRealInfo()
            }
        }
    }

    override fun createBinding(layoutInflater: LayoutInflater): ActivityWriteHospitalRealTimeTalkRealInfoBinding {
        return ActivityWriteHospitalRealTimeTalkRealInfoBinding.inflate(layoutInflater)
    }
}
