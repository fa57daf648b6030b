/*
 * Hosts the review detail screen. It reads a Review parcelable from the intent, tags the intent
 * with content type and id, creates the view model with three binders, and renders a Compose
 * screen whose comment-input actions call back into this activity. Posting with an image reads the
 * image with its orientation, downscales it and saves it to a file on the IO dispatcher, then
 * calls postComment on the main side. An activity helper brackets that work, and a failure shows a
 * toast. A secret comment can trigger a notice popup that the user can turn off through a
 * preference.
 */
package com.ixverel.beautyplastic.activity.review

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui.showToast
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.review.CommentInputViewAction
import com.ixverel.beautyplastic.compose.review.ReviewDetailScreen
import com.ixverel.beautyplastic.helper.CheckDialogBuilder
import com.ixverel.beautyplastic.model.content.review.Review
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.utils.ImageUtils
import com.ixverel.beautyplastic.utils.PreferencesHelper
import com.ixverel.beautyplastic.viewmodel.review.ReviewDetailViewModel
import androidx.compose.ui.unit.Dp
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import java.io.File
import common.showToast

class ReviewDetailActivity: Hilt_ReviewDetailActivity<ReviewDetailViewModel>() {
    /**
     * This is lazy, so the intent is first read inside onCreate, before super.onCreate and before
     * the view model factory uses it.
     */
    private val review by lazy { readReviewFromIntent() }
    /**
     * This is a fixed zero, so contentInsets always returns Dp(0f).
     */
    private val commentState = Dp(0f)

    /**
     * Emits exactly one bitmap-and-file pair, or throws when the image cannot be loaded. flowOn
     * moves this whole block onto the IO dispatcher.
     */
    private fun getBitmapFlow(imagePath: Uri) = flow {
        val orientedBitmap = ImageUtils.loadOrientedBitmap(imagePath)?: throw Throwable("Image Upload Fail")
        val scaledBitmap = ImageUtils.downscaleBitmap(orientedBitmap, 1024)

        val file = File(ImageUtils.saveImageAndGetPath(
            Global.requireAppContext(),
            scaledBitmap,
            imagePath.encodedPath ?: "")
        )

        emit(scaledBitmap to file)
    }.flowOn(Dispatchers.IO)

    /**
     * onCompletion sits before catch, so the helper is released on success, failure or
     * cancellation. catch sits before onEach, so only loading or saving errors are toasted, and an
     * error with no message shows nothing. lifecycleScope cancels the work when the activity is
     * destroyed.
     */
    private fun postCommentWithImage(text: String, imagePath: Uri, isSecret: Boolean?) {
        getBitmapFlow(imagePath)
            .onStart { setupActivityHelper() }
            .onCompletion { releaseActivityHelper() }
            .catch { e -> e.message?.let { showToast(this@ReviewDetailActivity, it) } }
            .onEach { (bitmap, file) ->
                viewModel?.postComment(
                    text, file, isSecret,
                    { if (isSecret == true) { showSecretCommentNoticePopup() } },
                    {
                        // The second callback recycles the scaled bitmap, then clears the reply
                        // target and bumps the counter. The first callback only shows the secret
                        // notice, and only when isSecret is true.
                        bitmap.recycle()
                        viewModel?.setReplyTarget(toUid = null, commenting = null)
                        viewModel?.incrementCounter()
                    }
                )
            }
            .launchIn(lifecycleScope)
    }

    @Suppress("DEPRECATION")
    private fun readReviewFromIntent(): Review? {
        // API 33 and later use the typed overload. Older versions use the deprecated one, which is
        // why the annotation above is there. Both return null when the extra is absent.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("review", Review::class.java)
        } else intent.getParcelableExtra("review")
    }

    /**
     * Hides the keyboard for the focused window and clears the reply target, which returns the
     * input to a plain comment.
     */
    private fun initCommentMode() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)

        viewModel?.setReplyTarget(toUid = null, commenting = null)
    }

    private fun showSecretCommentNoticePopup() {
        // The popup is skipped entirely once the never-show preference has been stored.
        if (PreferencesHelper.isNeverShowSecretCommentNoticePopup()) return

        val context = Global.requireAppContext()
        CheckDialogBuilder(supportFragmentManager)
            .setTitle(context.getString(R.string.secret_notice))
            .setMessage(context.getString(R.string.secret_message))
            .setCheckbox(context.getString(R.string.dont_show_again_today))
            .setPositiveButton(context.getString(R.string.close)) {
                // The preference is written only when the close button is tapped.
                PreferencesHelper.setNeverShowSecretCommentNoticePopup()
            }.show()
    }

    //region override ////////////////////////////////////////////////
    override fun onCreate(savedInstanceState: Bundle?) {
        // These extras are put before super.onCreate so the base class can see them. A missing
        // review gives a blank content_id.
        intent.putExtra("content_type", "REVIEW")
        intent.putExtra("content_id", "${review?.id?: ""}")
        super.onCreate(savedInstanceState)
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory {
            initializer {
                // The review may be null here. The binders are passed in the order Review,
                // Comment, SectionHeader.
                ReviewDetailViewModel(review, listOf(
                    ReviewBinder(this@ReviewDetailActivity),
                    DetailCommentBinder(this@ReviewDetailActivity),
                    SectionHeaderBinder(this@ReviewDetailActivity)
                ))
            }
        }
    }

    override val contentInsets: Dp get() = commentState
    /**
     * review_id maps to null when the intent carried no review.
     */
    override val ublNavigation get() = UblNavigation.REVIEW_PROCEDURE_DETAIL.setNavigationMap(mapOf("review_id" to review?.id))
    override val pageName: String get() {
        return Global.requireAppContext().getString(R.string.title_review_detail)
    }

    @Composable
    override fun ComposeContent(position: Int) {
        // Nothing is composed while the view model is null.
        val model = viewModel ?: return

        ReviewDetailScreen(
            model = model,
            inputViewAction = CommentInputViewAction(

                initCommentMode = { initCommentMode() },
                showSecretCommentNoticePopup = { showSecretCommentNoticePopup() },
                postCommentWithImage = { text, file, isSecret ->
                    postCommentWithImage(text, file, isSecret)
                }
            )
        ) {
            // The screen's trailing callback closes the activity.
            finish()
        }
    }

    override fun viewModelClass(): KClass<ReviewDetailViewModel> {
        return ReviewDetailViewModel::class
    }
    //endregion override
}
