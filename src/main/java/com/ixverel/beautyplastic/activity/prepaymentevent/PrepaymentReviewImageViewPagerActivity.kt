/*
 * Shows review photos one per page in a horizontal pager, starting from the image passed in the
 * intent. The view model loads reviews page by page. Each true dataChanged event sends a copy of
 * its list to the adapter, and the first one also jumps to the review whose order matches the
 * image's order parameter. Page changes retitle the toolbar and, near either end, load the
 * adjacent page behind a loading indicator. Each page's view holder shows the photo, reviewer,
 * score and coupon name, and runs the review's detail action on tap.
 */
package com.ixverel.beautyplastic.activity.prepaymentevent

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.activity.BaseBindingActivity
import com.ixverel.beautyplastic.databinding.ActivityPrepaymentReviewImageViewPagerBinding
import com.ixverel.beautyplastic.extension.filterNotNull
import com.ixverel.beautyplastic.helper.DataBindHelper
import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.model.adapter.ModelRecyclerAdapter
import com.ixverel.beautyplastic.model.content.image.Image
import com.ixverel.beautyplastic.model.content.prepaymentevent.PrepaymentImageReview
import com.ixverel.beautyplastic.utils.StringUtil
import com.ixverel.beautyplastic.view.custom.GlideImageView
import com.ixverel.beautyplastic.view.viewholder.ModelViewHolder
import com.ixverel.beautyplastic.viewmodel.prepaymentevent.PrepaymentReviewPhotoViewModel
import com.trello.rxlifecycle.android.ActivityEvent
import java.util.Locale

private const val PAGINATION_LIMIT = 3

class PrepaymentReviewImageViewPagerActivity :
    BaseBindingActivity<ActivityPrepaymentReviewImageViewPagerBinding, PrepaymentReviewPhotoViewModel>() {
    private val photoReviewAdapter: PrepaymentReviewPhotoAdapter by lazy {
        PrepaymentReviewPhotoAdapter()
    }
    /**
     * Null when the extra is absent. The same value is passed to the view model in createViewModel
     * and used for order below.
     */
    private val image by lazy {
        intent.getParcelableExtra<Image>("prepayment_review_image")
    }
    /**
     * Parses the image's scheme as a URI and reads its order query parameter, so a query of
     * order=4 gives 4. A missing image, scheme or parameter gives 0.
     */
    private val order by lazy {
        image?.scheme?.let { Uri.parse(it) }?.getQueryParameter("order")?.toInt() ?: 0
    }

    override fun bindViews() {
        super.bindViews()
        viewModel?.dataChanged?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filter { it }
            ?.subscribe { _ ->
                val isFirst = photoReviewAdapter.currentList.isEmpty()
                // toList hands the adapter a separate list, so later changes to dataList do not
                // alter the list it already holds.
                val dataList = viewModel?.dataList?.toList()
                photoReviewAdapter.submitList(dataList) {
                    // On the first load, jump to the image that opened this screen
                    if (isFirst) {
                        // Runs in the commit callback, so the item is already in the adapter. It
                        // finds the review whose order equals the one from the intent and jumps
                        // there without animation.
                        val scrollTo = viewModel?.dataList?.indexOfFirst {
                            (it as? PrepaymentImageReview)?.order == order
                        }
                        if (scrollTo != null) {
                            t()?.reviewViewPager?.setCurrentItem(scrollTo, false)
                        }
                    }
                }
            }
        viewModel?.dataListToAdd?.asObservable()
            ?.compose(bindUntilEvent(ActivityEvent.DESTROY))
            ?.filterNotNull()
            ?.subscribe { dataList ->
                DataBindHelper.bindList(dataList, this, viewModel)
            }
        t()?.toolbar?.setNavigationOnClickListener {
            finish()
        }
        // Every page change updates the title. Positions 0 to 3 request the previous page; failing
        // that, positions within three of the end request the next page. Each request happens only
        // while more pages exist. With 20 items, position 17 or later loads the next page.
        t()?.reviewViewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setupToolbar(position)
                if (position <= 3) {
                    viewModel?.let {
                        if (it.hasPrevPage()) {
                            showLoading()
                            it.prevPage { dismissLoading() }
                        }
                    }
                } else if (photoReviewAdapter.currentList.size - 3 <= position) {
                    viewModel?.let {
                        if (it.hasNextPage()) {
                            showLoading()
                            it.nextPage { dismissLoading() }
                        }
                    }
                }
            }
        })
    }

    /**
     * The first lambda shows loading. The second loads the previous page and then, in its
     * completion, the next page. The third closes the screen, and the fourth hides loading.
     */
    override fun initData() {
        viewModel?.getDataList(
            { showLoading() },
            {
                viewModel?.prevPage {
                    viewModel?.nextPage(null)
                }
            },
            {
                finish()
            },
            { dismissLoading() }
        )
    }

    /**
     * Titles the toolbar with the before/after label and a one-based position: order 2 of
     * totalCount 10 gives "(3 / 10)". Items that are not image reviews, or whose surgery is
     * neither BEFORE nor AFTER, leave the title unchanged.
     */
    private fun setupToolbar(position: Int) {
        val prepaymentReview = viewModel?.dataList?.getOrNull(position) as? PrepaymentImageReview
            ?: return
        val surgery = when (prepaymentReview.surgery) {
            Image.SurgeryType.BEFORE -> Global.appContext.getString(R.string.before)
            Image.SurgeryType.AFTER -> Global.appContext.getString(R.string.after)
            else -> return
        }
        t()?.toolbar?.title = String.format(
            Locale.getDefault(),
            "%s (%d / %d)",
            surgery,
            (prepaymentReview.order ?: 0) + 1,
            prepaymentReview.totalCount
        )
    }

    override fun initViews() {
        super.initViews()
        t()?.reviewViewPager?.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = photoReviewAdapter
        }
    }

    /**
     * Every item uses the same layout, so viewType is not consulted.
     */
    class PrepaymentReviewPhotoAdapter : ModelRecyclerAdapter() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelViewHolder {
            return PrepaymentPhotoReviewViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.fragment_prepayment_photo_review,
                    parent,
                    false
                )
            )
        }

        class PrepaymentPhotoReviewViewHolder(itemView: View) :
            ModelViewHolder(itemView) {
            private val reviewPhotoImageView by lazy {
                itemView.findViewById<GlideImageView>(R.id.review_photo)
            }
            private val reviewerNameTextView by lazy {
                itemView.findViewById<TextView>(R.id.reviewer_name)
            }
            private val ratingScoreTextView by lazy {
                itemView.findViewById<TextView>(R.id.rating_score)
            }
            private val couponNameTextView by lazy {
                itemView.findViewById<TextView>(R.id.coupon_name)
            }

            override fun bindData(model: Model?) {
                // Models that are not image reviews leave the holder untouched.
                val prepaymentPhotoReview = model as? PrepaymentImageReview ?: return
                reviewPhotoImageView.load(prepaymentPhotoReview.image)
                reviewerNameTextView.text = prepaymentPhotoReview.userName
                ratingScoreTextView.text = prepaymentPhotoReview.score?.toString()
                // Without an order, the bare coupon name is shown. Otherwise the resource format
                // receives the name and the number formatted by StringUtil, with a null number
                // shown as 0.
                couponNameTextView.text =
                    if (prepaymentPhotoReview.order == null) {
                        prepaymentPhotoReview.couponName
                    } else {
                        String.format(
                            Global.appContext.getString(R.string.format_coupon_name_with_times),
                            prepaymentPhotoReview.couponName,
                            StringUtil.toDefaultNumFormat(prepaymentPhotoReview.number ?: 0)
                        )
                    }
                itemView.setOnClickListener { prepaymentPhotoReview.runDetail() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun createBinding(layoutInflater: LayoutInflater) =
        ActivityPrepaymentReviewImageViewPagerBinding.inflate(layoutInflater)

    /**
     * The view model receives the possibly null image from the intent.
     */
    override fun createViewModel(savedInstanceState: Bundle?) =
        PrepaymentReviewPhotoViewModel(image)
}
