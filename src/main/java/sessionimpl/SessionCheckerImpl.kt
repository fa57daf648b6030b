/*
 * Implements UserSessionBridge with a class that declares no members or state.
 */
package sessionimpl

import ne.UserSessionBridge

class SessionCheckerImpl : UserSessionBridge
