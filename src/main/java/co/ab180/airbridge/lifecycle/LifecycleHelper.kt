/*
 * Declares an empty class that has no members, state or behavior.
 */
package co.ab180.airbridge.lifecycle

class LifecycleHelper {

}
