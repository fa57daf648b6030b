/*
 * Builds, only when invoked, the log message naming the iFrameNodeId of the platform view being
 * cleared.
 */
package com.amplitude

internal class ClearFlutterViewDataMessage(
    private val platformView: FlutterPlatformView,
) : Function0<String> {
    override fun invoke(): String = "[FlutterView] Clearing FlutterViewData with iFrameNodeId: ${platformView.iFrameNodeId}"
}
