/*
 * Exposes the regex source text of Android's built-in email address pattern.
 */
package com.garrivik.milestone.views.custom.autolink;

import android.util.Patterns;

class EmailPatterns {
    static final String emailPattern = Patterns.EMAIL_ADDRESS.pattern();
}
