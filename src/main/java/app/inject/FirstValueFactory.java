package app.inject;

import l8.b_2;
import l8.d_2;

public final class FirstValueFactory implements b_2<ProvidedValue> {
  /**
   * Loaded on first create(); JVM class initialization runs once, so every caller shares this
   * instance.
   */
  private static final class InstanceHolder {
    private static final FirstValueFactory INSTANCE = new FirstValueFactory();
  }

  public static FirstValueFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProvidedValue provideValue() {
    return d_2.c(ValueModule.firstValue(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProvidedValue get() {
    return provideValue();
  }
}
