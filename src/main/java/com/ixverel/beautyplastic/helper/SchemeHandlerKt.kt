/*
 * The JvmName lets Java callers reach this constant through SchemeHandlerKt.
 */
@file:JvmName("SchemeHandlerKt")

package com.ixverel.beautyplastic.helper

const val SCHEME_MAIN_PREPAYMENT_LIST =
    "babi://v6/main/event/treatments?category_id=prepayment_event"
