// Stands in for the renamed vendor face/makeup SDK (com.renvivel, not served here): an engine module or its
// models could not be loaded.
package com.renvivel.perfectlib.exceptions;

public class ModuleLoadFailedException extends RuntimeException {
    public ModuleLoadFailedException(String message) {
        super(message);
    }

    public ModuleLoadFailedException(Throwable cause) {
        super(cause);
    }
}
