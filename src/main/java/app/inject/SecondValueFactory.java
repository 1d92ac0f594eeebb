/*
 * Exposes ValueModule.secondValue() as a Dagger Factory of ProvidedValue, handing out one shared
 * factory instance and failing with a NullPointerException if the module returns null.
 */
package app.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SecondValueFactory implements Factory<ProvidedValue> {
  private static final class InstanceHolder {
    private static final SecondValueFactory INSTANCE = new SecondValueFactory();
  }

  public static SecondValueFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProvidedValue provideValue() {
    return Preconditions.checkNotNull(ValueModule.secondValue(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProvidedValue get() {
    // Every get() calls ValueModule.secondValue() again; this factory caches nothing.
    return provideValue();
  }
}
