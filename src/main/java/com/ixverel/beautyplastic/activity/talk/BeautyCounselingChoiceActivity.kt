/*
 * Lets the user pick one of three consulting types shown as checkable cards, fills the cards and
 * counters from a server response, and then either hands the chosen type back to the caller or
 * opens the next screen. The "mode" intent extra decides which: in preset mode the banner is
 * hidden and the result is returned, otherwise a rotating banner runs and the next screen starts.
 * The response fills consultingList, which submit pairs with the cards in the fixed order cardTwo,
 * cardThree, cardOne. The cards' checked streams drive both their colours and whether the action
 * button is enabled.
 */
package com.ixverel.beautyplastic.activity.talk

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.helper.QnaPresetHelper
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.hospital.SearchDoctor
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.event.deprecated.EventViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import com.ixverel.beautyplastic.databinding.ActivityBeautyCounselingChoiceBinding
import com.ixverel.beautyplastic.R
import retrofit2.Response
import rx.Observable
import com.ixverel.beautyplastic.extension.checkedChanged
import java.util.Timer
import java.util.TimerTask

class BeautyCounselingChoiceActivity : BaseBindingActivity<ActivityBeautyCounselingChoiceBinding, EventViewModel>() {

    /**
     * The intent is read once, on first access of mode, and the value is then cached for the
     * activity's lifetime.
     */
    private val modeLazy: Lazy<String?> = lazy { extractMode() }

    /**
     * The Timer runs the banner task on its own thread, and onDestroy cancels it.
     */
    var timer = Timer()
    /**
     * Holds the parsed choices. It stays null until handleResponse runs, and submitSelection does
     * nothing while it is null.
     */
    private var consultingList: List<QnaConsulting>? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the periodic task from posting banner changes after the activity is
        // destroyed.
        timer.cancel()
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityBeautyCounselingChoiceBinding {
        return ActivityBeautyCounselingChoiceBinding.inflate(layoutInflater)
    }

    override fun createViewModel(savedInstanceState: Bundle?): EventViewModel {
        return EventViewModel()
    }

    override fun initViews() {
        super.initViews()

        // In preset mode the banner and images are hidden and no timer task is scheduled, so only
        // the other branch needs the cancel in onDestroy.
        if (mode == QnaPresetHelper.presetKey) {
            binding?.navigationBar?.title = "고민부분 선택"

            binding?.container?.visibility = View.GONE
            binding?.imageTwo?.visibility = View.GONE
            binding?.imageThree?.visibility = View.GONE
            binding?.imageOne?.visibility = View.GONE
            binding?.actionButton?.text = getString(R.string.qna_consulting_type_continue)
        } else {
            binding?.imageSwitcher?.setInAnimation(this, R.anim.fade_in)
            binding?.imageSwitcher?.setOutAnimation(this, R.anim.fade_out)

            binding?.imageSwitcher?.setFactory {
                ImageView(this@BeautyCounselingChoiceActivity).apply {
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
            }
            binding?.imageSwitcher?.setImageResource(R.drawable.counseling_banner_first)

            // Alternates the two banner images every 2.5 seconds
            var drawable1 = 1
            // The task first runs after 2500 ms and then every 2500 ms, on the timer thread, so
            // each image change is posted to the UI thread. With drawable1 starting at 1, the
            // ticks at 2.5 s, 5 s and 7.5 s show the first, second and first banner.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    this@BeautyCounselingChoiceActivity.runOnUiThread {
                        if (drawable1 == 1) {
                            binding?.imageSwitcher?.setImageResource(R.drawable.counseling_banner_first)
                            drawable1 = 2
                        } else {
                            binding?.imageSwitcher?.setImageResource(R.drawable.counseling_banner_second)
                            drawable1 = 1
                        }
                    }
                }
            }, 2500, 2500)
        }
    }

    private val mode: String? get() = modeLazy.value
    private fun extractMode(): String? = intent?.getStringExtra("mode")

    override fun initListeners() {
        requestQnaChoices()
        viewModel?.refreshCategories()
    }

    override fun bindViewModel() {
        super.bindViewModel()

        // share() lets each card's checked stream feed both combineLatest and the colour
        // subscriber below from one upstream.
        val cardTwoChecked = binding?.cardTwo?.checkedChanged()?.share()
        val cardThreeChecked = binding?.cardThree?.checkedChanged()?.share()
        val cardOneChecked = binding?.cardOne?.checkedChanged()?.share()
        // startWith(false) lets combineLatest emit before every card has changed. The button is
        // enabled when any card is checked, so the states false, true, false give true.
        val anySelected = Observable.combineLatest(
            cardTwoChecked?.startWith(false),
            cardThreeChecked?.startWith(false),
            cardOneChecked?.startWith(false)
        ) { two, three, one -> two || three || one }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))

        anySelected.subscribe { enabled -> updateSubmitEnabled(enabled) }

        // The three click handlers make the cards act like radio buttons: exactly one is checked
        // after any click.
        binding?.cardTwo?.setOnClickListener { onSelectFirst() }
        binding?.cardThree?.setOnClickListener { onSelectSecond() }
        binding?.cardOne?.setOnClickListener { onSelectThird() }

        cardTwoChecked?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { checked -> applyCardTwoColors(checked) }
        cardThreeChecked?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { checked -> applyCardThreeColors(checked) }
        cardOneChecked?.compose(bindUntilEvent(ActivityEvent.DESTROY))?.subscribe { checked -> applyCardOneColors(checked) }

        binding?.actionButton?.setOnClickListener { handleSubmitClick() }
    }

    // helpers
    private fun applyCardTwoColors(checked: Boolean) = updateCardColors(binding?.cardTwo, checked)
    private fun applyCardThreeColors(checked: Boolean) = updateCardColors(binding?.cardThree, checked)
    private fun applyCardOneColors(checked: Boolean) = updateCardColors(binding?.cardOne, checked)
    private fun updateSubmitEnabled(enabled: Boolean) { binding?.actionButton?.isEnabled = enabled }

    private fun onSelectFirst() {
        // Returning early when the card is already checked means tapping the selected card never
        // unchecks it.
        if (binding?.cardTwo?.isChecked == true) return
        binding?.cardTwo?.isChecked = true
        binding?.cardThree?.isChecked = false
        binding?.cardOne?.isChecked = false
    }

    private fun onSelectSecond() {
        if (binding?.cardThree?.isChecked == true) return
        binding?.cardTwo?.isChecked = false
        binding?.cardThree?.isChecked = true
        binding?.cardOne?.isChecked = false
    }

    private fun onSelectThird() {
        if (binding?.cardOne?.isChecked == true) return
        binding?.cardTwo?.isChecked = false
        binding?.cardThree?.isChecked = false
        binding?.cardOne?.isChecked = true
    }

    private fun handleSubmitClick() {
        submitSelection()
    }

    private fun submitSelection() {
        // zip pairs list index 0 with cardTwo, 1 with cardThree and 2 with cardOne, and it stops
        // at the shorter list. With only two consultings, a checked cardOne finds no pair and
        // submit returns.
        val list = consultingList ?: return
        val selected = list.zip(listOf(binding?.cardTwo, binding?.cardThree, binding?.cardOne))
            .firstOrNull { pair -> pair.second?.isChecked == true }
            ?: return
        val consultingType = selected.first.consultingType ?: return

        // In preset mode the caller gets the type back in the "consulting_type" extra with
        // RESULT_OK.
        if (mode == QnaPresetHelper.presetKey) {
            val resultIntent = Intent().apply {
                putExtra("consulting_type", consultingType)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
        } else {
            // The body-part choice comes next; it opens the doctor Q&A write screen with both.
            startActivity(
                Intent(this, BeautyCounselingChoiceListActivity::class.java)
                    .putExtra("consulting_type", consultingType)
            )
            finish()
        }
    }

    private fun requestQnaChoices() {
        // enqueueRequest receives a start handler, a response handler and an end handler. The
        // first two sandwich handleResponse between setupActivityHelper and releaseActivityHelper.
        val call = ServerUrlConfig.apiService.getAction("talks", "qna", "choice")
        NetworkManager.enqueueRequest(
            call, { setupActivityHelper() }, { response -> handleResponse(response) }, endHandler = { releaseActivityHelper() }
        )
    }

    private fun handleResponse(response: Response<*>) {
        // A parse failure in the try block skips the remaining steps. Because consultingList is
        // assigned and bound first, a failure in the doctors parse still leaves the cards filled.
        try {
            val body = response.body() as String?
            val dataObject = body?.parseDataObject()
            consultingList = parseConsultings(dataObject)
            bindConsultingList(consultingList)

            // A response without a "doctors" key shows zero counts.
            val (totalCount, totalAnswer, doctors) = parseDoctors(dataObject) ?: Triple(0, 0, emptyList<SearchDoctor>())
            bindCounts(totalCount, totalAnswer, doctors)
        } catch (e: Exception) {
        }
    }

    /**
     * Expects doctors with total_count, total_answer and items.data. A missing inner key throws,
     * which handleResponse catches. Mapped models that are not SearchDoctor are dropped by
     * filterIsInstance.
     */
    private fun parseDoctors(json: JsonObject?): Triple<Int, Int, List<SearchDoctor>>? {
        if (json == null || !json.has("doctors")) return null
        val doctorsJson = json.get("doctors").asJsonObject
        val totalCount = doctorsJson.get("total_count").asInt
        val totalAnswer = doctorsJson.get("total_answer").asInt
        val items = doctorsJson.get("items").asJsonObject
        val dataArray = items.get("data").asJsonArray
        val doctors = dataArray.map { ModelMapper.createModelFromJson(it.asJsonObject) }
            .filterIsInstance<SearchDoctor>()
        return Triple(totalCount, totalAnswer, doctors)
    }

    /**
     * Expects consultings.items.data and maps each element with Gson. Null is returned only when
     * the object or the "consultings" key is missing.
     */
    private fun parseConsultings(json: JsonObject?): List<QnaConsulting>? {
        if (json == null || !json.has("consultings")) return null
        val consultings = json.get("consultings").asJsonObject
        val items = consultings.get("items").asJsonObject
        val dataArray = items.get("data").asJsonArray
        return dataArray.map { GsonUtils.gson.fromJson(it, QnaConsulting::class.java) }
    }

    private fun bindConsultingList(consultingList: List<QnaConsulting>?) {
        consultingList?.let {
            val textViews = arrayOf(
                findViewById<TextView>(R.id.textOne),
                findViewById<TextView>(R.id.textTwo),
                findViewById<TextView>(R.id.textThree)
            )

            // The text views follow the same order as the cards, so textOne describes the
            // consulting paired with cardTwo.
            consultingList.zip(textViews.asList()).forEach { (consulting, textView) ->
                setConsultingCountText(textView, consulting)
            }
        }

        // In preset mode the card whose type matches the incoming "consulting_type" extra is
        // pre-checked, and every other card is unchecked.
        if (mode == QnaPresetHelper.presetKey) {
            consultingList?.let { list ->
                val cards = arrayOf(binding?.cardTwo, binding?.cardThree, binding?.cardOne)
                val cardKeys = list.zip(cards.asList())
                cardKeys.forEach { (consulting, card) ->
                    card?.isChecked = consulting.consultingType == intent?.getStringExtra("consulting_type")
                }
            }
        }
    }

    private fun setConsultingCountText(textView: TextView, qnaConsulting: QnaConsulting) {
        // The template's %s receives the formatted waiting count. An unknown type gives an empty
        // template, so the text becomes empty.
        val template = qnaConsulting.getPendingMessage().orEmpty()
        val formatted = FormatUtils.formatThousands(qnaConsulting.answerWaiting ?: 0)
        textView.text = String.format(template, formatted)
    }

    private fun bindCounts(totalCount: Int, totalAnswer: Int, doctors: List<SearchDoctor>) {
        // Only the two totals are shown: totalCount goes in the subtitle and totalAnswer in the
        // title, each with its suffix.
        binding?.subtitleView?.text = String.format("%s명", FormatUtils.formatThousands(totalCount))
        binding?.titleView?.text = String.format("%s건", FormatUtils.formatThousands(totalAnswer))
    }

    /**
     * Colours are resolved through the application context from Global, not this activity. A null
     * card is ignored.
     */
    private fun updateCardColors(card: MaterialCardView?, checked: Boolean) {
        if (card == null) return
        when (checked) {
            true -> {
                card.strokeColor = ContextCompat.getColor(Global.requireAppContext(), R.color.card_stroke_checked)
                card.setCardBackgroundColor(
                    ContextCompat.getColor(Global.requireAppContext(), R.color.card_background_checked)
                )
            }

            else -> {
                card.strokeColor = ContextCompat.getColor(Global.requireAppContext(), R.color.card_stroke_default)
                card.setCardBackgroundColor(
                    ContextCompat.getColor(Global.requireAppContext(), R.color.card_background_default)
                )
            }
        }
    }

    /**
     * Gson model for one choice. Both fields are nullable because the JSON may omit them, and a
     * null consultingType makes submit return without acting.
     */
    data class QnaConsulting(
        @SerializedName("consulting_type") val consultingType: String?,
        @SerializedName("answer_waiting") val answerWaiting: Int?
    ) {
        /**
         * Only the three known type strings map to a template, and any other type yields null.
         */
        fun getPendingMessage(): String? {
            return when (consultingType) {
                "looking_babi"   -> "발품달인 바비 %s명 대기중"
                "completed_babi" -> "시술완료 바비 %s명 대기중"
                "recovery_babi"  -> "시술회복중인 바비 %s명 대기중"
                else -> null
            }
        }

        fun getStatusLabel(): String? {
            return when (consultingType) {
                "looking_babi"   -> "발품 파는중인"
                "completed_babi" -> "시술 완료중인"
                "recovery_babi"  -> "시술 후 회복중인"
                else -> null
            }
        }

        fun getShortLabel(): String? {
            return when (consultingType) {
                "looking_babi"   -> "발품"
                "completed_babi" -> "시술"
                "recovery_babi"  -> "회복"
                else -> null
            }
        }

        /**
         * Returns a colour resource id, not a resolved colour, and falls back to label_default for
         * unknown types.
         */
        fun getLabelColor(): Int {
            return when (consultingType) {
                "looking_babi"   -> R.color.label_looking
                "completed_babi" -> R.color.label_completed
                "recovery_babi"  -> R.color.label_recovery
                else -> R.color.label_default
            }
        }

        /**
         * Appends the fixed suffix to the short label chosen by consultingType.
         */
        fun getDisplayTitle(): String {
            return getShortLabel() + "고민"
        }
    }
}
