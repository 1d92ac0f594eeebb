package com.garrivik.logger.di;

import com.garrivik.logger.utils.LocalFieldStrategy;

import fj.p_2;

import gj.l_2;
import gj.m_2;

import id.g_2;

import wk.a_2;

final class GsonBuilderProvider extends m_2<g_2> implements
    p_2<a_2, tk.a_2, g_2> {

  public static final GsonBuilderProvider INSTANCE = new GsonBuilderProvider();

  GsonBuilderProvider() {
    super(2);
  }

  /**
   * Keep this chain identical to GsonProvider's, which runs the same calls and then b(); otherwise
   * the two bindings drift apart.
   */
  @Override
  public final g_2 invoke(a_2 scope, tk.a_2 parametersHolder) {
    l_2.e(scope, "$this$single");
    l_2.e(parametersHolder, "it");
    // modifier flags: final (16), transient (128), static (8)
    g_2 builder = new g_2().c(16, 128, 8).h(new LocalFieldStrategy());
    l_2.d(builder, "GsonBuilder()\n          \u2026ies(LocalFieldStrategy())");
    return builder;
  }
}
