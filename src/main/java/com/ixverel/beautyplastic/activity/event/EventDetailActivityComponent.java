/*
 * One method through which an EventDetailActivity gets its members injected.
 */
package com.ixverel.beautyplastic.activity.event;

public
interface EventDetailActivityComponent {
    void injectEventDetailActivity(EventDetailActivity eventDetailActivity);
}
