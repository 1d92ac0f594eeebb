/*
 * Builds the Koin module once at class load, and ModuleConfig fills it with the logger bindings.
 */
package com.garrivik.logger.di;

import org.koin.dsl.ModuleDSLKt;
import org.koin.core.module.Module;

public final class LoggerModuleKt {

  private static final Module loggerModule = ModuleDSLKt.module(false, ModuleConfig.INSTANCE);

  public static final Module getLoggerModule() {
    return loggerModule;
  }
}
