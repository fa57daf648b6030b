/*
 * Stores composable lambdas for doctor Q&A items on one internal object, each created when the
 * object initializes. The first needs an AnimatedVisibilityScope receiver, so it can only run as
 * content of an AnimatedVisibility call. There it paints a 4 by 24 dp bar in blue700 within the
 * theme's xSmall shape. The rest come in pairs: a PreviewTitle label at lambda_2 and lambda_4,
 * each followed by the component it names.
 */
package com.ixverel.beautyplastic.compose.component.item

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.compose.component.unit.PreviewTitle
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.model.content.talk.DoctorQnaBrief

/**
 * Naming checks are suppressed because the object name and the lambda_N property names break the
 * usual Kotlin naming rules.
 */
@Suppress("ktlint:standard:property-naming", "ClassName")
internal object ComposableSingletonsDoctorQnaItemKt {
    /**
     * Small vertical blue bar shown inside an animated visibility block
     */
    internal var lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            modifier =
                Modifier.size(4.dp, 24.dp)
                    .background(BabiColorPalette.blue700, MaterialTheme.babiShape.xSmall),
        )
    }

    /**
     * Preview title for [DoctorQnaUspItemComponent]
     */
    internal var lambda_2: @Composable () -> Unit = {
        PreviewTitle("DoctorQnaUspItemComponent")
    }

    /**
     * Preview of [DoctorQnaUspItemComponent]
     */
    internal var lambda_3: @Composable () -> Unit = {
        DoctorQnaUspItemComponent()
    }

    /**
     * Preview title for [DoctorQnaBriefItemComponent]
     */
    internal var lambda_4: @Composable () -> Unit = {
        PreviewTitle("DoctorQnaBriefItemComponent")
    }

    /**
     * Preview of [DoctorQnaBriefItemComponent] with test data
     */
    internal var lambda_5: @Composable () -> Unit = {
        DoctorQnaBriefItemComponent(DoctorQnaBrief.testData())
    }
}
