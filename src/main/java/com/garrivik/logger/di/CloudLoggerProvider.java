package com.garrivik.logger.di;

import com.garrivik.logger.CloudLogger;
import com.garrivik.logger.interfaces.ILogger;

import fj.p_2;

import gj.l_2;
import gj.m_2;

import wk.a_2;

final class CloudLoggerProvider extends m_2<ILogger> implements
    p_2<a_2, tk.a_2, ILogger> {

  public static final CloudLoggerProvider INSTANCE = new CloudLoggerProvider();

  CloudLoggerProvider() {
    super(2);
  }

  /**
   * Returns a new CloudLogger on every call; ModuleConfig registers this provider for ILogger
   * under the Singleton kind.
   */
  @Override
  public final ILogger invoke(a_2 scope, tk.a_2 parametersHolder) {
    l_2.e(scope, "$this$single");
    l_2.e(parametersHolder, "it");
    return new CloudLogger();
  }
}
