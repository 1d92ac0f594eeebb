package app.inject;

import l8.b_2;
import l8.d_2;

public final class SecondValueFactory implements b_2<ProvidedValue> {
  /**
   * Initialized on first create(); the JVM runs class initialization once, so all callers get one
   * factory.
   */
  private static final class InstanceHolder {
    private static final SecondValueFactory INSTANCE = new SecondValueFactory();
  }

  public static SecondValueFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProvidedValue provideValue() {
    return d_2.c(ValueModule.secondValue(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProvidedValue get() {
    return provideValue();
  }
}
