/*
 * Records touch gestures for session replay while recording is on. Move events are buffered in the
 * shared replayState: pendingViews, plus a timestamp taken from the gesture's down time. A down,
 * up or cancel flushes that buffer. The buffer is swapped out on the touch thread. A background
 * task then builds a MouseInteractionEvent from the moves and a MouseInteractionSnapshot for the
 * event, each with a new sequence id, and stores them together. All other actions are ignored.
 */
package com.amplitude

import android.os.SystemClock
import android.view.MotionEvent
import com.amplitude.android.sessionreplay.SessionReplayInternal
import curtains.OnTouchEventListener
import java.util.ArrayList

internal class TouchEventListener(private val sessionReplay: SessionReplayInternal) :
    OnTouchEventListener {
    override fun onTouchEvent(motionEvent: MotionEvent) {
        if (sessionReplay.shouldRecord()) {
            val motionEventSnapshot: MotionEventSnapshot?
            val snapshotType: Int
            val snapshotTime: Long

            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    snapshotType = motionEvent.actionMasked
                    // Converts uptime-based event time to wall-clock time. For example, now
                    // 1,000,000, uptime 5,000 and eventTime 4,800 give 999,800.
                    snapshotTime = System.currentTimeMillis() - SystemClock.uptimeMillis() + motionEvent.eventTime
                    // A snapshot is made only when the event has at least FIRST_OFFSET pointers.
                    motionEventSnapshot = if (motionEvent.pointerCount >= FIRST_OFFSET) {
                        MotionEventSnapshot(snapshotType, motionEvent.touchX(), motionEvent.touchY())
                    } else {
                        null
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // Set only by the first move of a batch, so the batch is stamped with the
                    // gesture's down time.
                    if (sessionReplay.replayState.lastTimestamp == null) {
                        sessionReplay.replayState.lastTimestamp = System.currentTimeMillis() -
                            SystemClock.uptimeMillis() + motionEvent.downTime
                    }
                    val pv =
                        if (motionEvent.pointerCount >= FIRST_OFFSET) {
                            PointerPosition(
                                motionEvent.touchX().toInt(),
                                motionEvent.touchY().toInt(),
                                ElementNode.getCurrentId(),
                                motionEvent.eventTime - motionEvent.downTime
                            )
                        } else {
                            null
                        }
                    if (pv != null) {
                        sessionReplay.replayState.pendingViews.add(pv)
                    }

                    // moves are sent together with the next down, up or cancel
                    return
                }
                else -> return
            }
            // Captures the batch, then installs a fresh list and a null timestamp. The background
            // task owns the old list, and later moves start a new batch.
            val touchMoves = sessionReplay.replayState.pendingViews
            val lastTimestamp = sessionReplay.replayState.lastTimestamp
            sessionReplay.replayState.pendingViews = ArrayList()

            sessionReplay.replayState.lastTimestamp = null

            sessionReplay.backgroundProcessor.submit {
                val timestampedEvent = mutableListOf<Any>()

                // The moves event is added and numbered before the touch event, so its sequence id
                // is the lower one.
                if (touchMoves.isNotEmpty() && lastTimestamp != null) {
                    val mouseInteraction =
                        MouseInteractionEvent(
                            PointerPositionsData(touchMoves),
                            lastTimestamp,
                            sessionReplay.snapshotSequence.incrementAndGet()
                        )
                    timestampedEvent.add(mouseInteraction)
                }

                motionEventSnapshot?.let {
                    val snapshotSequenceId = sessionReplay.snapshotSequence.incrementAndGet()

                    // Only down, up and cancel reach here, so any other type maps to cancel.
                    val snapshotType = when (it.type) {
                        MotionEvent.ACTION_DOWN -> TouchEventType.TouchStart.v
                        MotionEvent.ACTION_UP -> TouchEventType.TouchEnd.v
                        else -> TouchEventType.TouchCancel.v
                    }

                    val mouseEventData = MouseEventData(
                        ElementNode.getCurrentId(),
                        snapshotType,
                        it.x.toInt(),
                        it.y.toInt()
                    )
                    val mouseInteraction = MouseInteractionSnapshot(
                        mouseEventData,
                        snapshotTime,
                        snapshotSequenceId
                    )
                    timestampedEvent.add(mouseInteraction)
                }

                // Nothing is stored when there were no moves and no snapshot.
                if (timestampedEvent.isNotEmpty()) {
                    sessionReplay.storeEventsForSession(timestampedEvent)
                }
            }
        }
    }

    internal companion object {
        /**
         * Minimum pointer count needed to record a position.
         */
        const val FIRST_OFFSET = 1
    }
}
