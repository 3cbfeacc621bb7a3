/*
 * Shows the generated immutable configuration at work: a builder sets one value, a with-method
 * returns a changed copy while the original keeps its value, unset values come from the defaults,
 * and copyOf of an immutable instance returns that same instance.
 */
package de.tum.in.jbdd;

/**
 * Example: builds a configuration, changes one value, reads the defaults and copies it.
 */
public final class ConfigurationExample {
  public static void main(String[] args) {
    ImmutableBddConfiguration config = ImmutableBddConfiguration.builder().initialSize(4096).build();
    System.out.println("built:   " + config);
    ImmutableBddConfiguration larger = config.withGrowthFactor(4.0);
    System.out.println("changed: " + larger);
    System.out.println("defaults: cacheBinaryDivider=" + config.cacheBinaryDivider()
        + " useGarbageCollection=" + config.useGarbageCollection());
    ImmutableBddConfiguration copy = ImmutableBddConfiguration.copyOf(larger);
    System.out.println("copyOf returns the same immutable instance: " + (copy == larger));
  }
}
