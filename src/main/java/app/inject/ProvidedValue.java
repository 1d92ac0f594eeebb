package app.inject;

/**
 * The value that ValueModule provides; FirstValueFactory and SecondValueFactory hand it out.
 */
public final class ProvidedValue {
}
