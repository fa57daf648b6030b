/*
 * Shares one Variable holding a Model, or null, that code can set through setAddVariable or read
 * directly.
 */
package com.ixverel.beautyplastic.helper

import com.ixverel.beautyplastic.model.Model
import com.ixverel.beautyplastic.utils.Variable

import kotlin.jvm.JvmField

object ContentAdditionHelper {
    @JvmField
    val addVariable: Variable<Model?> = Variable(null)

    fun setAddVariable(model: Model?) {
        addVariable.set(model)
    }
}
