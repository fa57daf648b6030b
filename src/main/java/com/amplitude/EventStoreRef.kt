/*
 * Function object that hands each event to FlutterViewManager.storeEvent.
 */
package com.amplitude

class EventStoreRef(private val store: FlutterViewManager) : (RREvent) -> Unit {
    override fun invoke(event: RREvent) {
        store.storeEvent(event)
    }
}
