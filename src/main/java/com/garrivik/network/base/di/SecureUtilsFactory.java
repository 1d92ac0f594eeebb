/*
 * Creates the SecureUtils that NetworkModuleDefinition binds to ISecureUtils, handing it an
 * ILogger resolved from the scope. ServiceManagerFactory consumes it in this package.
 */
package com.garrivik.network.base.di;

import com.garrivik.encryption.utils.SecureUtils;
import com.garrivik.logger.interfaces.ILogger;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.scope.Scope;
import org.koin.core.parameter.ParametersHolder;

final class SecureUtilsFactory extends Lambda<SecureUtils> implements Function2<Scope, ParametersHolder, SecureUtils> {
    public static final SecureUtilsFactory INSTANCE = new SecureUtilsFactory();

    @Override
    public final SecureUtils invoke(Scope scope, ParametersHolder parametersHolder) {
        // The ILogger must come from whichever loaded module defines it, because this module does
        // not.
        return new SecureUtils((ILogger)scope.get(Reflection.getOrCreateKotlinClass(ILogger.class), null, null));
    }

    SecureUtilsFactory() {
        super(2);
    }
}
