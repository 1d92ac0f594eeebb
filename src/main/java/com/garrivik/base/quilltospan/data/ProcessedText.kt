/*
 * Holds parsed text blocks together with a spannable string builder.
 */
package com.garrivik.base.quilltospan.data

import android.text.SpannableStringBuilder

internal data class ProcessedText constructor(val blockList: ArrayList<TextBlock>, val spannable: SpannableStringBuilder)
