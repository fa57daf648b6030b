package app.action

import app.request.DialogAction

/**
 * Runs a scrap toggle on the model a [DialogAction.Scrap] carries (ContentScrapHandler).
 */
interface ContentScrapDelegate {
    fun handleScrapAction(action: DialogAction.Scrap)
}
