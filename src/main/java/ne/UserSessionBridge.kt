package ne

/**
 * The signed-in user's session, as the presentation layer sees it.
 */
interface UserSessionBridge
