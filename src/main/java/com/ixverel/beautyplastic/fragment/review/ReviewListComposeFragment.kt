package com.ixverel.beautyplastic.fragment.review

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.ixverel.beautyplastic.activity.AppServiceType
import com.ixverel.beautyplastic.activity.SchemeReceivable
import com.ixverel.beautyplastic.compose.DataListComposeFragment
import com.ixverel.beautyplastic.extension.registerForActivityResult
import com.ixverel.beautyplastic.extension.toUri
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.viewmodel.review.ReviewListComposeViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.reflect.KClass

/**
 * 리뷰 리스트 프래그먼트.
 */
class ReviewListComposeFragment : DataListComposeFragment<ReviewListComposeViewModel>(),
    SchemeReceivable {

    // serviceType (Bundle)
    private val serviceType: AppServiceType.Type? by lazy {
        // Null when the arguments are absent or hold no Type. The factory then falls back to
        // SURGERY.
        arguments?.getSerializable("service_type") as? AppServiceType.Type
    }
    // isShowCategories (Bundle)
    private val isShowCategories: Boolean by lazy {
        // Defaults to true whether the key or the whole Bundle is missing, matching the default in
        // newInstance.
        arguments?.getBoolean("is_show_categories", true) ?: true
    }
    // regionId (Bundle)
    private val regionId: String? by lazy {
        arguments?.getString("region_id")
    }
    // regionName (Bundle)
    private val regionName: String? by lazy {
        arguments?.getString("region_name")
    }

    /**
     * Holds the last scheme that passed receiveScheme's check. It starts empty and is passed to
     * ReviewListScreen as a flow.
     */
    private val receivedScheme = MutableStateFlow("")

    // 글쓰기
    private val writeResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val asked = result.data?.getStringExtra("asked")
            RedirectHelper.goWriteReview(context, asked = asked)
        }
    }

    // sendAmplitudeEventVisible
    override val sendAmplitudeEventVisible: (() -> Unit)? = {
        viewModel?.sendEventTracker?.value?.invoke()
    }

    override fun viewModelClass(): KClass<ReviewListComposeViewModel> {
        return ReviewListComposeViewModel::class
    }

    /**
     * Builds the view model from the Bundle values. A missing serviceType becomes SURGERY.
     */
    override fun provideViewModelFactory(): ViewModelProvider.Factory? {
        return viewModelFactory {
            initializer {
                ReviewListComposeViewModel(
                    regionId = regionId,
                    regionName = regionName,
                    serviceType = serviceType ?: AppServiceType.Type.SURGERY
                )
            }
        }
    }

    @Composable
    override fun ComposeContent(categoryId: Int) {
        // Assigned just before ReviewListScreen reads it, so the !! there never sees null.
        listState = rememberLazyListState() // 수직 방향 스크롤 리스트를 위한 LazyListState
        ReviewListScreen(
            viewModel = viewModel,
            categoryId = categoryId,
            listState = listState!!, // 수직 방향 스크롤 리스트를 위한 LazyListState (nullable이니 !!)
            receivedScheme = receivedScheme,
            isShowCategories = isShowCategories,
            scope = this.lifecycleScope,
            screenHolder = screenHolder,
            receiveScheme = this,
            writeResultLauncher = writeResultLauncher
        )
    }

    override fun bindViews() {}

    override fun initData() {}

    /**
     * 수신 scheme 체크.
     */
    override fun receiveScheme(scheme: String) {
        val uri = scheme.toUri()
        // Only schemes matching one of these two patterns are stored. Any other scheme is ignored.
        if (checkReceiveScheme(uri, "main", "review", "surgery", "review")
            || checkReceiveScheme(uri, "detail", "review", "surgery", "review")
        ) {
            receivedScheme.value = scheme
        }
    }

    companion object {
        /**
         * 팩토리 함수
         */
        @JvmStatic
        fun newInstance(
            serviceType: AppServiceType.Type,
            isShowCategories: Boolean = true,
            regionId: String? = null,
            regionName: String? = null,
        ): ReviewListComposeFragment {
            return ReviewListComposeFragment().apply {
                // These keys must match the ones the lazy properties above read.
                arguments = Bundle().apply {
                    putSerializable("service_type", serviceType)
                    putBoolean("is_show_categories", isShowCategories)
                    putString("region_id", regionId)
                    putString("region_name", regionName)
                }
            }
        }
    }
}
