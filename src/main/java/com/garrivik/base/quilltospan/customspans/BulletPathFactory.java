package com.garrivik.base.quilltospan.customspans;

import android.graphics.Path;

import fj.a_2;

import gj.m_2;

/**
 * Returns a new empty Path on each invoke; it is the initializer for the bullet path.
 */
final class BulletPathFactory extends m_2<Path> implements a_2<Path> {
    public static final BulletPathFactory INSTANCE = new BulletPathFactory();

    BulletPathFactory() {
        super(0);
    }

    @Override
    public final Path invoke() {
        return new Path();
    }
}
