/*
 * Holds vote-form state with no logic of its own: a multiple-vote flag, picked image URIs, option
 * EditTexts and image strings.
 */
package com.ixverel.beautyplastic.viewmodel.talk

import android.net.Uri
import android.widget.EditText

import com.ixverel.beautyplastic.viewmodel.ViewModel

class AddVoteViewModel: ViewModel() {
    // 선택지 중복투표 여부
    var isMultiple = 0
    var imageUriList = ArrayList<Uri>()
    var textInputList = ArrayList<EditText>()
    var imageList = ArrayList<String>()
}
