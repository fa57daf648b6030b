/*
 * An rrweb event carrying plugin data, typed with the incremental Plugin code.
 */
package com.amplitude

internal class RRPluginEvent(timestamp: Long, data: RRPluginData, eventId: Long) :
    RREvent(IncrementalEventType.Plugin.code(), timestamp, data, eventId)
