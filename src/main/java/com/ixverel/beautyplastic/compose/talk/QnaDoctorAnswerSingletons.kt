/*
 * Defines one composable lambda with an AnimatedVisibilityScope receiver that draws the doctor
 * answer image with end padding. Holding it in an object means every caller receives the same
 * lambda instance.
 */
package com.ixverel.beautyplastic.compose.talk

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources3.DrawableRes

/**
 * Content of the AnimatedVisibility block in the doctor answer detail screen.
 */
object QnaDoctorAnswerSingletons {

    /**
     * The receiver type lets this be passed straight in as AnimatedVisibility content. A null
     * contentDescription marks the image as decorative for accessibility services.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter      = painterResource(DrawableRes.doctor_answer_image),
            contentDescription = null,
            modifier = Modifier.padding(end = 18.dp)
        )
    }
}
