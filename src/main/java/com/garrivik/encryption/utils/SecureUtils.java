package com.garrivik.encryption.utils;

import com.garrivik.encryption.interfaces.ISecureUtils;
import com.garrivik.logger.interfaces.ILogger;

/**
 * ISecureUtils of the network module. The keys are used as they are written in the code: decrypt
 * returns its argument unchanged.
 */
public class SecureUtils implements ISecureUtils {

    private final ILogger logger;

    public SecureUtils(ILogger logger) {
        this.logger = logger;
    }

    @Override
    public String decrypt(String value) {
        return value;
    }
}
