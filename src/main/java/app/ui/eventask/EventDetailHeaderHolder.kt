/*
 * Renders the header of an event detail screen. bindItem casts the Model to Event, bindEvent maps
 * it through the private toHeader extension into a Header value, and bindHeader writes that value
 * into the bound views. Numbers are formatted during mapping, so bindHeader only chooses texts and
 * visibility. The strike-through flag on caption is set once per holder in init, and
 * clearSubscriptions empties label and caption after the base cleanup.
 */
package app.ui.eventask

import com.ixverel.beautyplastic.R

import android.graphics.Paint
import android.view.View
import app.resources3.ResourceIds2
import app.ui.binding.ProfileDetailBinding
import callback.Action
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.event.Event
import com.ixverel.beautyplastic.utils.FormatUtils
import com.ixverel.beautyplastic.view.viewholder.BindingViewHolder

class EventDetailHeaderHolder(itemView: View) : BindingViewHolder<ProfileDetailBinding>(itemView) {

    init {
        // or keeps any existing paint flags while adding strike-through, so the crossed-out price
        // needs no setup on each bind.
        binding.caption.paintFlags = binding.caption.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
    }

    /**
     * Event 데이터를 UI에 표시(bind)하기 위한 헤더 정보 구조체.
     */
    private data class Header(
        val name: String?,
        val description: String?,
        val applyCountText: String?,
        val discountRate: Int,
        val discountPrice: String?,
        val price: String?,
        val startDate: String?,
        val endDate: String?,
        val ratingScore: Float?,
        val ratingCount: Int?,
        val ratingBoxClickHandler: Action = Action { },
        val voteBadge: String?,
        val isDiscountVoucherAvailable: Boolean = false,
    )

    override fun createBinding(itemView: View): ProfileDetailBinding = ProfileDetailBinding.bind(itemView)

    override fun bindItem(model: Model) {
        bindEvent(model as Event)
    }

    override fun clearSubscriptions() {
        // super runs first, then both header texts are blanked so a stale name and price do not
        // linger.
        super.clearSubscriptions()
        binding.label.text = ""
        binding.caption.text = ""
    }

    /**
     * Event 객체로 부터 Header 구조체 매핑함.
     * 매핑된 Header는 bindHeader()가 바인딩 하도록 함.
     */
    private fun Event.toHeader(): Header {
        val name = this.name
        val description = this.description
        // A null askUserCount leaves applyCountText null instead of formatting zero.
        val applyCountText = this.askUserCount?.toInt()?.let {
            Global.requireAppContext().getString(R.string.event_ask_count_format).format(FormatUtils.formatThousands(it))
        }
        val discountRate = this.getDiscountRate()
        val discountPrice = this.discountPrice?.let { FormatUtils.formatThousands(it) }
        val price = this.price?.let { FormatUtils.formatThousands(it) }
        val startDate = this.startDate
        val endDate = this.endDate
        val ratingScore = this.ratingScore
        val ratingCount = this.totalReviewCount
        val ratingBoxClickHandler = this.ratingBoxClickHandler
        // voteBadge is passed as null, and isDiscountVoucherAvailable keeps its default of false.
        return Header(name, description, applyCountText, discountRate, discountPrice, price, startDate, endDate, ratingScore, ratingCount, ratingBoxClickHandler, null)
    }

    /**
     * Header 데이터를 해석해서 UI에 렌더링 하는 함수임.
     */
    private fun bindHeader(header: Header?) {
        // A null header returns before any view is touched.
        header ?: return
        binding.label.text = header.name

        // 할인율 표시
        if (header.discountRate > 0) {
            // Reached only for a positive rate: 15 becomes "15%", while zero or a negative rate
            // goes to goneViews.
            showViews(binding.title)
            binding.title.text = "${header.discountRate}%"
        } else {
            goneViews(binding.title)
        }

        if (!header.discountPrice.isNullOrEmpty()) {
            showViews(binding.subtitle)
            binding.subtitle.text = header.discountPrice
        } else {
            goneViews(binding.subtitle)
        }

        // The original price appears only when it differs from the discount price; if both format
        // to the same string, the struck-through caption is hidden.
        if (!header.price.isNullOrEmpty() && header.price != header.discountPrice) {
            showViews(binding.caption)
            binding.caption.text = "${header.price}원"
        } else {
            goneViews(binding.caption)
        }

        // A count of 0 hides the panel, but a null count with a score still shows it, and the
        // count falls back to 0 below.
        if (header.ratingScore == null || header.ratingCount == 0) {
            goneViews(binding.panel)
        } else {
            showViews(binding.panel)
            binding.textA.text = header.ratingScore.toString()
            val topHeaderText = Global.requireAppContext()
                .getString(R.string.rating_review_count_format)
            val ratingCount = header.ratingCount ?: 0
            binding.textB.text = String.format(topHeaderText, FormatUtils.formatKoreanCount(ratingCount)).toSpanned()
            // The handler comes from the event through Header and is attached only when the panel
            // is shown.
            binding.panel.setOnClickListener { onRatingBoxClick(header, it) }
        }
    }

    private fun onRatingBoxClick(header: Header, view: View) {
        header.ratingBoxClickHandler.invoke()
    }

    fun bindEvent(data: Event) {
        bindHeader(data.toHeader())
    }
}
