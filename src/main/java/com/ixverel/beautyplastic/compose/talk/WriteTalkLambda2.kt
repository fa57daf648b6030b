/*
 * A singleton no-argument function object whose call does nothing.
 */
package com.ixverel.beautyplastic.compose.talk

internal object WriteTalkLambda2 : () -> Unit {
    override fun invoke() {
    }
}
