package com.garrivik.logger.di;

import com.garrivik.logger.utils.LocalFieldStrategy;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.gson.GsonBuilder;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class GsonBuilderProvider extends Lambda<GsonBuilder> implements
    Function2<Scope, ParametersHolder, GsonBuilder> {

  public static final GsonBuilderProvider INSTANCE = new GsonBuilderProvider();

  GsonBuilderProvider() {
    super(2);
  }

  /**
   * Keep this chain identical to GsonProvider's, which runs the same calls and then create(); otherwise
   * the two bindings drift apart.
   */
  @Override
  public final GsonBuilder invoke(Scope scope, ParametersHolder parametersHolder) {
    Intrinsics.checkNotNullParameter(scope, "$this$single");
    Intrinsics.checkNotNullParameter(parametersHolder, "it");
    // modifier flags: final (16), transient (128), static (8)
    GsonBuilder builder = new GsonBuilder().excludeFieldsWithModifiers(16, 128, 8).setExclusionStrategies(new LocalFieldStrategy());
    Intrinsics.checkNotNullExpressionValue(builder, "GsonBuilder()\n          \u2026ies(LocalFieldStrategy())");
    return builder;
  }
}
