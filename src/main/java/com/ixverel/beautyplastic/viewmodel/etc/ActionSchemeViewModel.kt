package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.delegate.scheme.ActionSchemeDelegateImpl
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import delegate.ActionSchemeDelegate

class ActionSchemeViewModel : ActionViewModel(), ActionSchemeDelegate {

    /**
     * The delegate receives this instance. Its result flow is captured once, so observeResult()
     * always returns the same flow.
     */
    private val schemeDelegate: ActionSchemeDelegate = ActionSchemeDelegateImpl(this)
    private val resultFlow = schemeDelegate.observeResult()

    override fun handleMissionAchievement() {
        schemeDelegate.handleMissionAchievement()
    }

    override fun observeClaim() = schemeDelegate.observeClaim()

    override fun observeResult() = resultFlow
}
