package com.ixverel.beautyplastic.compose.payment

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ixverel.beautyplastic.R
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

/**
 * PaymentScreen에서 쓰이는 composable lambda.
 */
internal object PaymentScreenSingletons {

    /** 결제 화면 안내 문구 */
    internal val content:
    @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.payment_screen_text),
            color = SemanticColorToken.Content.Neutral.soft,
            style = BdsTypography.bodySDefault,
        )
    }
}
