package com.ixverel.beautyplastic.viewmodel.etc

import com.ixverel.beautyplastic.delegate.scheme.ActionSchemeDelegateImpl
import com.ixverel.beautyplastic.viewmodel.ActionViewModel
import scheme.ActionSchemeDelegate

class ActionSchemeViewModel : ActionViewModel(), ActionSchemeDelegate {

    /**
     * The delegate receives this instance. Its handler is captured once, so actionHandler() always
     * returns the same object.
     */
    private val schemeDelegate: ActionSchemeDelegate = ActionSchemeDelegateImpl(this)
    private val actionHandler = schemeDelegate.actionHandler()

    override fun handleAction() {
        schemeDelegate.handleAction()
    }

    override fun schemeEvents() = schemeDelegate.schemeEvents()

    override fun actionHandler() = actionHandler
}
