/*
 * Previews three discount voucher layouts through previewColumnArray: DiscountVoucherItemComponent
 * fed a DummyDiscountVoucherGettable, then DiscountVoucherItemType1 and DiscountVoucherItemType2,
 * which are given literal strings. The two typed layouts take text that is already formatted, so
 * their previews show the strings exactly as passed. The first layout draws its content from the
 * dummy model. Each case is a separate composable lambda, so each one composes independently.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.badge.ButtonChipBlock
import app.badge.SectionHeaderBarBlock
import app.badge.badgeDefault
import com.pritalix.bds.block.variable.BadgeDefault
import com.pritalix.bds.block.variable.ButtonChip
import com.pritalix.bds.block.variable.SectionHeaderBar
import com.pritalix.bds.component.rule.ButtonRule
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.previewColumnArray
import com.ixverel.beautyplastic.extension.toSpanned
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherGettable
import com.ixverel.beautyplastic.model.content.prepaymentevent.DiscountVoucherTotalDiscountPriceGettable
import com.ixverel.beautyplastic.utils.DateUtils
import com.ixverel.beautyplastic.utils.ServerClock
import app.ui.toAnnotatedString
import icons.AppIcons
import kotlinx.coroutines.delay
import ui.util.clickableWithHandler
import theme.bdsShapes
import java.util.Date

/**
 * showBackground = true draws the preview on a background.
 */
@Preview(showBackground = true)
@Composable
fun DiscountVoucherItemPreview() {
    // The explicit element type @Composable () -> Unit makes each lambda composable; without it,
    // lambdas that call composables would not compile.
    previewColumnArray(arrayOf<@Composable () -> Unit>({
        // DummyDiscountVoucherGettable() is created inside the lambda, so each composition of this
        // entry gets a new dummy model.
        DiscountVoucherItemComponent(
            DummyDiscountVoucherGettable()
        )
    }, {
        // Of the three layouts, only Type1 takes a time argument in addition to title,
        // description, expiration and price.
        DiscountVoucherItemType1(
            title = "오특이벤트 미시즌",
            description = "qsadfsdf",
            expiration = "11/04 23:59:59까지",
            price = "11/04 11/04",
            time = "09:30:00"
        )
    }, {
        // Type2 takes the same four text slots as Type1 but no time, and its price is passed as a
        // ready-formatted amount string.
        DiscountVoucherItemType2(
            title = "리프팅 1회",
            description = "103,000원 적용 ",
            expiration = "11/04 23:59:59까지",
            price = "29,000원"
        )
    }))
}
