/*
 * Injector interface that inject() casts the activity component to for EventListActivity.
 */
package com.ixverel.beautyplastic.compose.event;

public interface EventListActivity_GeneratedInjector {
    void injectEventListActivity(EventListActivity activity);
}
