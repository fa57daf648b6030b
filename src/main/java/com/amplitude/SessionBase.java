/*
 * Abstract type that declares no members and cannot be instantiated directly.
 */
package com.amplitude;

public abstract class SessionBase {
}
