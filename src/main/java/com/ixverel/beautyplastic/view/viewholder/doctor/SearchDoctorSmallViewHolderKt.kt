/*
 * Builds the brand color as a hex string without alpha, e.g. 0xFF112233 becomes "#112233".
 */
package com.ixverel.beautyplastic.view.viewholder.doctor

import androidx.core.content.ContextCompat
import com.ixverel.beautyplastic.Global
import com.ixverel.beautyplastic.R

internal val HEX_BRAND_COLOR = ContextCompat.getColor(Global.appContext, R.color.brand_color)
    .run { Integer.toHexString(this).substring(2) }.run { "#$this" }
