/*
 * Sealed base shared by ItemGroup and StyledText, so model items form a closed hierarchy.
 */
package app.ui.model

internal sealed class Item
