/*
 * Hosts the promotion code registration screen, which can be seeded with a code from the launching
 * intent. createIntent adds the code extra only when it is non-null. onCreate reads the extra back
 * and hands it to the view model once, on first creation only. The composed content shows a bar
 * whose lead control finishes the activity, and it renders the screen only when a view model
 * exists.
 */
package com.ixverel.beautyplastic.compose.promotion

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.ixverel.beautyplastic.compose.BaseComposeActivity
import com.ixverel.beautyplastic.utils.OldScreenSideEffect
import com.ixverel.beautyplastic.viewmodel.promotion.PromotionCodeViewModel

import kotlin.reflect.KClass

import app.badge.NavigationBarComponent

import com.ixverel.beautyplastic.R

/**
 * 프로모션 코드 등록 화면
 */
class PromotionCodeActivity : BaseComposeActivity<PromotionCodeViewModel>() {
    companion object {
        /**
         * createIntent writes this key and onCreate reads it, so both must keep using the same
         * constant.
         */
        private const val EXTRA_CODE = "extra_code"

        fun createIntent(context: Context, code: String? = null) = Intent(
            context,
            PromotionCodeActivity::class.java,
        ).apply {
            // A null code leaves the extra absent, so getStringExtra later returns null and
            // onCreate skips the update.
            code?.let { putExtra(EXTRA_CODE, it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val code = intent.getStringExtra(EXTRA_CODE)
        // viewModel is nullable. When it is null, a code passed in the intent is dropped without
        // any update. The update runs only on first creation, not when the activity is recreated.
        if (savedInstanceState == null) code?.let { viewModel?.updatePromotionCode(it) }
    }

    override fun viewModelClass(): KClass<PromotionCodeViewModel> = PromotionCodeViewModel::class

    @Composable
    override fun ComposeContent(count: Int) {
        // Status bar padding is applied to the top bar itself, while the scaffold's inner padding
        // goes to the Surface below it.
        Scaffold(
            topBar = {
                NavigationBarComponent(
                    title = stringResource(R.string.promo_code_registration),
                    modifier = Modifier.statusBarsPadding(),
                    onLeadControlClick = { finish() },
                )
            }
        ) { padding ->
            Surface(
                modifier = Modifier.padding(padding),
            ) {
                // When viewModel is null, the lambda returns early and the Surface stays empty
                // instead of showing the screen.
                PromotionCodeScreen(viewModel = viewModel ?: return@Surface)
            }
        }

        // This runs outside the Scaffold on every composition of ComposeContent, and it gets the
        // nullable viewModel even when the screen above was skipped.
        OldScreenSideEffect(viewModel = viewModel)
    }
}
