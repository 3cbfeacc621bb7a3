/*
 * Checks the generated ImmutableBddConfiguration against the defaults declared in
 * BddConfiguration: the builder and with-methods change only the value they name, and copyOf turns
 * any subclass into an immutable instance.
 */
package de.tum.in.jbdd;

import static org.junit.Assert.*;

import org.junit.Test;

public class BddConfigurationTest {
  @Test
  public void builderSetsOneValueAndKeepsTheDefaults() {
    ImmutableBddConfiguration config = ImmutableBddConfiguration.builder().initialSize(4096).build();
    assertEquals(4096, config.initialSize());
    assertEquals(32, config.cacheBinaryDivider());
    assertEquals(2.0, config.growthFactor(), 0);
    assertTrue(config.useGarbageCollection());
    assertFalse(config.threadSafetyCheck());

    ImmutableBddConfiguration changed = config.withCacheBinaryDivider(8);
    assertEquals(8, changed.cacheBinaryDivider());
    assertEquals(32, config.cacheBinaryDivider());
    // A with-call that sets the value already held returns the same instance.
    assertSame(changed, changed.withCacheBinaryDivider(8));
    assertNotEquals(config, changed);
    // Rebuilding from changed with 32 restored is equal to config, so equality compares values,
    // not identity.
    assertEquals(config, ImmutableBddConfiguration.builder().from(changed).cacheBinaryDivider(32).build());
  }

  @Test
  public void copyOfTakesAnyConfigurationAndRefusesNull() {
    // The anonymous subclass overrides only initialSize; copyOf takes every other value from the
    // declared defaults, for example 64 for the ternary divider.
    BddConfiguration plain = new BddConfiguration() {
      @Override
      public int initialSize() {
        return 10;
      }
    };
    ImmutableBddConfiguration copy = ImmutableBddConfiguration.copyOf(plain);
    assertEquals(10, copy.initialSize());
    assertEquals(64, copy.cacheTernaryDivider());
    assertSame(copy, ImmutableBddConfiguration.copyOf(copy));
    try {
      ImmutableBddConfiguration.copyOf(null);
      fail();
    } catch (NullPointerException expected) {
    }
  }
}
