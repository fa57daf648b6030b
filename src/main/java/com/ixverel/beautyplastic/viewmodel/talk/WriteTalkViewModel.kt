/*
 * Holds mutable lists of picked image URIs, EditText views and their text values, plus a selection
 * count, with no logic of its own.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import android.net.Uri
import android.widget.EditText
import com.ixverel.beautyplastic.viewmodel.ActionViewModel

class WriteTalkViewModel : ActionViewModel() {
    var imageUris: ArrayList<Uri> = ArrayList()
    var editTexts: ArrayList<EditText> = ArrayList()
    var textValues: ArrayList<String?> = ArrayList()
    var selectedCount: Int = 0
}
