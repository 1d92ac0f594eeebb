package com.garrivik.quilltospan.utils

/**
 * Receiver-style forms of com.garrivik.base.quilltospan.utils, as this older parser calls them.
 */
fun String.getAllButLastLine(): String = com.garrivik.base.quilltospan.utils.getAllButLastLine(this)

fun String.getLastLine(): String = com.garrivik.base.quilltospan.utils.getLastLine(this)

fun StringBuilder.removeLastNewLine(): StringBuilder = com.garrivik.base.quilltospan.utils.removeLastNewLine(this)
