package app.inject;

/**
 * Provides the two values that FirstValueFactory and SecondValueFactory return.
 */
public final class ValueModule {

  private ValueModule() {
  }

  public static ProvidedValue firstValue() {
    return new ProvidedValue();
  }

  public static ProvidedValue secondValue() {
    return new ProvidedValue();
  }
}
