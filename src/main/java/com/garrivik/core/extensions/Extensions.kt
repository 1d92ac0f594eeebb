/*
 * Helper extensions that turn null-aware checks on strings, collections, JSON, numbers, booleans,
 * dates and files into plain Booleans. Most of them run an optional callback when the check
 * passes. Null receivers are treated as empty or absent, so callers need no separate null test.
 * The JSON contains-helpers return the object paired with whether the key was found, which lets a
 * following ifNot run a fallback on the same object. File size helpers start from the byte length,
 * divide by 1024 per unit step and return zero for a file that does not exist.
 */
package com.garrivik.core.extensions

import android.content.Intent
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Date

/**
 * Case-sensitive match, so "TRUE" gives false; null also gives false.
 */
fun asBoolean(value: String?): Boolean = if (value == null) false else value.equals("true", false)

// Runs the action only when every requested extra is present
fun Intent.hasExtras(params: Array<String>, action: (Intent) -> Unit): Boolean {
    var result = false
    // Returns false at the first missing extra, before the action runs; an empty params array
    // passes and runs the action.
    params.forEach {
        if (!this.hasExtra(it)) {
            return result
        }
    }
    result = true
    if (result) {
        action(this)
    }
    return result
}

fun String?.isExactlySame(other: String?): Boolean {
    // Case-sensitive; two nulls are not the same, because each clause needs a non-null side.
    return (this != null && this == other) || (other != null && other == this)
}

fun String?.isExactlySame(other: String?, action: (first: String, second: String) -> Unit): Boolean {
    val result = this.isExactlySame(other)
    if (result) {
        // Both strings are non-null here, since a true result requires it.
        action(this!!, other!!)
    }
    return result
}

fun String?.isContentSame(other: String?): Boolean {
    // Ignores case, so "Abc" matches "aBC"; a null on either side gives false.
    return if (this == null || other == null)
        false
    else this.equals(other, true)
}

fun String?.isContentSame(other: String?, action: () -> Unit): Boolean {
    val result = this.isContentSame(other)
    if (result) {
        action()
    }
    return result
}

fun String?.isContentNotSame(other: String?): Boolean {
    // Because nulls never match, this is true whenever either side is null.
    return !isContentSame(other)
}

fun String?.isContentNotSame(other: String?, action: () -> Unit): Boolean {
    val result = this.isContentNotSame(other)
    if (result) {
        action()
    }
    return result
}

inline fun String?.isEmpty(action: () -> Unit): Boolean {
    // Resolves to the nullable extension below, so null counts as empty and runs the action.
    val result = isEmpty()
    if (result) {
        action()
    }
    return result
}

inline fun <T> Array<T>?.isEmpty(action: (Array<T>?) -> Unit): Boolean {
    val result = this == null || this.isEmpty()
    return if (result) {
        // The action may receive null when the array itself was null.
        action(this)
        true
    } else {
        false
    }
}

inline fun <T> Array<T>?.isNotEmpty(action: (Array<T>) -> Unit): Boolean {
    val result = !(this == null || this.isEmpty())
    return if (result) {
        action(this!!)
        true
    } else {
        false
    }
}

fun String?.isEmpty(): Boolean {
    // A string of spaces has a length above zero and so is not empty.
    return this == null || this.length == 0
}

fun String?.isNotEmpty(): Boolean {
    return !isEmpty()
}

inline fun String?.isNotEmpty(action: (String) -> Unit): Boolean {
    val result = isNotEmpty()
    return if (result) {
        action(this!!)
        true
    } else {
        false
    }
}

inline fun JSONObject?.isNotEmpty(action: (JSONObject) -> Unit): Boolean {
    // Empty means no keys; the action gets the object only when it has at least one.
    val result = this != null && this.length() > 0
    return if (result) {
        action(this!!)
        true
    } else {
        false
    }
}

inline fun <T> List<T>?.isEmpty(action: (List<T>?) -> Unit): Boolean {
    val result = this == null || this.isEmpty()
    if (result) {
        action(this)
    }
    return result
}

inline fun JSONArray?.isNotEmpty(action: (JSONArray) -> Unit): Boolean {
    val result = this != null && this.length() > 0
    return if (result) {
        action(this!!)
        true
    } else {
        false
    }
}

inline fun <T> List<T>?.isNotEmpty(action: (List<T>) -> Unit): Boolean {
    val result = !(this == null || this.isEmpty())
    if (result) {
        action(this!!)
    }
    return result
}

inline fun <T, R> Map<T, R>?.isEmpty(action: (Map<T, R>?) -> Unit): Boolean {
    val result = this == null || this.isEmpty()
    if (result) {
        action(this)
    }
    return result
}

inline fun <T, R> Map<T, R>?.isNotEmpty(action: (Map<T, R>) -> Unit): Boolean {
    val result = !(this == null || this.isEmpty())
    if (result) {
        action(this!!)
    }
    return result
}


inline fun JSONObject.containsArray(
    param: String,
    action: (JSONArray) -> Unit
): Pair<JSONObject, Boolean> {
    // Presence is tested with has, so the action runs for any value stored under the key; the
    // returned pair carries the object on to ifNot.
    val exists = this.has(param)
    if (exists) {
        action(this.optJSONArray(param))
    }
    return Pair(this, exists)
}

inline fun JSONObject.containsObject(
    param: String,
    action: (JSONObject) -> Unit
): Pair<JSONObject, Boolean> {
    val exists = this.has(param)
    if (exists) {
        action(this.optJSONObject(param))
    }
    return Pair(this, exists)
}

inline fun JSONObject.containsString(
    param: String,
    action: (String) -> Unit
): Pair<JSONObject, Boolean> {
    val exists = this.has(param)
    if (exists) {
        action(this.optString(param))
    }
    return Pair(this, exists)
}

inline fun JSONObject.containsInt(
    param: String,
    action: (Int) -> Unit
): Pair<JSONObject, Boolean> {
    val exists = this.has(param)
    if (exists) {
        // A present but non-numeric value reaches the action as optInt's fallback of 0.
        action(this.optInt(param))
    }
    return Pair(this, exists)
}

inline fun JSONObject.containsLong(
    param: String,
    action: (Long) -> Unit
): Pair<JSONObject, Boolean> {
    val exists = this.has(param)
    if (exists) {
        action(this.optLong(param))
    }
    return Pair(this, exists)
}

inline fun JSONObject.containsBoolean(
    param: String,
    action: (Boolean) -> Unit
): Pair<JSONObject, Boolean> {
    val exists = this.has(param)
    if (exists) {
        action(this.optBoolean(param))
    }
    return Pair(this, exists)
}

inline fun JSONObject.containsDouble(
    param: String,
    action: (Double) -> Unit
): Pair<JSONObject, Boolean> {
    val exists = this.has(param)
    if (exists) {
        action(this.optDouble(param))
    }
    return Pair(this, exists)
}

// Runs the action with the object when the preceding contains-check found no key
inline fun Pair<JSONObject, Boolean>.ifNot(action: (JSONObject) -> Unit) {
    // second is the found flag from a contains-helper, so this runs only when the key was absent.
    if (!this.second) {
        action(this.first)
    }
}


/**
 * A null collection counts as size 0.
 */
fun <T> findSize(collection: Collection<T>?): Int = collection?.size ?: 0

infix fun Int.isSame(other: Int): Boolean {
    return this == other
}

inline fun Int.isSame(other: Int, action: () -> Unit): Boolean {
    val result = this.isSame(other)
    if (result) {
        action()
    }
    return result
}

fun Boolean?.isTrue(): Boolean {
    // Null yields false here and in isFalse, so neither is the negation of the other.
    return this != null && this
}

fun Boolean?.isFalse(): Boolean {
    return this != null && !this
}


inline infix fun Boolean.then(action: () -> Unit): Boolean {
    // Returns the receiver unchanged so checks can be chained, for example cond.then { a }.ifNot {
    // b }.
    if (this) {
        action()
    }
    return this
}

inline fun Boolean.ifNot(action: () -> Unit): Boolean {
    if (!this) {
        action()
    }
    return this
}


fun Date?.compare(date: Date?): Int {
    return when {
        // When both are null this branch wins, so two nulls compare as -1, not 0.
        this == null -> -1 // this < anything
        date == null -> 1  // anything > null
        else -> compareTo(date)
    }
}

/**
 * A missing file yields 0.0 rather than an exception.
 */
private fun File.getSize(): Double = if (exists()) length().toDouble() else 0.0
fun File.getFileExtension(): String? {
    // Takes the text after the last dot, so "a.tar.gz" gives "gz"; with no dot, lastIndexOf is -1
    // and the whole name comes back.
    return try { name.substring(name.lastIndexOf(".")+1) } catch (e: Exception){
        null
    }
}

/**
 * Each step divides by 1024, so 1,048,576 bytes give 1024.0 KB and 1.0 MB.
 */
fun File.getSizeInKB(): Double = getSize() / 1024
fun File.getSizeInB(): Long = if (exists()) length() else 0L
fun File.getSizeInMB(): Double = getSizeInKB() / 1024
fun File.getSizeInGB(): Double = getSizeInMB() / 1024
fun File.getSizeInTB(): Double = getSizeInGB() / 1024

/**
 * Unformatted double text, so 500 bytes give "500.0" and sizeStrWithBytes gives "500.0B".
 */
fun File.sizeStr(): String = getSize().toString()
fun File.sizeStrWithBytes(): String = sizeStr() + "B"
/**
 * Formats with the default locale and rounds half up; 1536 bytes at precision 0 become "2", and at
 * precision 1 become "1.5".
 */
fun File.sizeStrInKb(precision: Int = 0): String = String.format("%.${precision}f", getSizeInKB())
fun File.sizeStrWithKb(precision: Int = 0): String = sizeStrInKb(precision) + "KB"
fun File.sizeStrInMb(precision: Int = 0): String = String.format("%.${precision}f", getSizeInMB())
fun File.sizeStrWithMb(precision: Int = 0): String = sizeStrInMb(precision) + "MB"
fun File.sizeStrInGb(precision: Int = 0): String = String.format("%.${precision}f", getSizeInGB())
fun File.sizeStrWithGb(precision: Int = 0): String = sizeStrInGb(precision) + "GB"

fun File.isValidImageFile(): Boolean {
    val ext = getFileExtension()
    // Compares only the text after the last dot, ignoring case.
    return ext != null && (ext.equals("jpg", true) || ext.equals("png", true) ||
            ext.equals("jpeg", true) || ext.equals("gif", true) ||
            ext.equals("webp", true))
}

fun File.isValidVideoFile(): Boolean {
    val ext = getFileExtension()
    // A null extension makes equals false; the match ignores case, so "MP4" passes.
    return ext.equals("mp4", true)
}
