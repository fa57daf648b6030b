/*
 * Declares an internal class with no members.
 */
package co.ab180.airbridge.debris

internal class DebrisCore
