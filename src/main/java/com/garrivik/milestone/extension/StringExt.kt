/*
 * String extensions that decode a few HTML entities, match without case, splice text in, strip
 * phone formatting and capitalize the first letter; each returns a new string and leaves the
 * receiver untouched.
 */
package com.garrivik.milestone.extension

import com.garrivik.milestone.utils.SCLogsManager
import java.util.Locale

/**
 * Matches every character other than a digit, underscore or plus, so "(555) 12-34" becomes
 * "5551234".
 */
private val PHONE_REGEX = "[^0-9_+]".toRegex()

/**
 * Order matters: &amp; is decoded after &lt; and &gt; but before the rest, so "&amp;lt;" ends as
 * "&lt;" while "&amp;quot;" ends as a quote.
 */
fun String.getHtmlStr(): String {
    var returnText = this
    try {
        returnText = returnText.replace("&lt;".toRegex(), "<")
        returnText = returnText.replace("&gt;".toRegex(), ">")
        returnText = returnText.replace("&amp;".toRegex(), "&")
        returnText = returnText.replace("&nbsp;".toRegex(), " ")
        returnText = returnText.replace("&apos;".toRegex(), "'")
        returnText = returnText.replace("&quot;".toRegex(), "\"")
    } catch (ex: Exception) {
        SCLogsManager.getSCLogger().logWarn(ex)
    }

    return returnText
}

fun String.containsIgnoreCase(value: CharSequence): Boolean =
        this.lowercase(Locale.getDefault()).contains(value.toString().lowercase(Locale.getDefault()))

/**
 * Requires 0 <= index <= length, else substring throws; an index equal to length appends the text.
 */
fun String.insert(index: Int, text: String): String =
        substring(0, index) + text + substring(index, length)

fun String.removePhoneFormatting() = this.replace(PHONE_REGEX, "")

/**
 * Trims first, so " ab " gives "Ab", while an empty or all-blank string gives "".
 */
fun String.upperCaseFirstLetter() = this.trim().let {
    when {
        it.length == 1 -> it.uppercase(Locale.getDefault())
        it.length > 1 -> it[0].uppercaseChar() + it.substring(1, it.length)
        else -> ""
    }
}
