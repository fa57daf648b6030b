/*
 * Sealed Launcher model whose only variant is the More object.
 */
package com.ixverel.beautyplastic.compose.component.item

import com.ixverel.beautyplastic.model.Model

sealed class Launcher private constructor() : Model() {

    object More : Launcher()
}
