/*
 * Holds a fixed list of event price steps rising from 0 to 10000000, with -1 as the final entry.
 */
@file:JvmName("EventPriceFilterKt")

package com.ixverel.beautyplastic.model.content.event

/**
 * Gaps widen from 20000 to 1000000 as prices rise, and the trailing -1 breaks the ascending order.
 */
val EVENT_PRICES = listOf(
    0,
    20000,
    40000,
    60000,
    80000,
    100000,
    150000,
    200000,
    250000,
    300000,
    400000,
    500000,
    600000,
    700000,
    800000,
    900000,
    1000000,
    1500000,
    2000000,
    2500000,
    3000000,
    3500000,
    4000000,
    5000000,
    6000000,
    7000000,
    8000000,
    9000000,
    10000000,
    -1
    )
