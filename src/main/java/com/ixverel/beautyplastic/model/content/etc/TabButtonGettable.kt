/*
 * Lists what a tab button shows and does: its texts, icon, badge, click action and id.
 */
package com.ixverel.beautyplastic.model.content.etc

interface TabButtonGettable {
    val name: String
    val description: String
    val iconUrl: String
    val badge: String?
    val onButtonClick: () -> Unit
    val buttonId: String
}
