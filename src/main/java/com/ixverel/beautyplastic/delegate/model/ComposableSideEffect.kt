/*
 * Declares an empty marker interface with no members or behavior.
 */
package com.ixverel.beautyplastic.delegate.model

interface ComposableSideEffect
