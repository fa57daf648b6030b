/*
 * Declares no members, so its behavior comes only from SideEffectSink's definitions.
 */
package app.sideeffect2

import app.effects.SideEffectSink

class NoOpSideEffectBridge(): SideEffectSink
