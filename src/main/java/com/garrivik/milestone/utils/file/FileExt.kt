package com.garrivik.milestone.utils.file

import java.io.File

/**
 * Size of the file in bytes, 0 when it does not exist.
 */
fun File.getSizeInB(): Long = length()
