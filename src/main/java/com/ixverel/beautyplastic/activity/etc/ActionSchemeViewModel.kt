/*
 * Forwards every ActionSchemeDelegate call to an ActionSchemeDelegateImpl that is given this view
 * model itself.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.delegate.scheme.ActionSchemeDelegateImpl
import com.ixverel.beautyplastic.viewmodel.MemoViewModel
import delegate.ActionSchemeDelegate

class ActionSchemeViewModel : MemoViewModel(), ActionSchemeDelegate {
    private val delegate: ActionSchemeDelegate = ActionSchemeDelegateImpl(this)
    /**
     * Obtained once at construction, so each observeResult call returns this same flow object.
     */
    private val actionFlow = delegate.observeResult()

    override fun handleMissionAchievement() {
        delegate.handleMissionAchievement()
    }

    override fun observeClaim() = delegate.observeClaim()

    override fun observeResult() = actionFlow
}
