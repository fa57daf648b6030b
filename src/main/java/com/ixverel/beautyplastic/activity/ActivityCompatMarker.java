/*
 * Empty abstract class with no members; it serves only as a type.
 */
package com.ixverel.beautyplastic.activity;

public abstract class ActivityCompatMarker {
    
}
