/*
 * Supplies the ILogger for the module's singleton binding: Koin calls invoke with the resolving
 * scope and its parameters, and each call returns a new CloudLogger.
 */
package com.garrivik.logger.di;

import com.garrivik.logger.CloudLogger;
import com.garrivik.logger.interfaces.ILogger;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class CloudLoggerProvider extends Lambda<ILogger> implements
    Function2<Scope, ParametersHolder, ILogger> {

  public static final CloudLoggerProvider INSTANCE = new CloudLoggerProvider();

  CloudLoggerProvider() {
    // The 2 is the arity and matches the two arguments invoke takes.
    super(2);
  }

  @Override
  public final ILogger invoke(Scope scope, ParametersHolder parametersHolder) {
    Intrinsics.checkNotNullParameter(scope, "$this$single");
    Intrinsics.checkNotNullParameter(parametersHolder, "it");
    // Neither argument is used past the null checks above.
    return new CloudLogger();
  }
}
