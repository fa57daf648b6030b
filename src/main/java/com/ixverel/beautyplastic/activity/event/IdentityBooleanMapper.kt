/*
 * Passes a nullable Boolean through unchanged, so null stays distinct from false.
 */
package com.ixverel.beautyplastic.activity.event

private data object IdentityBooleanMapper : (Boolean?) -> Boolean? {
    override fun invoke(value: Boolean?): Boolean? {
        return value
    }
}
