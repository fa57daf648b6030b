package com.ixverel.beautyplastic.view.custom

/**
 * The steps a submit stream reports; Completed is emitted once the upload has finished.
 */
sealed class SubmitProgress {
    object Completed : SubmitProgress()
}
