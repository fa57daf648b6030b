/*
 * Defines the ordered price steps, from 0 up to 10,000,000 and ending in -1, whose first and last
 * entries ReviewPriceFilter takes as its default bounds; getPriceRange returns this list.
 */
@file:JvmName("ReviewPriceFilterKt")

package com.ixverel.beautyplastic.model.content.review

/**
 * Each double converts exactly, for example 15e4 to 150000.
 */
val PRICE_RANGE: List<Int> = listOf(
    0,
    (2e4).toInt(),
    (4e4).toInt(),
    (6e4).toInt(),
    (8e4).toInt(),
    (10e4).toInt(),
    (15e4).toInt(),
    (20e4).toInt(),
    (25e4).toInt(),
    (30e4).toInt(),
    (40e4).toInt(),
    (50e4).toInt(),
    (60e4).toInt(),
    (70e4).toInt(),
    (80e4).toInt(),
    (90e4).toInt(),
    (100e4).toInt(),
    (150e4).toInt(),
    (200e4).toInt(),
    (250e4).toInt(),
    (300e4).toInt(),
    (350e4).toInt(),
    (400e4).toInt(),
    (500e4).toInt(),
    (600e4).toInt(),
    (700e4).toInt(),
    (800e4).toInt(),
    (900e4).toInt(),
    (1000e4).toInt(),
    -1
)

fun getPriceRange() = PRICE_RANGE
