/*
 * Exposes ValueModule.firstValue() as a Dagger Factory of ProvidedValue; one shared factory
 * instance serves all callers, and a null result fails with a NullPointerException.
 */
package app.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirstValueFactory implements Factory<ProvidedValue> {
  private static final class InstanceHolder {
    /**
     * Built once, when create() first reads this holder class.
     */
    private static final FirstValueFactory INSTANCE = new FirstValueFactory();
  }

  public static FirstValueFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProvidedValue provideValue() {
    return Preconditions.checkNotNull(ValueModule.firstValue(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ProvidedValue get() {
    return provideValue();
  }
}
