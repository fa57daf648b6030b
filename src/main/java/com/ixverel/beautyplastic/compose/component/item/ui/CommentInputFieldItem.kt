/*
 * Renders a comment or reply input bar built in Jetpack Compose: an optional image preview, an
 * optional reply banner, and a row with a gallery button, an optional secret-comment toggle and a
 * text field. The main composable owns all draft state (text, picked image, secret settings,
 * multiline flag) and passes those state holders down to the helpers, which read and write them
 * directly. Picking an image goes through a dialog, then the gallery activity, then the result
 * callback that stores the Uri. Submitting packs the draft into a CommentSubmissionResult, hands
 * it to the caller, then clears the draft and focus.
 */
package com.ixverel.beautyplastic.compose.component.item.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ixverel.beautyplastic.R
import com.ixverel.beautyplastic.compose.component.unit.UriImageUnitComponent
import com.ixverel.beautyplastic.compose.theme.BabiColorPalette
import com.ixverel.beautyplastic.compose.theme.babiColorScheme
import com.ixverel.beautyplastic.compose.theme.babiShape
import com.ixverel.beautyplastic.compose.theme.babiTypography
import com.ixverel.beautyplastic.extension.showToast
import com.ixverel.beautyplastic.helper.RedirectHelper
import com.ixverel.beautyplastic.model.content.comment.Comment
import com.ixverel.beautyplastic.model.content.user.User
import com.ixverel.beautyplastic.view.dialog.SelectOptionDialog

/**
 * 게시글, 수술후기 등에서 댓글 혹은 대댓글을 입력하는 텍스트 필드 컴포넌트.
 *
 * @param inputState 댓글 입력 상태를 담고있는 객체, 신규 댓글 작성시 CommentInputState() 로 생성
 * @param onBackspaceEmpty 입력된 글자가 없고 멘션 유저가 있는 상태에서 백스페이스(역삭제) 버튼 콜백
 * @param onSubmit 입력 완료 액션 콜백, [CommentSubmissionResult] 를 전달
 * @param onReplyCancel 답글 표시 닫기 버튼 콜백
 * @param focusRequester 화면이 입력 칸에 포커스를 줄 때 쓰는 requester
 */
@Composable
fun CommentInputFieldItemComponent(
    inputState: CommentInputState,
    onBackspaceEmpty: (() -> Unit)? = null,
    onSubmit: ((CommentSubmissionResult) -> Unit)? = null,
    onReplyCancel: (() -> Unit)? = null,
    focusRequester: FocusRequester = remember { FocusRequester() },
) {
    // The picked image Uri is shared with GalleryPickerIcon, ImagePreview and SubmitAction, and
    // any non-null value makes the preview appear above the input row.
    val image: MutableState<Uri?> = remember { mutableStateOf(null) }
    // Keyed on both inputs, so a new secretSettings or parent comment rebuilds the state and
    // discards a local toggle. With no parent comment, null != false is true, so the settings are
    // kept and the toggle is shown.
    val settings: MutableState<CommentInputState.SecretSettings?> = remember(
        inputState.secretSettings, inputState.parentComment
    ) {
        // 부모 댓글이 비밀 댓글이 아닌 것으로 지정된 경우에는 설정값을 넘기지 않음
        mutableStateOf(
            inputState.secretSettings.takeIf { inputState.parentComment?.isSecret != false }
        )
    }
    // The draft text lives here and not in inputState, so a recomposition with a new inputState
    // does not clear what was typed.
    val inputMessage = remember { mutableStateOf("") }
    // Set from onTextLayout whenever the laid-out text has more than one line, and read by
    // SubmitAction to choose its vertical alignment.
    val isMultiline = remember { mutableStateOf(false) }
    // 텍스트 필드의 포커스 여부
    val textFieldFocused = remember { derivedStateOf { mutableStateOf(false) } }
    // Keyed on focusRequester, so a caller that passes a different requester gets a new holder
    // instead of a stale one.
    val textFieldRequester = remember(focusRequester) { mutableStateOf(focusRequester) }
    val focusManager = LocalFocusManager.current

    // 입력 내용과 이미지를 비우고 포커스 해제
    fun reset() {
        // Used by the reply banner's cancel action; unlike the submit path, it does not touch the
        // secret settings.
        inputMessage.value = ""
        image.value = null
        focusManager.clearFocus()
    }

    // The children stack top to bottom: image preview, then reply banner, then the input row. Each
    // AnimatedVisibility slides its content in from below its own height.
    Column(modifier = Modifier.fillMaxWidth()) {
        AnimatedVisibility(
            visible = image.value != null,
            enter = fadeIn() + slideInVertically { fullHeight -> fullHeight },
            exit = fadeOut() + slideOutVertically { fullHeight -> fullHeight },
        ) {
            ImagePreview(
                uri = image.value,
                onRemove = { image.value = null },
            )
        }
        AnimatedVisibility(
            visible = inputState.parentComment != null,
            enter = fadeIn() + slideInVertically { fullHeight -> fullHeight },
            exit = fadeOut() + slideOutVertically { fullHeight -> fullHeight },
        ) {
            // The caller's onReplyCancel runs before reset(), so the caller can clear
            // parentComment and mentionUser while the draft text and image are dropped here.
            ReplyIndicator(
                user = inputState.mentionUser,
                onCancel = {
                    onReplyCancel?.invoke()
                    reset()
                }
            )
        }
        // 이미지 첨부, 비밀 설정, 텍스트 등의 전체 입력 칸
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp)
                .background(MaterialTheme.babiColorScheme.containerCommon1),
        ) {
            // The current Uri is passed in so the gallery can be opened with that image already
            // selected.
            GalleryPickerIcon(
                imageUri = image.value,
                onImageSelected = { image.value = it },
            )
            // settings 가 null 인 경우는 비밀 설정 아이콘을 표시하지 않음
            settings.value?.let { secretComment ->
                SecretToggleIcon(
                    secretComment = secretComment,
                    onToggle = { settings.value = secretComment.copy(isSecret = it) },
                )
            }

            // 글자 입력 공간
            BasicTextField(
                value = inputMessage.value,
                onValueChange = { inputMessage.value = it },
                maxLines = 4,
                textStyle = MaterialTheme.babiTypography.body2,
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 48.dp)
                    .align(Alignment.CenterVertically)
                    .focusRequester(textFieldRequester.value)
                    .onFocusEvent { textFieldFocused.value.value = it.isFocused }
                    .onKeyEvent {
                        // The check matches the backspace key-down only, and fires only while
                        // the text is empty and a mention chip is shown.
                        if (it.type == KeyEventType.KeyDown && it.key == Key.Backspace && inputMessage.value.isEmpty() && inputState.mentionUser != null) {
                            onBackspaceEmpty?.invoke()
                        }
                        // Returning false leaves the key event unconsumed, so the text field still
                        // handles backspace normally after the callback.
                        false
                    },
                onTextLayout = { isMultiline.value = it.lineCount > 1 },
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier
                            .border(
                                width = 1.dp,
                                color = MaterialTheme.babiColorScheme.dividerCommon1,
                                shape = MaterialTheme.babiShape.xLarge,
                            )
                            .padding(vertical = 4.dp)
                            .height(IntrinsicSize.Max),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The 16dp spacers on both sides keep the text and the submit button away
                        // from the rounded border.
                        Spacer(modifier = Modifier.size(16.dp))

                        AnimatedVisibility(visible = inputState.mentionUser != null) {
                            // Only composed while mentionUser is non-null, so the chip never shows
                            // a bare "@".
                            MentionChip(inputState)
                        }

                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The placeholder shows only when the text is empty and no mention
                            // chip is present. With a mention and empty text, the chip alone fills
                            // the space.
                            if (inputMessage.value.isEmpty() && inputState.mentionUser == null) {
                                Text(
                                    text = if (inputState.parentComment != null) {
                                        stringResource(R.string.input_reply_message)
                                    } else {
                                        stringResource(R.string.input_comment_message)
                                    },
                                    color = MaterialTheme.babiColorScheme.labelCommon5,
                                    fontWeight = FontWeight.Medium,
                                    maxLines = 4,
                                    style = MaterialTheme.babiTypography.title3,
                                )
                            }
                            // innerTextField is drawn after the placeholder in the same TopStart
                            // box, so the cursor sits over the hint text.
                            innerTextField()
                        }

                        Spacer(modifier = Modifier.size(16.dp))

                        // The button appears when there is text or an image, so an image alone
                        // with empty text can be submitted.
                        AnimatedVisibility(
                            visible = inputMessage.value.isNotEmpty() || image.value != null,
                            enter = fadeIn() + scaleIn(),
                            exit = fadeOut() + scaleOut(),
                        ) {
                            SubmitAction(
                                isMultiline = isMultiline,
                                session = onSubmit,
                                mentionUser = inputState.mentionUser,
                                parentComment = inputState.parentComment,
                                onReplyCancel = onReplyCancel,
                                inputMessage = inputMessage,
                                secretComment = settings,
                                image = image,
                                focusManager = focusManager,
                            )
                        }
                    }
                },
            )

            // Runs again each time parentComment changes. When a reply target appears and the
            // field is not already focused, the field is focused so the user can type at once.
            // Clearing the target does not remove focus here.
            LaunchedEffect(inputState.parentComment) {
                if (inputState.parentComment != null && !textFieldFocused.value.value) {
                    textFieldRequester.value.requestFocus()
                }
            }
        }
    }
}

/**
 * Uses a default CommentInputState and no callbacks, so submit and cancel do nothing in the
 * preview.
 */
@Preview(showBackground = true, name = "CommentInputItem")
@Composable
private fun CommentInputItemComponentPreview() {
    CommentInputFieldItemComponent(inputState = CommentInputState())
}

@Composable
private fun GalleryPickerIcon(
    imageUri: Uri?,
    onImageSelected: (Uri?) -> Unit,
) {
    // The Context is captured during composition because the click lambda and the dialog need it
    // outside composable scope.
    val currentContext = LocalContext.current

    // 갤러리 실행 하기 위한 ActivityResultLauncher
    // 실행 후 선택된 이미지 Uri 전달
    val pickMedia = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { data ->
            // 선택한 이미지 Uri 전달 (한장 선택)
            if (data.resultCode == Activity.RESULT_OK) {
                // The gallery returns its selection as a Uri list under the extra
                // "extra_select_image", and only the first entry is used. API 33 and above use the
                // type-safe overload, older versions use the deprecated one.
                val uri = data.data?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getParcelableArrayListExtra("extra_select_image", Uri::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getParcelableArrayListExtra<Uri?>("extra_select_image")
                    }?.firstOrNull()
                }
                // On RESULT_OK without that extra, null is passed, which clears any previously
                // chosen image. Other result codes leave the image as it was.
                onImageSelected(uri)
            }
        }
    )

    // The padding before clip/clickable sets the outer margins, and the padding after it shrinks
    // the drawn icon inside the 44dp circle: 44 − 16 = 28dp wide and 44 − 20 = 24dp tall.
    Image(
        painter = painterResource(id = R.drawable.ic_photo_md),
        contentDescription = "댓글 인풋 이미지 추가",
        modifier = Modifier
            .padding(top = 10.dp, bottom = 12.dp)
            .size(44.dp)
            .clip(CircleShape)
            .clickable {
                // The dialog is shown on every tap, even when an image is already chosen, and that
                // image is passed along for preselection.
                launchGalleryPicker(
                    context = currentContext,
                    image = imageUri,
                    activityResultLauncher = pickMedia,
                )
            }
            .padding(
                horizontal = 8.dp,
                vertical = 10.dp,
            ),
        colorFilter = ColorFilter.tint(MaterialTheme.babiColorScheme.iconCommon7),
    )
}

@Composable
private fun ImagePreview(uri: Uri?, onRemove: () -> Unit) {
    // The 108dp band holds the 80dp thumbnail vertically centred, with a 38% black scrim behind
    // it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(108.dp)
            .background(color = BabiColorPalette.black.copy(alpha = 0.38f))
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // fillMaxHeight lets TopEnd alignment place the delete button at the top of the band. The
        // 12dp x offset pushes it into the end padding, partly outside the thumbnail.
        Box(
            modifier = Modifier
                .padding(end = 12.dp)
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart,
        ) {
            // 선택한 이미지 미리보기
            UriImageUnitComponent(
                url = uri,
                modifier = Modifier
                    .size(80.dp)
                    .clip(MaterialTheme.babiShape.xSmall)
                    .align(Alignment.Center),
            )
            // 이미지 삭제 버튼
            Image(
                painter = painterResource(id = R.drawable.button_delete_small),
                contentDescription = "댓글 인풋 이미지 삭제",
                modifier = Modifier
                    .offset(x = 12.dp)
                    .padding(3.dp)
                    .clip(CircleShape)
                    .clickable { onRemove() }
                    .align(Alignment.TopEnd),
            )
        }
    }
}

@Composable
private fun ReplyIndicator(
    user: User?,
    onCancel: (() -> Unit)?,
) {
    // Background is applied after padding, so the 18dp horizontal inset lies outside the coloured
    // area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(30.dp)
            .padding(horizontal = 18.dp)
            .background(MaterialTheme.babiColorScheme.containerCommon1),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For a user named "abc", this yields "@abc님에게 답글 남기는 중". When the user or their name is
        // null, it is just "답글 남기는 중".
        Text(
            text = (user?.name?.let {
                "@${it}님에게 "
            } ?: "") + "답글 남기는 중",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.babiColorScheme.labelCommon5,
            style = MaterialTheme.babiTypography.body2,
        )

        Image(
            painter = painterResource(id = R.drawable.close_btn),
            contentDescription = "댓글 취소",
            modifier = Modifier
                .clip(CircleShape)
                .clickable { onCancel?.invoke() },
        )
    }
}

/**
 * 비밀 댓글 여부 토글 아이콘.
 *
 * 설정이 허용되지 않은 경우 클릭 시 안내 토스트만 표시.
 *
 * @param secretComment 비밀 댓글 설정
 * @param onToggle 토글 콜백, [CommentInputState.SecretSettings.isEnabled] 가 true 인 경우에만 호출
 */
@Composable
private fun SecretToggleIcon(
    secretComment: CommentInputState.SecretSettings,
    onToggle: (Boolean) -> Unit,
) {
    val currentContext = LocalContext.current
    // The tint animates between the two colours whenever isSecret flips, while the lock drawable
    // switches instantly.
    val tint by animateColorAsState(
        targetValue = if (secretComment.isSecret) {
            MaterialTheme.babiColorScheme.iconPlasticSurgery9
        } else {
            MaterialTheme.babiColorScheme.iconCommon7
        },
        label = "비밀 댓글 아이콘 컬러",
    )
    Image(
        painter = if (secretComment.isSecret) {
            painterResource(id = R.drawable.ic_lock_on)
        } else {
            painterResource(id = R.drawable.ic_lock_off)
        },
        contentDescription = "비밀 댓글",
        modifier = Modifier
            .padding(top = 10.dp, bottom = 12.dp)
            .size(44.dp)
            .clip(CircleShape)
            .clickable {
                // 설정이 허용되지 않으면 값을 바꾸지 않고 안내만 표시
                if (secretComment.isEnabled) {
                    // Sends the inverted value. The caller stores it as a copy of the settings, so
                    // isEnabled and the other fields are carried over.
                    onToggle(!secretComment.isSecret)
                } else {
                    currentContext.showToast(
                        currentContext.getString(R.string.guide_comment_secret),
                    )
                }
            }
            .padding(
                horizontal = 8.dp,
                vertical = 10.dp
            ),
        colorFilter = ColorFilter.tint(tint),
    )
}

/**
 * 갤러리 선택 다이얼로그 표시 이벤트
 */
private fun launchGalleryPicker(
    context: Context,
    image: Uri?,
    activityResultLauncher: ActivityResultLauncher<Intent>
) {
    // The dialog offers two choices: open the gallery, or dismiss. The gallery option passes
    // maxCount = 1, which matches the result handler reading only the first Uri.
    SelectOptionDialog.Builder(context)
        .setCancelable(true)
        .setCanceledOnTouchOutside(true)
        .addOption(
            optionStr = context.getString(R.string.bring_picture),
            clickListener = {
                RedirectHelper.goGalleryForResult(
                    context = context,
                    launcher = activityResultLauncher,
                    inputUriList = if (image != null) arrayListOf(image) else null,
                    maxCount = 1,
                )
            },
            close = true,
        )
        .addOptionDismiss(
            optionStr = context.getString(R.string.dialog_cancel),
        )
        .show()
}

/**
 * 멘션 칩. 답글 대상 유저를 입력 필드 앞에 "@닉네임" 으로 표시.
 */
@Composable
private fun MentionChip(inputState: CommentInputState) {
    // orEmpty() keeps a null name from being printed as "null". This is rarely reached because the
    // caller shows the chip only when mentionUser is set.
    Text(
        text = "@" + inputState.mentionUser?.name.orEmpty(),
        modifier = Modifier.padding(end = 4.dp),
        color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
        fontWeight = FontWeight.Medium,
        maxLines = 1,
        style = MaterialTheme.babiTypography.title3,
    )
}

/**
 * 등록 버튼. 입력 내용, 이미지, 비밀 여부, 답글 대상과 멘션 유저를 [session] 에 넘긴 뒤 입력을 비우고
 * 답글 표시를 닫고 포커스를 해제.
 *
 * A multiline field puts the button at the bottom, next to the last line.
 */
@Composable
private fun SubmitAction(
    isMultiline: MutableState<Boolean>,
    session: ((CommentSubmissionResult) -> Unit)?,
    mentionUser: User?,
    parentComment: Comment?,
    onReplyCancel: (() -> Unit)?,
    inputMessage: MutableState<String>,
    secretComment: MutableState<CommentInputState.SecretSettings?>,
    image: MutableState<Uri?>,
    focusManager: FocusManager,
) {
    // fillMaxHeight works together with the text field's IntrinsicSize.Max row height, so
    // BottomCenter lines the button up with the last line of a multiline draft.
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = if (isMultiline.value) Alignment.BottomCenter else Alignment.Center,
    ) {
        Text(
            text = "등록",
            modifier = Modifier
                .clip(CircleShape)
                .clickable {
                    // The result is built before the state is cleared, so it carries the current
                    // draft. isSecret is true only when settings exist and are switched on, and
                    // absent settings count as false. The content may be empty when only an image
                    // was picked.
                    session?.invoke(
                        CommentSubmissionResult(
                            content = inputMessage.value,
                            imageUri = image.value,
                            isSecret = secretComment.value?.isSecret == true,
                            parentComment = parentComment,
                            mentionUser = mentionUser,
                        )
                    )
                    // Text and image are cleared, but the secret toggle keeps its value for the
                    // next comment.
                    inputMessage.value = ""
                    image.value = null
                    // This gives the caller the chance to drop the reply target and mention, which
                    // hides the banner and the chip after the reply is sent.
                    onReplyCancel?.invoke()
                    // Clearing focus hides the keyboard. Without it, the LaunchedEffect would see
                    // the field as still focused the next time a reply target appears.
                    focusManager.clearFocus()
                }
                .padding(horizontal = 8.dp, vertical = 4.dp),
            color = MaterialTheme.babiColorScheme.labelPlasticSurgery9,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.babiTypography.title3,
        )
    }
}
