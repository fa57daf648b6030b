/*
 * Empty MemoViewModel subclass that adds no state or behavior.
 */
package com.ixverel.beautyplastic.activity.etc

import com.ixverel.beautyplastic.viewmodel.MemoViewModel

class PlaceholderViewModel : MemoViewModel()
