package com.garrivik.logger.di;

import com.garrivik.logger.utils.LocalFieldStrategy;

import fj.p_2;

import gj.l_2;
import gj.m_2;

import id.f_2;
import id.g_2;

import wk.a_2;

final class GsonProvider extends m_2<f_2> implements
    p_2<a_2, tk.a_2, f_2> {

  public static final GsonProvider INSTANCE = new GsonProvider();

  GsonProvider() {
    super(2);
  }

  /**
   * Repeats GsonBuilderProvider's chain and then calls b(); a change to either chain must be made
   * in both.
   */
  @Override
  public final f_2 invoke(a_2 scope, tk.a_2 parametersHolder) {
    l_2.e(scope, "$this$single");
    l_2.e(parametersHolder, "it");
    // modifier flags: final (16), transient (128), static (8)
    f_2 gson = new g_2().c(16, 128, 8).h(new LocalFieldStrategy())
        .b();
    l_2.d(gson, "GsonBuilder()\n          \u2026())\n            .create()");
    return gson;
  }
}
