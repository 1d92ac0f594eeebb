package com.garrivik.base.quilltospan.utils

/**
 * Text of a Quill insert up to and including its last newline, or all of it when it has none:
 * "a\nb\nc" gives "a\nb\n".
 */
fun getAllButLastLine(text: String): String {
    val lastNewLine = text.lastIndexOf('\n')
    return if (lastNewLine < 0) text else text.substring(0, lastNewLine + 1)
}

/**
 * Text after the last newline: "a\nb\nc" gives "c".
 */
fun getLastLine(text: String): String = text.substring(text.lastIndexOf('\n') + 1)

/**
 * Drops one trailing newline from the builder, if it ends with one, and returns the builder.
 */
fun removeLastNewLine(text: StringBuilder): StringBuilder {
    if (text.endsWith("\n")) text.setLength(text.length - 1)
    return text
}
