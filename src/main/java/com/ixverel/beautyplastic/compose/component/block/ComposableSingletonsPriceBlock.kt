/*
 * Holds five internal composable lambdas, each with an empty body, so calling any of them emits no
 * UI.
 */
package com.ixverel.beautyplastic.compose.component.block

import androidx.compose.runtime.Composable

/**
 * A top-level val, so every read returns this same lambda object.
 */
internal val priceBlockLambda1: @Composable () -> Unit = { }

internal val priceBlockLambda2: @Composable () -> Unit = { }

internal val priceBlockLambda3: @Composable () -> Unit = { }

internal val priceBlockLambda4: @Composable () -> Unit = { }

internal val priceBlockLambda5: @Composable () -> Unit = { }
