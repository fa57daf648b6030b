/*
 * Loads the coupon reviews of one prepayment event and shows them as a horizontal strip, an event
 * header and a fragment for the selected review. The review passed in the intent decides which
 * request is sent. initData starts the load: on success refreshAll fills the menu, header, strip
 * and sign-up panel from the parsed state, and on failure the screen closes. The reviews list is
 * shared state, and each item's isSelected flag marks the current review. Taps in the strip change
 * that flag, and the report action reads it. The sign-up tooltip stays visible only while a
 * preference allows it, and both the sign-up button and the close icon turn that preference off.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Build
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ActionSheetDialog
import app.resources3.DrawableRes
import app.resources3.ResourceIds
import app.resources3.ResourceIds2
import app.ui.binding.MainScreenBinding4
import app.ui.dpIntToPx
import com.ixverel.beautyplastic.extension.showToast
import com.google.gson.JsonParser
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.extension.stripScheme
import com.ixverel.beautyplastic.fragment.prepaymentevent.PrepaymentReviewFragment
import com.ixverel.beautyplastic.helper.NetworkErrorHandler
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.ModelMapper
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentEvent
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentReview
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.networks.NetworkManager
import com.ixverel.beautyplastic.networks.ServerUrlConfig
import com.ixverel.beautyplastic.utils.GsonUtils
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.view.custom.NavigationBarView
import com.ixverel.beautyplastic.view.custom.WrapContentLinearLayoutManager
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class PrepaymentReviewDetailActivity : BaseBindingActivity<MainScreenBinding4, ActionViewModel>() {

    /**
     * Set by parseReviews and null until a response parses, or when the mapped model is not a
     * PrepaymentEvent; the header and both scheme click handlers read it.
     */
    private var event: PrepaymentEvent? = null
    /**
     * Copied onto every parsed review; when true, each review's number is cleared.
     */
    private var isSingleCoupon: Boolean? = null // 是否單一檔次
    /**
     * Only true clears the menu, so a missing is_mine (null) shows the report menu just as false
     * does.
     */
    private var isMine: Boolean? = null // 是否隱藏舉報

    // 保存初始評論
    private val initialReview by lazy { readIntentReview(this) }
    /**
     * Replaced as a whole by parseReviews; it stays empty if the response has no data object, and
     * then submitReviews does nothing.
     */
    private var reviews = emptyList<PrepaymentReview>()

    override fun initViews() {
        super.initViews()
        // The adapter reports only a position, and onReviewSelected maps it back into reviews, so
        // the adapter list and this field must hold the same items in the same order.
        val reviewAdapter = ReviewAdapter { position -> onReviewSelected(position) }.apply {
            showRatingSelectedTab = true
        }
        binding?.list?.apply {
            layoutManager = WrapContentLinearLayoutManager(this@PrepaymentReviewDetailActivity)
                .apply { orientation = LinearLayoutManager.HORIZONTAL }
            // Adds a right gap after every item except the last.
            addItemDecoration(ItemSpacingDecoration())
            adapter = reviewAdapter
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): MainScreenBinding4 {
        return MainScreenBinding4.inflate(layoutInflater)
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // 活動資訊點擊
        binding?.info?.root?.setOnClickListener { onSchemeButtonClick(it) }
        // 報名按鈕
        binding?.actionButton?.setOnClickListener { onSchemeAreaClick(it) }
        // 關閉提示
        binding?.closeIcon?.setOnClickListener { onHideButtonClick(it) }
    }

    /** 初始 loadLink 評論資料 */
    override fun initData() {
        super.initData()
        // When the intent carries no review, loadReviews returns without calling either handler,
        // so the screen stays open and empty instead of closing.
        loadReviews(
            successHandler = { refreshAll() },
            failureHandler = { finish() }
        )
    }

    /** 設定右上角舉報選單 */
    private fun setupMenu() {
        // An empty array removes any menu, which hides the report entry on the user's own reviews.
        if (isMine == true)
            binding?.navBar?.setMenus(arrayOf())
        else
            binding?.navBar?.setMenus(arrayOf<NavigationBarView.NavigationMenu>(
                NavigationBarView.NavigationMenu(NavigationBarView.IconMenu(DrawableRes.ic_more)) { showReportDialog() })
            )
    }

    /** 彈出 BottomSheet 舉報 */
    private fun showReportDialog() {
        with(ActionSheetDialog.Builder(this)) {
            // Each item carries a key, and onReportSelected switches on that key; here only
            // "report" exists.
            listOf("report" to Global.getInstance().getString(ResourceIds2.report))
                .forEach { (key, value) ->
                    addIconItem(value, { onReportSelected(key) }, true)
                }
            setTitle(getString(ResourceIds2.report_title)).show()
        }
    }

    /** 舉報選項點擊 */
    private fun onReportSelected(key: String) {
        when (key) {
            "report" -> {
                // The report targets whichever review is selected in the strip; with none selected
                // nothing is sent, and the screen closes after the report call's callback.
                val review = reviews.firstOrNull { it.isSelected } ?: return
                NetworkHelper.reportContent(this, review) { finish() }
            }
        }
    }

    private fun loadReviews(successHandler: () -> Unit, failureHandler: () -> Unit) {
        // A non-empty scheme wins: it is stripped and requested as a path. Without one the review
        // id is appended, e.g. id 42 gives prepayment_events/coupon/book/reviews/42. A null id or
        // a null review returns without any request.
        val request = when {
            !initialReview?.scheme.isNullOrEmpty() -> // 有 Scheme 時以 Scheme 查詢
                ServerUrlConfig.apiService.getUrl(initialReview?.scheme.orEmpty().stripScheme())
            initialReview != null -> // 無 Scheme 時以評論 ID 作爲參數查詢
                ServerUrlConfig.apiService.getUrl("prepayment_events/coupon/book/reviews/" + (initialReview?.id ?: return))
            else -> return
        }
        // setupActivityHelper runs before the request and releaseActivityHelper after it ends; the
        // body is cast to String, so the service must return a raw string body.
        NetworkManager.enqueueRequest(
            request,
            this::setupActivityHelper,
            { response ->
                parseReviews(response.body() as String)
                // Runs after parsing so refreshAll sees the new fields; it also runs when
                // parseReviews caught an error, in which case it works on whatever state was left.
                successHandler()
            },
            { response ->
                NetworkErrorHandler.handleResponseError(response, null)
                // The error is reported first, then the failure handler closes the screen.
                failureHandler()
            },
            this::releaseActivityHelper
        )
    }

    /** 從 Intent 讀取傳入的評論 */
    private fun readIntentReview(activity: PrepaymentReviewDetailActivity): PrepaymentReview? =
        activity.intent?.run {
            // API 33 and later use the typed lookup; older versions use the untyped one and cast,
            // and a missing extra gives null either way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getParcelableExtra("prepayment_review", PrepaymentReview::class.java)
            else
                getParcelableExtra<Parcelable>("prepayment_review") as PrepaymentReview?
        }

    private fun loadEvent() {
        val request = ServerUrlConfig.apiService.deleteUrl(initialReview?.scheme.orEmpty().stripScheme())
        NetworkManager.enqueueRequest(
            request,
            this::setupActivityHelper,
            { response ->
                setResult(RESULT_OK)
                finish()
                val json = JsonParser.parseString(response.body() as String).asJsonObject
                if (json.has("message"))
                    showToast(json.get("message").asString)
            },
            endHandler = this::releaseActivityHelper
        )
    }

    private fun submitDelete() {
        val request = ServerUrlConfig.apiService.postFormUrl(
            initialReview?.scheme.orEmpty().stripScheme(),
            HashMap()
        )
        NetworkManager.enqueueRequest(
            request,
            this::setupActivityHelper,
            { response ->
                setResult(RESULT_OK)

                // 若第一個 Fragment 為評論頁則重新載入
                val fragment = supportFragmentManager.fragments.firstOrNull()
                if (fragment is PrepaymentReviewFragment) fragment.reload()

                val json = JsonParser.parseString(response.body() as String).asJsonObject
                if (json.has("message"))
                    Toast.makeText(this, json.get("message").asString, Toast.LENGTH_SHORT).show()
                if (json.has("scheme"))
                    SchemeHandler.handleScheme(this, json.get("scheme").asString)
            },
            endHandler = this::releaseActivityHelper
        )
    }

    /** 更新 Panel 報名按鈕顯示狀態 */
    private fun updateButtonArea() {
        // The panel depends only on the initial review's scheme, e.g. a query with
        // is_show_button_area=true shows it and a missing parameter counts as false.
        val scheme = SchemeHandler.normalizeScheme(initialReview?.scheme)
        val uri = scheme.parseUri()
        val showButton: Boolean = uri.getBooleanQueryParameter("is_show_button_area", false)
        if (showButton) { // 顯示 Panel 報名按鈕
            binding?.panel?.visibility = View.VISIBLE
            val enabled = PreferencesHelper.isGoPrepaymentEventTooltipEnabled()
            // The tooltip shows for 3000 ms and then hides itself, until a tap turns the
            // preference off.
            if (enabled) {
                binding?.closeIcon?.visibility = View.VISIBLE
                binding?.closeIcon?.postDelayed({ binding?.closeIcon?.visibility = View.GONE }, 3000)
            } else
                binding?.closeIcon?.visibility = View.GONE
        } else {
            binding?.panel?.visibility = View.GONE // 隱藏 Panel 報名按鈕
            binding?.closeIcon?.visibility = View.GONE
        }
        // Checked last, so a "blind" host hides the panel even when the query asked to show it.
        if (uri.host == "blind") {
            binding?.panel?.visibility = View.GONE // 隱藏 Panel 報名按鈕
        }
    }

    /** 活動資訊點擊 */
    private fun onSchemeButtonClick(view: View) {
        SchemeHandler.handleScheme(this, scheme = event?.scheme)
    }

    /** 報名按鈕點擊 */
    private fun onSchemeAreaClick(view: View) {
        SchemeHandler.handleScheme(this, scheme = event?.scheme)
        // Signing up also turns the tooltip off for later visits.
        PreferencesHelper.hideGoPrepaymentEventTooltip()
    }

    /** 關閉提示點擊 */
    private fun onHideButtonClick(view: View) {
        // Hides the tooltip now, and the preference keeps it hidden on later loads.
        binding?.closeIcon?.visibility = View.GONE
        PreferencesHelper.hideGoPrepaymentEventTooltip()
    }

    /** 顯示活動資訊 */
    private fun bindEvent(event: PrepaymentEvent?) {
        // A null event leaves the header as inflated.
        if (event != null) {
            binding?.info?.image?.load(event.image, 3)
            binding?.info?.subtitleText?.text = event.name
            binding?.info?.titleText?.text = event.couponBookName
        }
    }

    /** 顯示選中評論的 Fragment */
    @SuppressLint("CommitTransaction")
    private fun showReviewFragment(
        event: PrepaymentEvent?,
        review: PrepaymentReview?
    ) {
        val fragment = PrepaymentReviewFragment
            .newInstance(event, review)
        // The first review adds a fragment, and later selections replace it, so the container
        // holds one review fragment at a time.
        if (supportFragmentManager.fragments.isEmpty())
            supportFragmentManager
                .beginTransaction()
                .add(ResourceIds.fragmentContainer, fragment)
                .commit()
        else
            supportFragmentManager
                .beginTransaction()
                .replace(ResourceIds.fragmentContainer, fragment)
                .commit()
    }

    /** 更新 Reviews 列表並選中初始項目 */
    private fun submitReviews(reviews: List<PrepaymentReview>) {
        // With no reviews, no item is selected and no fragment is shown.
        if (reviews.isEmpty()) return

        // 選中初始評論
        val pair = reviews
            .withIndex()
            .firstOrNull { it.value.id == initialReview?.id } ?: IndexedValue(0, reviews.first())
        // Falls back to index 0 when the initial id is absent, e.g. if the initial id matches no
        // item, the first review is selected and the strip scrolls to 0.
        pair.value.isSelected = true

        // 更新 RecyclerView
            (binding?.list?.adapter as? ReviewAdapter)?.submitList(reviews) {
                // Scrolling waits for the submitted list to be applied, so the index exists in the
                // adapter.
                scrollToSelected(pair)
            }

        // The fragment is built with the current event, so parseReviews must have set it first.
        showReviewFragment(event, pair.value)
    }


    /** 解析 reviews 數據  */
    private fun parseReviews(responseBody: String) {
        try {
            // Expects data.is_single_coupon, optional data.is_mine, data.prepayment_event.data and
            // data.coupon_reviews.data. A missing required key throws, and fields assigned before
            // the throw keep their new values.
            val json = JsonParser.parseString(responseBody).asJsonObject
            // A non-object data leaves every field unchanged.
            if (json.get("data").isJsonObject) {
                json.get("data").asJsonObject.run {
                    isSingleCoupon = get("is_single_coupon").asBoolean
                    isMine = get("is_mine")?.asBoolean

                    // 解析活動數據
                    event = get("prepayment_event").asJsonObject.get("data").asJsonObject
                        .run { ModelMapper.createModelFromJson(this) } as? PrepaymentEvent

                    // 解析 Reviews
                    reviews = get("coupon_reviews")!!.asJsonObject.get("data")!!.asJsonArray
                        .map { it ->
                            val data = GsonUtils.gson.fromJson(it, PrepaymentReview::class.java)
                                .apply { this.isSingleCoupon = this@PrepaymentReviewDetailActivity.isSingleCoupon }
                                .apply { if (this.isSingleCoupon == true) number = null }

                            // Each review is returned after both flags are applied, so the strip
                            // and the fragment see the same values.
                            data
                        }
                        .toList()
                }
            }
        } catch (e: Exception) {
            // Failures are only logged; the caller still runs its success handler.
            e.printStackTrace()
        }
    }

    /** 滾動到選中的項目 */
    private fun scrollToSelected(pair: IndexedValue<PrepaymentReview>) {
        binding?.list?.layoutManager
            ?.scrollToPosition(pair.index)
    }

    /** 評論點擊事件處理 */
    private fun onReviewSelected(position: Int) {
        // A stale or out-of-range position is ignored.
        val review = reviews.getOrNull(position) ?: return

        // 更新選中狀態
        val oldPair = reviews.withIndex()
            .firstOrNull { it.value.isSelected }

        // The old flag is cleared and redrawn before the new one is set. Tapping the selected
        // review clears it and sets it again, and the fragment is still replaced.
        oldPair?.value?.isSelected = false
        oldPair?.let { binding?.list?.adapter?.notifyItemChanged(it.index) }

        review.isSelected = true
        binding?.list?.adapter?.notifyItemChanged(position)

        // Every tap rebuilds the fragment, even for the review already shown.
        showReviewFragment(event, review)
    }


    /** 刷新頁面顯示 */
    private fun refreshAll() {
        // The order matters only in that every step reads fields parseReviews filled; menu,
        // header, strip and panel do not depend on each other.
        setupMenu()
        bindEvent(event)
        submitReviews(reviews)
        updateButtonArea()
    }

    /** 評論列表項目間距 */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // With 3 items, positions 0 and 1 get a 6dp right gap and position 2 gets none; a null
            // adapter counts as 0 items.
            val itemCount: Int = parent.adapter?.itemCount ?: 0
            val position: Int = parent.getChildLayoutPosition(view)

            // 最後一個 Item 以外於右側設置 6dp 間距
            outRect.right = if (position != itemCount - 1) dpIntToPx(6) else 0
        }
    }
}
