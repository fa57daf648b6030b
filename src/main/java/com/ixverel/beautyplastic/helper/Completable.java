/*
 * Declares a single no-argument callback, onComplete, for implementers to fill in.
 */
package com.ixverel.beautyplastic.helper;

public interface Completable {

    void onComplete();
}
