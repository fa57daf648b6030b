/*
 * Three overloads of Modifier.borderWithPadding that hand their arguments straight to the core
 * UI's borderWithPadding: one takes a whole BorderStroke, one a width with a solid color, one a
 * width with a brush.
 */
package com.ixverel.beautyplastic.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import com.pritalix.com.core.ui.component.borderWithPadding as coreBorderWithPadding

/** A border drawn inside the bounds, with the content inset by half the stroke width. */
fun Modifier.borderWithPadding(border: BorderStroke, shape: Shape = RectangleShape): Modifier =
    coreBorderWithPadding(border, shape)

/**
 * The solid-color form; the shape falls back to a plain rectangle when none is given.
 */
fun Modifier.borderWithPadding(width: Dp, color: Color, shape: Shape = RectangleShape): Modifier =
    coreBorderWithPadding(width, color, shape)

/**
 * The brush form is the only one with no default shape, so every caller must pass one.
 */
fun Modifier.borderWithPadding(width: Dp, brush: Brush, shape: Shape): Modifier =
    coreBorderWithPadding(width, brush, shape)
