/*
 * Declares an empty abstract base type with no state, which ConditionFilter extends.
 */
package com.ixverel.beautyplastic.model.content.review

abstract class BaseFilter
