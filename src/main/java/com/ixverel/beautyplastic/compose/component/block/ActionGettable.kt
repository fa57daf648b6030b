package com.ixverel.beautyplastic.compose.component.block

/**
 * The actions on a comment's parts: its image, reply and report, and the no-op handlers used where
 * a part takes a click but must do nothing. Each does nothing by default.
 */
interface ActionGettable {
    fun getImageDetailAction(): () -> Unit = {}

    fun getReplyAction(): () -> Unit = {}

    fun getReportAction(): () -> Unit = {}

    fun getNoOpActionHandler(): () -> Unit = {}

    fun getNoOpClickHandler(): (() -> Unit)? = null
}
