/*
 * Declares an empty sealed base type whose subclasses form a closed set.
 */
package com.ixverel.beautyplastic.activity.mypage

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Being sealed, subclasses must sit in this package and module, so `when` checks can be
 * exhaustive.
 */
@StabilityInferred(parameters = 0)
sealed class ChannelMenu
