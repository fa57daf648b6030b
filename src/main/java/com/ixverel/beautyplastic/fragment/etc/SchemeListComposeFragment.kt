package com.ixverel.beautyplastic.fragment.etc

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.ComposeFragment
import com.ixverel.beautyplastic.user_tracking.AmplitudeSender
import com.ixverel.beautyplastic.user_tracking.babitracker.UblNavigation
import com.ixverel.beautyplastic.viewmodel.etc.SchemeListComposeViewModel
import kotlin.reflect.KClass

open class SchemeListComposeFragment : ComposeFragment<SchemeListComposeViewModel>() {
    private val customScreenName: String? by lazy { arguments?.getString("screen_name") }
    private val amplitudeViewName: String? by lazy { arguments?.getString("amplitude_view_name") }

    companion object {
        @JvmStatic
        fun newInstance(
            scheme: String?,
            emptyTitle: String? = null,
            emptyMessage: String? = null,
            emptyButtonText: String? = null,
            emptyScheme: String? = null,
            screenName: String? = null,
            amplitudeViewName: String? = null,
            isFinishPage: Boolean? = false,
            root: String? = null,
        ): SchemeListComposeFragment {
            return SchemeListComposeFragment().apply {
                arguments = Bundle().apply {
                    putString("scheme", scheme)
                    putString("empty_title", emptyTitle)
                    putString("empty_message", emptyMessage)
                    putString("empty_button_text", emptyButtonText)
                    putString("empty_scheme", emptyScheme)
                    putString("screen_name", screenName)
                    putString("amplitude_view_name", amplitudeViewName)
                    putBoolean("is_finish_page", isFinishPage == true)
                    putString("root", root)
                }
            }
        }
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory =
        SchemeListComposeViewModel.provideFactory(arguments)

    override fun viewModelClass(): KClass<SchemeListComposeViewModel> = SchemeListComposeViewModel::class

    @Composable
    override fun ComposeContent(x: Int) {
        viewModel?.let { vm ->
            SchemeListScreen(
                viewModel = vm,
                onEmptyButtonClick = {
                    onEmptyButtonClickListener?.onEmptyButtonClick()
                }
            )
        }
    }

    override fun setupView(view: View) {
    }

    override fun bindViews() {
    }

    override fun getScreenName(): String? {
        return if (!customScreenName.isNullOrEmpty()) customScreenName
        else Global.appContext.getString(R.string.page_scheme_list)
    }

    override fun getUblNavigation(): UblNavigation? {
        if (viewModel?.scheme?.contains("babi://v6/detail/search") == true) {
            return null
        }
        return UblNavigation.SCHEME.withNavigationSub(
            mapOf("scheme" to viewModel?.scheme)
        )
    }

    override fun onResume() {
        super.onResume()

        if(viewModel?.isRecentEventPage() == true){
            viewModel?.refresh()
        }
    }

    private var onEmptyButtonClickListener: OnEmptyButtonClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onEmptyButtonClickListener =
            parentFragment as? OnEmptyButtonClickListener ?: context as? OnEmptyButtonClickListener
    }

    override fun onDetach() {
        onEmptyButtonClickListener = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        amplitudeViewName?.let { name ->
            if (name.isNotEmpty()) {
                AmplitudeSender(name).apply { send() }
            }
        }
    }
}
