/*
 * Empty abstract Model subtype shared by the local and remote nudge banners.
 */
package com.ixverel.beautyplastic.model.content.banner

import com.ixverel.beautyplastic.model.Model

abstract class NudgeBanner : Model() {
}
