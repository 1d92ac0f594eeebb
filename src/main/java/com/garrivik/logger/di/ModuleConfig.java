package com.garrivik.logger.di;

import com.garrivik.logger.interfaces.ILogger;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.definition.Kind;

import org.koin.core.module.Module;

import kotlin.Pair;
import kotlin.Unit;

import org.koin.core.registry.ScopeRegistry;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;

// Registers the ILogger, GsonBuilder and Gson singletons of the logger module.
final class ModuleConfig extends Lambda implements Function1 {

  public static final ModuleConfig INSTANCE = new ModuleConfig();

  ModuleConfig() {
    super(1);
  }

  /**
   * Throws ClassCastException for any argument that is not a Module, and always returns Unit.INSTANCE once
   * registration is done.
   */
  @Override
  public Object invoke(Object obj) {
    Module module = (Module) obj;
    invoke(module);
    return Unit.INSTANCE;
  }

  /**
   * Registers ILogger, then GsonBuilder, then Gson, all with the Singleton kind and the same steps. A new
   * binding needs every step: definition, key, factory, registration, conditional add.
   */
  public final void invoke(Module module) {
    Intrinsics.checkNotNullParameter(module, "$this$module");
    CloudLoggerProvider cloudLoggerProvider = CloudLoggerProvider.INSTANCE;
    Kind kind = Kind.Singleton;
    ScopeRegistry.Companion tools = ScopeRegistry.Companion;
    BeanDefinition loggerDefinition = new BeanDefinition(tools.getRootScopeQualifier(),
        Reflection.getOrCreateKotlinClass(ILogger.class), null, cloudLoggerProvider, kind, CollectionsKt.emptyList());
    // The key is built from the definition's getPrimaryType() and tools.getRootScopeQualifier(), so each binding gets its key from
    // its own definition.
    String loggerKey = BeanDefinitionKt.indexKey(loggerDefinition.getPrimaryType(), null, tools.getRootScopeQualifier());
    SingleInstanceFactory loggerFactory = new SingleInstanceFactory(loggerDefinition);
    module.saveMapping(loggerKey, loggerFactory);
    // The factory goes into module.getEagerInstances() only when module.get_createdAtStart() is true; otherwise it is only
    // registered under the key.
    if (module.get_createdAtStart()) {
      module.getEagerInstances().add(loggerFactory);
    }
    new Pair(module, loggerFactory);
    GsonBuilderProvider gsonBuilderProvider = GsonBuilderProvider.INSTANCE;
    BeanDefinition gsonBuilderDefinition = new BeanDefinition(tools.getRootScopeQualifier(),
        Reflection.getOrCreateKotlinClass(GsonBuilder.class), null, gsonBuilderProvider, kind,
        CollectionsKt.emptyList());
    String gsonBuilderKey = BeanDefinitionKt.indexKey(gsonBuilderDefinition.getPrimaryType(), null, tools.getRootScopeQualifier());
    SingleInstanceFactory gsonBuilderFactory = new SingleInstanceFactory(
        gsonBuilderDefinition);
    module.saveMapping(gsonBuilderKey, gsonBuilderFactory);
    if (module.get_createdAtStart()) {
      module.getEagerInstances().add(gsonBuilderFactory);
    }
    new Pair(module, gsonBuilderFactory);
    GsonProvider gsonProvider = GsonProvider.INSTANCE;
    BeanDefinition gsonDefinition = new BeanDefinition(tools.getRootScopeQualifier(),
        Reflection.getOrCreateKotlinClass(Gson.class), null, gsonProvider, kind, CollectionsKt.emptyList());
    String gsonKey = BeanDefinitionKt.indexKey(gsonDefinition.getPrimaryType(), null, tools.getRootScopeQualifier());
    SingleInstanceFactory gsonFactory = new SingleInstanceFactory(
        gsonDefinition);
    module.saveMapping(gsonKey, gsonFactory);
    if (module.get_createdAtStart()) {
      module.getEagerInstances().add(gsonFactory);
    }
    new Pair(module, gsonFactory);
  }
}
