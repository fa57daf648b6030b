/*
 * Models a video content item that adds a thumbnail and a type to the text content it extends.
 * Playback control comes from outside: callers attach play, stop and release callbacks through the
 * setters, and play, stop and release run whichever callback is attached at that moment.
 */
package com.ixverel.beautyplastic.model.content.video

import com.ixverel.beautyplastic.model.content.etc.ContentText

class ContentVideo : ContentText {
    private var releaseHandler: (() -> Unit)? = null
    private var stopHandler: (() -> Unit)? = null
    private var playHandler: (() -> Unit)? = null
    val thumbnail: String?

    constructor() : super() {
        // The no-argument form uses an empty thumbnail rather than null.
        thumbnail = ""
    }

    constructor(data: String, thumbnail: String?, type: String?) : super(data) {
        this.thumbnail = thumbnail
        // The type property is inherited and assigned here after the super constructor has stored
        // the data.
        this.type = type
    }

    fun play() {
        // Does nothing while no play handler is attached.
        playHandler?.invoke()
    }

    /**
     * Does nothing while no stop handler is attached.
     */
    fun stop() {
        stopHandler?.invoke()
    }

    /**
     * Does nothing while no release handler is attached.
     */
    fun release() {
        releaseHandler?.invoke()
    }

    /**
     * Each setter replaces the previous callback, and passing null detaches it so the matching
     * call becomes a no-op.
     */
    fun setReleaseHandler(handler: (() -> Unit)?) {
        releaseHandler = handler
    }

    fun setStopHandler(handler: (() -> Unit)?) {
        stopHandler = handler
    }

    fun setPlayHandler(handler: (() -> Unit)?) {
        playHandler = handler
    }
}
