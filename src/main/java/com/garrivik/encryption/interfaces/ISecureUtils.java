package com.garrivik.encryption.interfaces;

/**
 * Turns a stored app key into the value sent to the server.
 */
public interface ISecureUtils {

    String decrypt(String value);
}
