/*
 * Contract for views exposing an integer progress score, settable two ways.
 */
package com.ixverel.beautyplastic.view.custom

interface ScoreProgressImpl {
    fun setProgress(progress: Int)
    fun setupProgress(progress: Int)
    fun getProgress(): Int
}
