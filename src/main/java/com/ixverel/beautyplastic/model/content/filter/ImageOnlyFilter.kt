/*
 * A marker interface with no members, used to tag image-only filters by type.
 */
package com.ixverel.beautyplastic.model.content.filter

interface ImageOnlyFilter
