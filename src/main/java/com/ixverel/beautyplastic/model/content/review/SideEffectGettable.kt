/*
 * Declares a review-gettable contract that adds no members of its own.
 */
package com.ixverel.beautyplastic.model.content.review

interface SideEffectGettable : ReviewGettable
