/*
 * Empty abstract class with no members; it acts only as a type.
 */
package com.ixverel.beautyplastic.activity.event;

public abstract class EventDetailScopeMarker {
    
}
