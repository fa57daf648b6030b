// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): the licence server refused
// the SDK; carries the server's status code.
package com.renvivel.perfectlib.exceptions;

public class AuthorizationFailedException extends Exception {
    private final int statusCode;

    public AuthorizationFailedException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
