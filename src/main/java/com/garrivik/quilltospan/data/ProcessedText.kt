/*
 * Holds a list of text blocks together with a spannable string builder.
 */
package com.garrivik.quilltospan.data

import android.text.SpannableStringBuilder

data class ProcessedText(
    val blockList: ArrayList<TextBlock>,
    val spannable: SpannableStringBuilder
)
