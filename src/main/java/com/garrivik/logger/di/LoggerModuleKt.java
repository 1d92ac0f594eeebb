package com.garrivik.logger.di;

import yk.a_2;

public final class LoggerModuleKt {

  /**
   * Created once when the class loads; getLoggerModule always returns this same instance.
   */
  private static final sk.a_2 loggerModule = a_2.b(false, ModuleConfig.INSTANCE, 1,
      null);

  public static final sk.a_2 getLoggerModule() {
    return loggerModule;
  }
}
