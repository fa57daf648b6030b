// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the app has not installed an
// HTTP response cache.
package com.renvivel.perfectlib.exceptions;

public class HttpCacheNotInstalledException extends Exception {
    public HttpCacheNotInstalledException(String message) {
        super(message);
    }
}
