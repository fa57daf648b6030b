/*
 * Hosts a Compose screen that shows one doctor answer to a Q&A question. A custom factory builds
 * the view model from the "qna_doctor_answer" parcelable in the launching intent. ComposeContent
 * then hands the view model to QnaDoctorAnswerDetailScreen, with finish as the close callback.
 * While the screen is composed, the view model's loading status switches the activity helper on
 * and off.
 */
package com.ixverel.beautyplastic.activity.talk

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.compose.talk.QnaDoctorAnswerDetailScreen
import com.ixverel.beautyplastic.model.content.talk.QnaDoctorAnswer
import com.ixverel.beautyplastic.utils.asFlow
import com.ixverel.beautyplastic.view.custom.LoadingStatus
import com.ixverel.beautyplastic.viewmodel.talk.QnaDoctorAnswerViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KClass

class QnaDoctorAnswerDetailActivity : BaseComposeActivity<QnaDoctorAnswerViewModel>() {

    @Composable
    override fun ComposeContent(composeVersion: Int) {
        // If no view model is available, nothing is drawn.
        val viewModel = getViewModel() ?: return

        LaunchedEffect(Unit) {
            // Started once per composition but collected in lifecycleScope, so collection follows
            // the activity lifecycle. A SHOW status calls setupActivityHelper, and any other
            // status releases it.
            viewModel.loadingStatus.asFlow().onEach { status: LoadingStatus ->
                if (status == LoadingStatus.SHOW) setupActivityHelper() else releaseActivityHelper()
            }.launchIn(lifecycleScope)
        }

        QnaDoctorAnswerDetailScreen(viewModel = viewModel, onFinish = ::finish)
    }

    override fun viewModelClass(): KClass<QnaDoctorAnswerViewModel> {
        return QnaDoctorAnswerViewModel::class
    }

    override fun provideViewModelFactory(): ViewModelProvider.Factory {
        return androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder().apply {
            addInitializer(QnaDoctorAnswerViewModel::class) {
                createViewModelFromIntent(this)
            }
        }.build()
    }

    private fun createViewModelFromIntent(handler: androidx.lifecycle.viewmodel.CreationExtras): QnaDoctorAnswerViewModel {
        // API 33 and up use the typed overload, and older versions use the deprecated one. A
        // missing extra yields null, which is passed to the view model unchanged.
        val answer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("qna_doctor_answer", QnaDoctorAnswer::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<QnaDoctorAnswer>("qna_doctor_answer")
        }
        return QnaDoctorAnswerViewModel(doctorAnswer = answer)
    }
}
