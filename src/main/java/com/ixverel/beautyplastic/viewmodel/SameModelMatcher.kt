/*
 * Compares a model to the target with equals, so two nulls match.
 */
package com.ixverel.beautyplastic.viewmodel

import com.ixverel.beautyplastic.model.Model

internal class SameModelMatcher(private val target: Model?) {
    operator fun invoke(model: Model?): Boolean {
        return model == target
    }
}
