/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.garrivik.milestone.core.parser;

public class ApiServiceFactory {

}
