/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.garrivik.milestone.adapters;

public final class AskBotBindHolderStub {
}
