/*
 * Hosts the Compose screen for picking an event to review. Two view models back it: the event
 * list, built from the intent extras with an AskedLaunchHandler, and a coupon book list built with
 * a CouponBookLaunchHandler. Writer screens and login-gated web views start through one result
 * launcher, and an OK result refreshes both lists.
 */
package com.ixverel.beautyplastic.activity.review

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.lifecycle.withResumed
import com.pritalix.android.review.write.WriteReviewActivity
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.review.WriteReviewEventListScreen
import com.ixverel.beautyplastic.extension.parseUri
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.prepaymentevent.CouponBook
import com.ixverel.beautyplastic.model.content.user.Asked
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.createSavedStateHandle
import androidx.activity.viewModels
import com.ixverel.beautyplastic.viewmodel.review.WriteReviewCouponBookListViewModel
import com.ixverel.beautyplastic.viewmodel.review.WriteReviewEventListViewModel
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class WriteReviewEventListActivity :
    BaseComposeActivity<WriteReviewEventListViewModel>() {

    /**
     * Registered while the activity is being constructed, before it starts. Any result code other
     * than RESULT_OK leaves both lists as they are.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                // viewModel can be null, so the event list refreshes only when it exists.
                viewModel?.refresh()
                couponBookViewModel.refresh()
            }
        }

    /**
     * Created lazily on first access, through its own factory so the CouponBookLaunchHandler is
     * passed in.
     */
    private val couponBookViewModel: WriteReviewCouponBookListViewModel by viewModels<WriteReviewCouponBookListViewModel>(
        factoryProducer = {
            viewModelFactory {
                initializer {
                    WriteReviewCouponBookListViewModel(
                        listOf(CouponBookLaunchHandler())
                    )
                }
            }
        }
    )

    override fun viewModelClass(): KClass<WriteReviewEventListViewModel> = WriteReviewEventListViewModel::class

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            // The saved state is seeded from the extras of the intent that opened the activity.
            initializer {
                WriteReviewEventListViewModel(
                    this.createSavedStateHandle(this@WriteReviewEventListActivity.intent.extras),
                    listOf(AskedLaunchHandler())
                )
            }
        }
    }

    @Composable
    override fun ComposeContent(rootView: Int) {
        // Nothing is drawn while viewModel is null.
        viewModel?.let {
            WriteReviewEventListScreen(
                viewModel = it,
                onAskedSelected = { item ->
                    openWriteReview(item)
                }
            )
        }
    }

    /**
     * A non-empty ask_id in the review scheme opens a login-gated web view, whose result comes
     * back through resultLauncher. For example, ask_id=5 with no coupon_book_id uses item.id as
     * the book id. Without an ask_id, the review scheme is pushed, or the plain scheme if the
     * review scheme is null.
     */
    private fun openCouponBookEvent(item: CouponBook) {
        val uri = item.reviewScheme?.parseUri()

        val askId = uri?.getQueryParameter("ask_id")

        if (!askId.isNullOrEmpty()) {
            RedirectHelper.openLoginGatedWebView(
                context = this@WriteReviewEventListActivity,
                askId,
                uri?.getQueryParameter("coupon_book_id") ?: item.id,
                intentConfig = ::launchIntentForResult
            )

        } else {
            couponBookViewModel.push(item.reviewScheme ?: item.scheme)
        }

    }

    private fun launchIntentForResult(intent: Intent) {
        resultLauncher.launch(intent)
    }

    /**
     * The writer receives the askId and a fixed hackle_variation of B.
     */
    private fun openWriteReview(item: Asked) {
        val intent = Intent(this, WriteReviewActivity::class.java)
        intent.putExtra("askId", item.askId)
        intent.putExtra("hackle_variation", "B")
        resultLauncher.launch(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A missing isSearchMode extra counts as false, so only intents that set it to true keep
        // the search and skip the refresh.
        if (!intent.getBooleanExtra("isSearchMode", false)) {
            viewModel?.clearSearch()
            viewModel?.refresh()
            couponBookViewModel.refresh()
        }
        // withResumed holds notifySuccess until the activity is resumed. A missing data extra is
        // passed on as null.
        lifecycleScope.launch {
            withResumed {
                viewModel?.notifySuccess(intent.getStringExtra("data"))
            }
        }

    }

    override val ublNavigation: UblNavigation get() = UblNavigation.REVIEW_PROCEDURE_WRITE
}
