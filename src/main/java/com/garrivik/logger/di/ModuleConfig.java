package com.garrivik.logger.di;

import com.garrivik.logger.interfaces.ILogger;

import fj.l_2;

import gj.m_2;
import gj.t_2;

import id.f_2;
import id.g_2;

import ok.b_2;
import ok.d_2;

import sk.a_2;

import ui.p_2;
import ui.x_2;

import vk.c_2;

// Registers the ILogger, GsonBuilder and Gson singletons of the logger module.
final class ModuleConfig extends m_2 implements l_2 {

  public static final ModuleConfig INSTANCE = new ModuleConfig();

  ModuleConfig() {
    super(1);
  }

  /**
   * Throws ClassCastException for any argument that is not an a_2, and always returns x_2.a once
   * registration is done.
   */
  @Override
  public Object invoke(Object obj) {
    a_2 module = (a_2) obj;
    invoke(module);
    return x_2.a;
  }

  /**
   * Registers ILogger, then g_2, then f_2, all with the Singleton kind and the same steps. A new
   * binding needs every step: definition, key, factory, registration, conditional add.
   */
  public final void invoke(a_2 module) {
    gj.l_2.e(module, "$this$module");
    CloudLoggerProvider cloudLoggerProvider = CloudLoggerProvider.INSTANCE;
    d_2 kind = d_2.Singleton;
    c_2.a_2 tools = c_2.e;
    ok.a_2 beanDefinition = new ok.a_2(tools.a(),
        t_2.b(ILogger.class), null, cloudLoggerProvider, kind, vi.l_2.d());
    // The key is built from the definition's c() and tools.a(), so each binding gets its key from
    // its own definition.
    String key = b_2.a(beanDefinition.c(), null, tools.a());
    qk.d_2 singleInstanceFactory = new qk.d_2(beanDefinition);
    a_2.e(module, key, singleInstanceFactory, false, 4, null);
    // The factory goes into module.b() only when module.a() is true; otherwise it is only
    // registered under the key.
    if (module.a()) {
      module.b().add(singleInstanceFactory);
    }
    new p_2(module, singleInstanceFactory);
    GsonBuilderProvider gsonBuilderProvider = GsonBuilderProvider.INSTANCE;
    ok.a_2 beanDefinition2 = new ok.a_2(tools.a(),
        t_2.b(g_2.class), null, gsonBuilderProvider, kind,
        vi.l_2.d());
    String key2 = b_2.a(beanDefinition2.c(), null, tools.a());
    qk.d_2 singleInstanceFactory2 = new qk.d_2(
        beanDefinition2);
    a_2.e(module, key2, singleInstanceFactory2, false, 4, null);
    if (module.a()) {
      module.b().add(singleInstanceFactory2);
    }
    new p_2(module, singleInstanceFactory2);
    GsonProvider gsonProvider = GsonProvider.INSTANCE;
    ok.a_2 beanDefinition3 = new ok.a_2(tools.a(),
        t_2.b(f_2.class), null, gsonProvider, kind, vi.l_2.d());
    String key3 = b_2.a(beanDefinition3.c(), null, tools.a());
    qk.d_2 singleInstanceFactory3 = new qk.d_2(
        beanDefinition3);
    a_2.e(module, key3, singleInstanceFactory3, false, 4, null);
    if (module.a()) {
      module.b().add(singleInstanceFactory3);
    }
    new p_2(module, singleInstanceFactory3);
  }
}
