/*
 * Builds the Gson that Koin resolves for the Gson type, leaving out fields marked final, transient
 * or static and any field that LocalFieldStrategy skips, which are those annotated with
 * LocalField.
 */
package com.garrivik.logger.di;

import com.garrivik.logger.utils.LocalFieldStrategy;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class GsonProvider extends Lambda<Gson> implements
    Function2<Scope, ParametersHolder, Gson> {

  public static final GsonProvider INSTANCE = new GsonProvider();

  GsonProvider() {
    // The 2 is the arity and matches invoke's scope and parameters arguments.
    super(2);
  }

  /**
   * Repeats GsonBuilderProvider's chain and then calls create(); a change to either chain must be made
   * in both.
   */
  @Override
  public final Gson invoke(Scope scope, ParametersHolder parametersHolder) {
    Intrinsics.checkNotNullParameter(scope, "$this$single");
    Intrinsics.checkNotNullParameter(parametersHolder, "it");
    // modifier flags: final (16), transient (128), static (8)
    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(16, 128, 8).setExclusionStrategies(new LocalFieldStrategy())
        .create();
    // Fails fast if create() gives null; the message text only names the expression that produced
    // the value.
    Intrinsics.checkNotNullExpressionValue(gson, "GsonBuilder()\n          \u2026())\n            .create()");
    return gson;
  }
}
