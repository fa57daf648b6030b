/*
 * Shows a hospital's blind and defamation figures and a ranking list, built from a Hospital passed
 * in the launching intent. initViews fills the views with placeholder values taken from that
 * Hospital. loadDefamationData fetches JSON, which Gson turns into a Defamation, and
 * bindDefamation then overwrites those views and rebuilds the ranking rows. The notice button
 * sends a separate request; its response supplies the title and message of a confirm dialog, and a
 * malformed response shows nothing. The nested data classes mirror the server JSON, with WRanking
 * wrapping the list under "data".
 */
package com.ixverel.beautyplastic.activity.hospital

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.extension.parseDataObject
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.hospital.Hospital
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import app.ui.binding.ScreenNavBinding
import retrofit2.Response
import kotlin.collections.emptyList

class BlindDetailActivity : BaseBindingActivity<ScreenNavBinding, ActionViewModel>() {
    /**
     * Read once, on first access. API 33 and above use the typed overload and older versions use
     * the deprecated one. The value is null when there is no intent or no "hospital" extra.
     */
    private val hospital: Hospital? by lazy {
        intent
            ?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelableExtra("hospital", Hospital::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelableExtra<Hospital?>("hospital")
                }
            }
    }

    private fun onReportClick(view: View) {
        // The clicked view is not used. The lambda receives the title first and the message
        // second, the order in which handleDefamationResponse passes them.
        sendDefamationRequest { title, message ->
            showPopup(title, message)
        }
    }

    private fun showPopup(title: String, message: String) {
        CheckDialogBuilder(supportFragmentManager)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                Global.requireAppContext().getString(R.string.pin_text_confirm)
            )
            .show()
    }

    private fun sendDefamationRequest(successHandler: (String, String) -> Unit) {
        // Each Response<String> handed to this lambda is parsed by handleDefamationResponse, which
        // calls successHandler only when the body has the expected shape.
        NetworkManager.executeWithSuccess(ServerUrlConfig.apiService.getUrl("hospitals/alerts/defamation")) {
            handleDefamationResponse(successHandler, it)
        }
    }

    private fun handleDefamationResponse(
        successHandler: (String, String) -> Unit,
        response: Response<String>
    ) {
        // The body must be a JSON object with "message" and "popup.title". For example,
        // {"message":"m","popup":{"title":"t"}} calls successHandler("t", "m"). A body that is not
        // an object, or lacks either key, throws inside the try and is caught, so no popup
        // appears.
        try {
            val json = JsonParser.parseString(response.body()).asJsonObject
            val message = json.get("message").asString
            val popupTitle = json
                .get("popup")
                .asJsonObject
                .get("title")
                .asString
            successHandler(popupTitle, message)
        } catch (e: Exception) {
            // malformed responses are ignored
        }
    }

    private fun loadDefamationData() {
        // A non-empty blindInfoScheme, with its scheme stripped, becomes the request path. A null
        // or empty scheme falls back to the id-based defamation path.
        val call = hospital?.blindInfoScheme?.takeIf { it.isNotEmpty() }
            ?.let {
                ServerUrlConfig.apiService.getUrl(it.stripScheme())
            }
            ?: run {
                ServerUrlConfig.apiService.getUrl("hospitals/${hospital?.id}/defamation")
            }

        // Each step stops the chain on null: a missing body returns early, and a null
        // parseDataObject result or Gson result skips bindDefamation.
        fun onSuccess(response: Response<String>) {
            val responseBody = response.body()
                ?: return

            responseBody
                .let {
                    responseBody.parseDataObject()
                }
                ?.let {
                    GsonUtils.gson.fromJson(
                        it,
                        Defamation::class.java
                    )
                }
                ?.let {
                    bindDefamation(it)
                }
        }

        // The callbacks are positional: showLoading, the success handler, an unset null slot, then
        // dismissLoading.
        NetworkManager.enqueueRequest(
            call,
            { showLoading() },
            { onSuccess(it) },
            null,
            { dismissLoading() }
        )
    }

    private fun showRanking(ranking: List<Ranking>) {
        // The row is cleared first, so binding again replaces the ranking items instead of
        // appending duplicates.
        binding?.buttonRow?.removeAllViews()
        ranking
            .asSequence()
            .map { createRankingItem(it) }
            .forEach { rankingItem ->
                binding?.buttonRow?.addView(rankingItem)
            }
    }

    private fun createRankingItem(item: Ranking): View {
        val layoutInflater = layoutInflater
        // The row is passed as the parent so the item gets its layout params. attachToRoot is
        // false because showRanking adds the view itself.
        val view = layoutInflater.inflate(R.layout.item_blind_ranking, binding?.buttonRow, false)
        // The row flagged isDefamationHospital gets the accent colour and every other row gets
        // text_default. The same colour is applied to all three texts of the item.
        val textColor = ContextCompat.getColor(
            this,
            if (item.isDefamationHospital) {
                R.color.accent
            } else {
                R.color.text_default
            }
        )
        view
            .requireViewById<TextView>(
                R.id.rank_text
            )
            .run {
                // The rank is formatted as a raw integer here, while bindDefamation passes its
                // rank through formatThousands.
                text = Global.requireAppContext().getString(R.string.pin_format_ranking)
                    .format(item.rank)
                setTextColor(textColor)
            }
        view
            .requireViewById<TextView>(
                R.id.hospital_name_text
            )
            .run {
                text = item.hospitalName
                setTextColor(textColor)
            }
        view
            .requireViewById<TextView>(
                R.id.count_text
            )
            .run {
                text = Global.requireAppContext().getString(R.string.pin_format_count)
                    .format(item.defamationCount)
                setTextColor(textColor)
            }
        return view
    }

    /**
     * Replaces the placeholders set in initViews with the server values.
     */
    private fun bindDefamation(defamation: Defamation) {
        val defamationCount = defamation.defamationCount

        binding?.titleText?.text = defamation.name

        binding?.subtitleText?.text = defamation.defamationNotice
        binding?.let {
            it.countText.text = Global.requireAppContext().getString(R.string.pin_format_count).format(
                FormatUtils.formatThousands(defamationCount)
            )
        }
        // A count of 0 is drawn in accent and any other count in alert, so 0 gets accent and 3
        // gets alert.
        binding?.countText?.setTextColor(
            ContextCompat.getColor(
                Global.requireAppContext(),
                if (defamationCount == 0) R.color.accent else R.color.alert
            )
        )
        binding?.let {
            it.restoreCountText.text = Global.requireAppContext().getString(R.string.pin_format_count).format(
                FormatUtils.formatThousands(defamation.restoreCount)
            )
        }
        binding?.let {
            // The format takes two arguments: the hospital total first and the defamation total
            // second.
            it.totalCountText.text = Global.requireAppContext().getString(R.string.pin_format_hospital_count_total)
                .format(
                    FormatUtils.formatThousands(defamation.totalDefamationHospitalCount),
                    FormatUtils.formatThousands(defamation.totalDefamationCount)
                )
        }

        // INVISIBLE keeps the rank group's space while the notice text is shown. In the other
        // branch GONE removes the notice from layout.
        if (defamation.isRankNotice) {
            binding?.rankGroup?.visibility = View.INVISIBLE
            binding?.rankNoticeText?.visibility = View.VISIBLE
            binding?.rankNoticeText?.text = defamation.rankNotice
        } else {
            binding?.rankGroup?.visibility = View.VISIBLE
            binding?.rankNoticeText?.visibility = View.GONE
            // The hospital name comes from the intent extra, not from the response's name field.
            binding?.rankHospitalNameText?.text = hospital?.name
            binding?.let {
                it.rankText.text = Global.requireAppContext().getString(R.string.pin_format_ranking).format(
                    FormatUtils.formatThousands(defamation.rank)
                )
            }
        }
        // rankings is empty when "items" or its "data" is missing, which leaves the row cleared.
        showRanking(defamation.rankings)
    }

    /**
     * Fills placeholders before the network data arrives. A null hospital or null count shows 0.
     */
    override fun initViews() {
        super.initViews()
        binding?.titleText?.text = hospital?.name
        val hospitalBlindCount = hospital?.blindCount ?: 0
        binding?.let {
            it.countText.text =
                Global.requireAppContext().getString(R.string.pin_format_count).format(
                    FormatUtils.formatThousands(hospitalBlindCount)
                )
        }
        binding?.let { binding ->
            binding.restoreCountText.text = Global.requireAppContext()
                .getString(R.string.pin_format_count)
                .format(
                    FormatUtils.formatThousands(hospital?.blindRestoreCount ?: 0)
                )
        }
        // "== true" sends a null hospital or a null flag to the else branch. The rank shown there
        // is a placeholder of 1 until bindDefamation replaces it.
        if (hospital?.isBlindNotice == true) {
            binding?.rankGroup?.visibility = View.INVISIBLE
            binding?.rankNoticeText?.visibility = View.VISIBLE
        } else {
            binding?.rankGroup?.visibility = View.VISIBLE
            binding?.rankNoticeText?.visibility = View.GONE
            binding?.rankHospitalNameText?.text = hospital?.name
            binding?.let { binding ->
                binding.rankText.text = Global.requireAppContext()
                    .getString(R.string.pin_format_ranking)
                    .format(FormatUtils.formatThousands(1))
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ScreenNavBinding {
        return ScreenNavBinding.inflate(inflater)
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // The listener is set on noticeButton, and each click sends a new defamation request.
        binding?.noticeButton?.setOnClickListener {
            onReportClick(it)
        }
    }

    override fun initListeners() {
        // The defamation load starts from this hook, which registers no listeners.
        loadDefamationData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() does not stop the rest of onCreate. Code that reads hospital later uses safe
        // calls, so it tolerates null.
        if (hospital == null) {
            finish()
        }
    }

    /**
     * Gson fills this class. Absent Int or Boolean keys leave 0 or false, and absent strings leave
     * null.
     */
    private data class Defamation(
        @SerializedName("name")
        val name: String?,
        @SerializedName("defamation_count")
        val defamationCount: Int,
        @SerializedName("restore_count")
        val restoreCount: Int,
        @SerializedName("defamation_notice")
        val defamationNotice: String?,
        @SerializedName("total_defamation_hospital_count")
        val totalDefamationHospitalCount: Int,
        @SerializedName("total_defamation_count")
        val totalDefamationCount: Int,
        @SerializedName("rank")
        val rank: Int,
        @SerializedName("is_rank_notice")
        val isRankNotice: Boolean,
        @SerializedName("rank_notice")
        val rankNotice: String?,
        @SerializedName("items")
        private val items: WRanking?
    ) : Model() {
        /**
         * Flattens the nested "items" → "data" list. It yields an empty list when either level is
         * null.
         */
        val rankings get() = items?.data ?: emptyList()
    }

    /**
     * Holds one ranking row. isDefamationHospital selects the row highlighted in
     * createRankingItem.
     */
    private data class Ranking(
        @SerializedName("rank")
        val rank: Int,
        @SerializedName("hospital_name")
        val hospitalName: String?,
        @SerializedName("defamation_count")
        val defamationCount: Int,
        @SerializedName("is_defamation_hospital")
        val isDefamationHospital: Boolean
    )

    /**
     * Matches the JSON shape {"items": {"data": [...]}}, where the list sits one level below
     * "items".
     */
    private data class WRanking(@SerializedName("data") val data: List<Ranking>?)
}
