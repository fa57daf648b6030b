/*
 * Empty type, instantiated once as the static companion field of PointerType.
 */
package com.amplitude;

public final class PointerTypeCompanion {

}
