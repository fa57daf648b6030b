/*
 * Declares PlaceholderViewModel, an empty class with no members.
 */
package com.ixverel.beautyplastic.viewmodel

class PlaceholderViewModel
