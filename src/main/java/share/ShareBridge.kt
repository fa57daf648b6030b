package share

/**
 * Shares content from the presentation layer through the app's share sheet.
 */
interface ShareBridge
