/*
 * Shows a searchable list of doctors and reports the one the user picks. DoctorSelectionScreen
 * collects the view model's uiState flow once and hands the same State to both the top bar and the
 * content, so both read one snapshot. Each edit in the search field goes to updateSearchQuery on
 * the view model. The list then reflects whatever doctors, loading flag and error the view model
 * publishes next. Tapping a row passes that Doctor to onComplete, and the navigation bar's back
 * action calls onClose.
 */
package com.pritalix.android.review.write.doctor

import androidx.compose.foundation.background
import icons.IconResources
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.badge.NavigationBarComponent
import app.resources2.ResourcePrimary
import app.review.doctor.DoctorListItem
import com.pritalix.android.data.model.Doctor
import com.pritalix.com.core.ui.theme.BdsTypography
import com.pritalix.com.core.ui.theme.color.SemanticColorToken

@Composable
fun DoctorSelectionScreen(
    viewModel: DoctorSelectionViewModel,
    onComplete: (Doctor) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // collectAsState keeps the subscription alive while this composable is in composition. Each
    // downstream read of uiState.value is what triggers recomposition when the state changes.
    val uiState = viewModel.uiState.collectAsState()
    Scaffold(
        modifier = modifier,
        topBar = { DoctorSelectionTopBar(onClose, viewModel, uiState) },
        containerColor = SemanticColorToken.Container.Neutral.inverse,
        content = { paddingValues ->
            DoctorSelectionContent(uiState, onComplete, paddingValues)
        },
    )
}

@Composable
private fun DoctorSelectionContent(
    uiState: State<DoctorSelectionViewModel.UiState>,
    onComplete: (Doctor) -> Unit,
    paddingValues: PaddingValues,
) {
    val currentState = uiState.value
    // Branches are tested in order. The spinner shows only while loading with no doctors yet, so a
    // reload that already has rows keeps the list on screen. If isLoading is true and doctors is
    // empty while error is also set, the spinner still wins. With isLoading true, three doctors
    // and no error, the list branch runs.
    when {
        currentState.isLoading && currentState.doctors.isEmpty() -> {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator() }
        }
        currentState.error != null -> {
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = currentState.error ?: "오류가 발생했습니다",
                    style = BdsTypography.bodySDefault,
                    color = SemanticColorToken.Content.Error.default,
                )
            }
        }
        else -> {
            // The Scaffold padding covers the top bar. The added bottom safeDrawing insets keep
            // the last rows clear of the system bars and the keyboard.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)),
            ) {
                DoctorList(uiState, onComplete, this)
            }
        }
    }
}

/**
 * This is a plain function rather than a composable. It adds items to the LazyListScope it
 * receives, and is called from inside the LazyColumn builder with that builder's own scope.
 */
private fun DoctorList(
    uiState: State<DoctorSelectionViewModel.UiState>,
    onComplete: (Doctor) -> Unit,
    scope: LazyListScope,
) {
    val doctors = uiState.value.doctors
    // An empty list, for example a search with no matches, renders a single empty-result row
    // instead.
    if (doctors.isEmpty()) {
        scope.item(content = DoctorSelectionComposables.emptyResultLambda)
    } else {
        // Rows are built by index from the doctors list read above. Each row captures its own
        // doctor, so a click reports that item even if the state changes later.
        scope.items(
            count = doctors.size,
            contentType = { null },
        ) { i ->
            val doctor = doctors[i]
            DoctorListItem(doctor = doctor, onClick = { onComplete(doctor) })
        }
    }
}

@Composable
private fun DoctorSelectionTopBar(
    onClose: () -> Unit,
    viewModel: DoctorSelectionViewModel,
    uiState: State<DoctorSelectionViewModel.UiState>,
) {
    Column {
        NavigationBarComponent(
            title = "의사 찾기",
            modifier = Modifier.statusBarsPadding(),
            onBack = onClose,
        )
        // The field is controlled by searchQuery in the state, not by local state. Typed text
        // appears only once the view model publishes it back in searchQuery.
        SearchBar(
            query = uiState.value.searchQuery,
            onQueryChange = viewModel::updateSearchQuery,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        )
    }
}

@Composable
private fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val contentNeutral = SemanticColorToken.Content.Neutral
    // The minimum height is 44dp and the corner radius is 22dp, which is half of it. At minimum
    // height this gives fully round ends.
    Box(
        modifier = modifier
            .heightIn(min = 44.dp)
            .background(SemanticColorToken.Container.Neutral.bright, RoundedCornerShape(22.dp))
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(IconResources.searchIcon),
                contentDescription = "검색",
                modifier = Modifier.size(18.dp),
                tint = contentNeutral.soft,
            )
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the text field whatever row width is left after the icon, the
            // spacers and any clear button.
            BasicTextField(
                value = query,
                onValueChange = onQueryChange,
                modifier = Modifier.weight(1f),
                textStyle = BdsTypography.bodyMDefault.copy(color = contentNeutral.alter),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                singleLine = true,
                cursorBrush = SolidColor(contentNeutral.alter),
                decorationBox = { innerTextField ->
                    if (query.isEmpty()) {
                        // The placeholder is drawn in the decoration box before innerTextField, so
                        // it sits under the cursor while the query is empty. It disappears as soon
                        // as the first character arrives in query.
                        Text(
                            "의사를 검색하세요",
                            style = BdsTypography.bodyMDefault,
                            color = contentNeutral.subtle,
                        )
                    }
                    innerTextField()
                },
            )
            // The clear button appears only when there is text. Clicking it sends an empty string
            // through the same onQueryChange path as ordinary typing.
            if (query.isNotEmpty()) {
                IconButton(
                    onClick = { onQueryChange("") },
                    modifier = Modifier.size(32.dp).padding(4.dp),
                ) {

                }
            }
            // This trailing gap adds to the 18dp horizontal padding, so there is 32dp of space
            // after the last element.
            Spacer(modifier = Modifier.width(14.dp))
        }
    }
}
