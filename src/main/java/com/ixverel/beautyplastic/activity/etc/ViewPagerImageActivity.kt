/*
 * Shows a swipeable full-screen pager of images whose URLs arrive as intent extras, with a toolbar
 * title giving a before/after label and the page position. The title is refreshed whenever the
 * selected page changes. When a Review extra is present, a scrap toggle and a scheme action button
 * are wired up. A ContentUpdateHelper subscription then keeps the scrap icon in step with updates
 * for that review until the activity is destroyed. Finishing the activity also clears Glide's
 * memory cache.
 */
package com.ixverel.beautyplastic.activity.etc

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.extension.attachBdsSnackBarHost
import com.ixverel.beautyplastic.fragment.image.ImageFragment
import com.ixverel.beautyplastic.fragment.mypage.ScrapedListTab
import com.ixverel.beautyplastic.helper.ContentUpdateHelper
import com.ixverel.beautyplastic.helper.SchemeHandler
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.image.ImageGrid
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.networks.NetworkHelper
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import com.ixverel.beautyplastic.viewmodel.mypage.ScrapedListViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import app.ui.binding.ToolbarPagerBinding
import app.ui.filterNonNullAndMap
import app.resources2.ResourcePrimary
import app.resources3.ColorRes
import app.resources3.ResourceIds2
import app.action.SnackbarHelper
import com.ixverel.beautyplastic.extension.showToast
import androidx.compose.ui.unit.dp
import java.util.Locale
import common.showToast

class ViewPagerImageActivity : BaseBindingActivity<ToolbarPagerBinding, MemoViewModel>() {
    /**
     * Holds the image URLs; its size sets both the page count and the total shown in the title.
     */
    private val urlList by lazy { intent?.getStringArrayListExtra("url_list") }
    /**
     * On API 33 and above the typed getParcelableExtra overload is used, and the older generic one
     * below that. The items are looked up by page position to choose the title label.
     */
    private val imageGridItems by lazy {
        intent?.let {
            val grid = if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("imageGrid", ImageGrid::class.java)
            } else {
                it.getParcelableExtra<ImageGrid>("imageGrid")
            }
            grid?.imageGridItemList
        }
    }
    /**
     * Falls back to the first page when the extra or the intent is missing.
     */
    private val startIndex by lazy { intent?.getIntExtra("cur_idx", 0) ?: 0 }
    /**
     * When this is null, no scrap or scheme controls are shown or wired.
     */
    private val review by lazy {
        intent?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelableExtra("review", Review::class.java)
            } else {
                it.getParcelableExtra<Review>("review")
            }
        }
    }

    override val pageName: String get() {
        return Global.requireAppContext().getString(ResourceIds2.page_name_image_viewer)
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ToolbarPagerBinding {
        return ToolbarPagerBinding.inflate(layoutInflater)
    }

    /**
     * takeIf turns an empty list into null, so both a missing list and an empty list reach
     * finish().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing to show without image URLs
        urlList?.takeIf { it.isNotEmpty() } ?: finish()
    }

    /**
     * The title is set explicitly here because currentItem is assigned before the listener is
     * added, so onPageSelected does not fire for the start page. For example, startIndex 2 with
     * five URLs gives the title "(3 / 5)".
     */
    override fun initViews() {
        showPage(startIndex)

        binding?.viewPager?.let { pager ->
            pager.adapter = ImagePagerAdapter(supportFragmentManager, urlList ?: arrayListOf())
            pager.currentItem = startIndex
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
                    Unit
                override fun onPageScrollStateChanged(state: Int) = Unit
                // Only page selection matters; scroll callbacks are ignored.
                override fun onPageSelected(position: Int) = notifyPageSelected(position)
            })
        }

        // Syncs the icon with the review's scrap flag and reveals the content layout that holds
        // the review controls.
        review?.let { r ->
            updateScrapState(r.isScraped)
            binding?.contentLayout?.visibility = View.VISIBLE
            attachBdsSnackBarHost(4.dp)
        }
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // Listeners and the update subscription exist only when a review was passed in.
        if (review != null) {
            binding?.run {
                iconImage.setOnClickListener { onScrapClick(it) }
                actionButton.setOnClickListener { onSchemeClick(it) }
            }

            // Keeps only Review updates whose id matches this screen's review and maps them to
            // their scrap flag. The subscription is disposed on DESTROY, so scraps toggled here or
            // elsewhere refresh the icon while the screen lives.
            ContentUpdateHelper.updateVariable.asObservable().filterNonNullAndMap()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .filter { it.isCurrentReview() }
                .map { (it as Review).isScrapedReview() }
                .subscribe { r -> updateScrapState(r) }
        }
    }

    /**
     * Runs on every exit path, including the early finish in onCreate.
     */
    override fun finish() {
        super.finish()
        Glide.get(this).clearMemory()
    }

    /**
     * Runs for the start page and for each page selection, so the toolbar is re-set as the action
     * bar each time. For example, position 0 of 3 with an AFTER item gives the after label, a
     * space, then "(1 / 3)". Items with any other surgery type, or no item at all, get no prefix.
     */
    private fun showPage(position: Int) {
        System.gc()
        val surgeryName = when (imageGridItems?.get(position)?.surgery) {
            Image.SurgeryType.BEFORE -> "${getString(ResourceIds2.surgery_before)} "
            Image.SurgeryType.AFTER -> "${getString(ResourceIds2.surgery_after)} "
            else -> ""
        }
        binding?.run {
            toolbar.title = String.format(Locale.getDefault(), "%s(%d / %d)", surgeryName, position + 1, urlList?.size)
            toolbar.setTitleTextColor(Color.WHITE)
        }
        setSupportActionBar(binding?.toolbar)
        binding?.toolbar?.setNavigationOnClickListener(::onNavigationClick)
    }

    /**
     * The selection state, the tint colour and the filled or outlined icon all follow the single
     * isScrapped flag.
     */
    private fun updateScrapState(isScrapped: Boolean) {
        binding?.let {
            it.iconImage.isSelected = isScrapped
            val colorRes = if (isScrapped) ColorRes.scrap_selected else ColorRes.scrap_unselected
            val iconRes = if (isScrapped) {
                ResourcePrimary.instance.getScrapFilledIcon()
            } else {
                ResourcePrimary.instance.getScrapOutlinedIcon()
            }
            it.iconImage.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(Global.requireAppContext(), colorRes))
            it.iconImage.setImageResource(iconRes)
        }
    }

    private fun notifyPageSelected(position: Int) {
        showPage(position)
    }

    /**
     * Matches by id, so an update carrying a different Review instance of the same review still
     * counts.
     */
    private fun Model.isCurrentReview(): Boolean {
        return this is Review && this.id == review?.id
    }

    private fun Review.isScrapedReview(): Boolean {
        return this.isScraped
    }

    private fun onNavigationClick(view: View) {
        finish()
    }

    private fun onScrapClick(view: View) {
        // handleScrapAction runs as the toggle's callback, and the review passed here may be null.
        NetworkHelper.toggleScrap(this@ViewPagerImageActivity, review) { handleScrapAction() }
    }

    private fun handleScrapAction() {
        // Reads the review's scrap flag at callback time to pick the message. A scrap under a
        // ScrapedListViewModel gets a toast; any other scrap gets a snackbar that can open the
        // scrap list; an unscrap gets a removal toast.
        if (review?.isScraped == true) {
            if (viewModel is ScrapedListViewModel) {
                val context = Global.requireAppContext()
                showToast(context, context.getString(ResourceIds2.scrap_added))
            } else {
                SnackbarHelper.showSnackbar(
                    this@ViewPagerImageActivity,
                    getString(ResourceIds2.scrap_added_to_list),
                    getString(ResourceIds2.scrap_view_list),
                    onButtonClicked = { openScrapList() }
                )
            }
        } else {
            val context = Global.requireAppContext()
            showToast(context, context.getString(ResourceIds2.scrap_removed))
        }
    }

    private fun openScrapList() {
        // Routes through the scheme handler to the scrap screen, opening the tab given by
        // SCRAP_REVIEW_ITEM's type.
        SchemeHandler.handleScheme(
            this@ViewPagerImageActivity,
            "babi://v7/main/scrap?tab=${ScrapedListTab.SCRAP_REVIEW_ITEM.type}"
        )
    }

    private fun onSchemeClick(view: View) {
        // Hands the review's scheme to the handler even when it is null.
        SchemeHandler.handleScheme(this@ViewPagerImageActivity, review?.scheme)
    }

    /**
     * Creates one ImageFragment per URL, with the count equal to the list size;
     * FragmentPagerAdapter keeps created fragments in the given manager.
     */
    class ImagePagerAdapter(fm: FragmentManager, var urls: ArrayList<String>) :
        FragmentPagerAdapter(fm) {
        override fun getItem(position: Int) = ImageFragment.newInstance(urls[position])
        override fun getCount() = urls.size
    }
}
