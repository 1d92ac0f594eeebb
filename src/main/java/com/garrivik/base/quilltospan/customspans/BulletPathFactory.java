/*
 * Supplies a new empty Path each time it is invoked; the single shared INSTANCE serves as the lazy
 * initializer for BulletPointSpan's bullet path.
 */
package com.garrivik.base.quilltospan.customspans;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class BulletPathFactory extends Lambda<Path> implements Function0<Path> {
    public static final BulletPathFactory INSTANCE = new BulletPathFactory();

    BulletPathFactory() {
        super(0);
    }

    @Override
    public final Path invoke() {
        return new Path();
    }
}
