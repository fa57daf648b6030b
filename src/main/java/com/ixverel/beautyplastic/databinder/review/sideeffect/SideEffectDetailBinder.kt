/*
 * Declares a detail binder that keeps SideEffectBinder's behaviour unchanged.
 */
package com.ixverel.beautyplastic.databinder.review.sideeffect

class SideEffectDetailBinder: SideEffectBinder()
