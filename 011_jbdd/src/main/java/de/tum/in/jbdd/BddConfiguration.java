package de.tum.in.jbdd;

import org.immutables.value.Value;

/**
 * Settings of a BDD: the size of its node table, the sizes of the operation caches (node table
 * size divided by the divider), how the table grows and how unused nodes are collected.
 * {@link ImmutableBddConfiguration} is the generated value class.
 */
@Value.Immutable
public abstract class BddConfiguration {
  /** Number of nodes the node table starts with. */
  @Value.Default
  public int initialSize() {
    // With 1024 nodes the binary cache holds 1024 / 32 = 32 entries and the ternary cache holds
    // 1024 / 64 = 16.
    return 1024;
  }

  /** The cache of binary operations (and, or, ...) holds table size / this divider entries. */
  @Value.Default
  public int cacheBinaryDivider() {
    return 32;
  }

  /** The cache of satisfying assignment counts holds table size / this divider entries. */
  @Value.Default
  public int cacheSatisfactionDivider() {
    return 64;
  }

  /** The cache of ternary operations (if-then-else) holds table size / this divider entries. */
  @Value.Default
  public int cacheTernaryDivider() {
    return 64;
  }

  /** The cache of negations holds table size / this divider entries. */
  @Value.Default
  public int cacheNegationDivider() {
    return 32;
  }

  /** The cache of compositions holds table size / this divider entries. */
  @Value.Default
  public int cacheComposeDivider() {
    return 64;
  }

  /** Whether the table's statistics are logged when the program ends. */
  @Value.Default
  public boolean logStatisticsOnShutdown() {
    return false;
  }

  /** Share of free nodes below which a collection is followed by growing the table. */
  @Value.Default
  public double minimumFreeNodePercentageAfterGc() {
    // 0.2 of 1024 nodes is about 205 free nodes.
    return 0.2;
  }

  /** Factor by which the node table grows. */
  @Value.Default
  public double growthFactor() {
    // 2.0 grows 1024 nodes to 2048.
    return 2.0;
  }

  /** Whether unreferenced nodes are collected before the table grows. */
  @Value.Default
  public boolean useGarbageCollection() {
    // With this false the table only grows, never collects first.
    return true;
  }

  /** Whether each operation checks that it runs on the thread that owns the BDD. */
  @Value.Default
  public boolean threadSafetyCheck() {
    // Off by default, so by default nothing checks which thread calls.
    return false;
  }
}
