/*
 * Holds an optional list of string arrays, which is null until assigned.
 */
package com.ixverel.beautyplastic.model.content.event

import java.util.ArrayList

class Categories {

    private var data: ArrayList<Array<String>>? = null
}
