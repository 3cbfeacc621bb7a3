package de.tum.in.jbdd;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link BddConfiguration}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableBddConfiguration.builder()}.
 */
@Generated(from = "BddConfiguration", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableBddConfiguration extends BddConfiguration {
  private final int initialSize;
  private final int cacheBinaryDivider;
  private final int cacheSatisfactionDivider;
  private final int cacheTernaryDivider;
  private final int cacheNegationDivider;
  private final int cacheComposeDivider;
  private final boolean logStatisticsOnShutdown;
  private final double minimumFreeNodePercentageAfterGc;
  private final double growthFactor;
  private final boolean useGarbageCollection;
  private final boolean threadSafetyCheck;

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "BddConfiguration", generator = "Immutables")
  private final class InitShim {
    private byte initialSizeBuildStage = STAGE_UNINITIALIZED;
    private int initialSize;

    int initialSize() {
      if (initialSizeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (initialSizeBuildStage == STAGE_UNINITIALIZED) {
        initialSizeBuildStage = STAGE_INITIALIZING;
        this.initialSize = ImmutableBddConfiguration.super.initialSize();
        initialSizeBuildStage = STAGE_INITIALIZED;
      }
      return this.initialSize;
    }

    void initialSize(int initialSize) {
      this.initialSize = initialSize;
      initialSizeBuildStage = STAGE_INITIALIZED;
    }

    private byte cacheBinaryDividerBuildStage = STAGE_UNINITIALIZED;
    private int cacheBinaryDivider;

    int cacheBinaryDivider() {
      if (cacheBinaryDividerBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (cacheBinaryDividerBuildStage == STAGE_UNINITIALIZED) {
        cacheBinaryDividerBuildStage = STAGE_INITIALIZING;
        this.cacheBinaryDivider = ImmutableBddConfiguration.super.cacheBinaryDivider();
        cacheBinaryDividerBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheBinaryDivider;
    }

    void cacheBinaryDivider(int cacheBinaryDivider) {
      this.cacheBinaryDivider = cacheBinaryDivider;
      cacheBinaryDividerBuildStage = STAGE_INITIALIZED;
    }

    private byte cacheSatisfactionDividerBuildStage = STAGE_UNINITIALIZED;
    private int cacheSatisfactionDivider;

    int cacheSatisfactionDivider() {
      if (cacheSatisfactionDividerBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (cacheSatisfactionDividerBuildStage == STAGE_UNINITIALIZED) {
        cacheSatisfactionDividerBuildStage = STAGE_INITIALIZING;
        this.cacheSatisfactionDivider = ImmutableBddConfiguration.super.cacheSatisfactionDivider();
        cacheSatisfactionDividerBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSatisfactionDivider;
    }

    void cacheSatisfactionDivider(int cacheSatisfactionDivider) {
      this.cacheSatisfactionDivider = cacheSatisfactionDivider;
      cacheSatisfactionDividerBuildStage = STAGE_INITIALIZED;
    }

    private byte cacheTernaryDividerBuildStage = STAGE_UNINITIALIZED;
    private int cacheTernaryDivider;

    int cacheTernaryDivider() {
      if (cacheTernaryDividerBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (cacheTernaryDividerBuildStage == STAGE_UNINITIALIZED) {
        cacheTernaryDividerBuildStage = STAGE_INITIALIZING;
        this.cacheTernaryDivider = ImmutableBddConfiguration.super.cacheTernaryDivider();
        cacheTernaryDividerBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheTernaryDivider;
    }

    void cacheTernaryDivider(int cacheTernaryDivider) {
      this.cacheTernaryDivider = cacheTernaryDivider;
      cacheTernaryDividerBuildStage = STAGE_INITIALIZED;
    }

    private byte cacheNegationDividerBuildStage = STAGE_UNINITIALIZED;
    private int cacheNegationDivider;

    int cacheNegationDivider() {
      if (cacheNegationDividerBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (cacheNegationDividerBuildStage == STAGE_UNINITIALIZED) {
        cacheNegationDividerBuildStage = STAGE_INITIALIZING;
        this.cacheNegationDivider = ImmutableBddConfiguration.super.cacheNegationDivider();
        cacheNegationDividerBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheNegationDivider;
    }

    void cacheNegationDivider(int cacheNegationDivider) {
      this.cacheNegationDivider = cacheNegationDivider;
      cacheNegationDividerBuildStage = STAGE_INITIALIZED;
    }

    private byte cacheComposeDividerBuildStage = STAGE_UNINITIALIZED;
    private int cacheComposeDivider;

    int cacheComposeDivider() {
      if (cacheComposeDividerBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (cacheComposeDividerBuildStage == STAGE_UNINITIALIZED) {
        cacheComposeDividerBuildStage = STAGE_INITIALIZING;
        this.cacheComposeDivider = ImmutableBddConfiguration.super.cacheComposeDivider();
        cacheComposeDividerBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheComposeDivider;
    }

    void cacheComposeDivider(int cacheComposeDivider) {
      this.cacheComposeDivider = cacheComposeDivider;
      cacheComposeDividerBuildStage = STAGE_INITIALIZED;
    }

    private byte logStatisticsOnShutdownBuildStage = STAGE_UNINITIALIZED;
    private boolean logStatisticsOnShutdown;

    boolean logStatisticsOnShutdown() {
      if (logStatisticsOnShutdownBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (logStatisticsOnShutdownBuildStage == STAGE_UNINITIALIZED) {
        logStatisticsOnShutdownBuildStage = STAGE_INITIALIZING;
        this.logStatisticsOnShutdown = ImmutableBddConfiguration.super.logStatisticsOnShutdown();
        logStatisticsOnShutdownBuildStage = STAGE_INITIALIZED;
      }
      return this.logStatisticsOnShutdown;
    }

    void logStatisticsOnShutdown(boolean logStatisticsOnShutdown) {
      this.logStatisticsOnShutdown = logStatisticsOnShutdown;
      logStatisticsOnShutdownBuildStage = STAGE_INITIALIZED;
    }

    private byte minimumFreeNodePercentageAfterGcBuildStage = STAGE_UNINITIALIZED;
    private double minimumFreeNodePercentageAfterGc;

    double minimumFreeNodePercentageAfterGc() {
      if (minimumFreeNodePercentageAfterGcBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (minimumFreeNodePercentageAfterGcBuildStage == STAGE_UNINITIALIZED) {
        minimumFreeNodePercentageAfterGcBuildStage = STAGE_INITIALIZING;
        this.minimumFreeNodePercentageAfterGc = ImmutableBddConfiguration.super.minimumFreeNodePercentageAfterGc();
        minimumFreeNodePercentageAfterGcBuildStage = STAGE_INITIALIZED;
      }
      return this.minimumFreeNodePercentageAfterGc;
    }

    void minimumFreeNodePercentageAfterGc(double minimumFreeNodePercentageAfterGc) {
      this.minimumFreeNodePercentageAfterGc = minimumFreeNodePercentageAfterGc;
      minimumFreeNodePercentageAfterGcBuildStage = STAGE_INITIALIZED;
    }

    private byte growthFactorBuildStage = STAGE_UNINITIALIZED;
    private double growthFactor;

    double growthFactor() {
      if (growthFactorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (growthFactorBuildStage == STAGE_UNINITIALIZED) {
        growthFactorBuildStage = STAGE_INITIALIZING;
        this.growthFactor = ImmutableBddConfiguration.super.growthFactor();
        growthFactorBuildStage = STAGE_INITIALIZED;
      }
      return this.growthFactor;
    }

    void growthFactor(double growthFactor) {
      this.growthFactor = growthFactor;
      growthFactorBuildStage = STAGE_INITIALIZED;
    }

    private byte useGarbageCollectionBuildStage = STAGE_UNINITIALIZED;
    private boolean useGarbageCollection;

    boolean useGarbageCollection() {
      if (useGarbageCollectionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (useGarbageCollectionBuildStage == STAGE_UNINITIALIZED) {
        useGarbageCollectionBuildStage = STAGE_INITIALIZING;
        this.useGarbageCollection = ImmutableBddConfiguration.super.useGarbageCollection();
        useGarbageCollectionBuildStage = STAGE_INITIALIZED;
      }
      return this.useGarbageCollection;
    }

    void useGarbageCollection(boolean useGarbageCollection) {
      this.useGarbageCollection = useGarbageCollection;
      useGarbageCollectionBuildStage = STAGE_INITIALIZED;
    }

    private byte threadSafetyCheckBuildStage = STAGE_UNINITIALIZED;
    private boolean threadSafetyCheck;

    boolean threadSafetyCheck() {
      if (threadSafetyCheckBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (threadSafetyCheckBuildStage == STAGE_UNINITIALIZED) {
        threadSafetyCheckBuildStage = STAGE_INITIALIZING;
        this.threadSafetyCheck = ImmutableBddConfiguration.super.threadSafetyCheck();
        threadSafetyCheckBuildStage = STAGE_INITIALIZED;
      }
      return this.threadSafetyCheck;
    }

    void threadSafetyCheck(boolean threadSafetyCheck) {
      this.threadSafetyCheck = threadSafetyCheck;
      threadSafetyCheckBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (initialSizeBuildStage == STAGE_INITIALIZING) attributes.add("initialSize");
      if (cacheBinaryDividerBuildStage == STAGE_INITIALIZING) attributes.add("cacheBinaryDivider");
      if (cacheSatisfactionDividerBuildStage == STAGE_INITIALIZING) attributes.add("cacheSatisfactionDivider");
      if (cacheTernaryDividerBuildStage == STAGE_INITIALIZING) attributes.add("cacheTernaryDivider");
      if (cacheNegationDividerBuildStage == STAGE_INITIALIZING) attributes.add("cacheNegationDivider");
      if (cacheComposeDividerBuildStage == STAGE_INITIALIZING) attributes.add("cacheComposeDivider");
      if (logStatisticsOnShutdownBuildStage == STAGE_INITIALIZING) attributes.add("logStatisticsOnShutdown");
      if (minimumFreeNodePercentageAfterGcBuildStage == STAGE_INITIALIZING) attributes.add("minimumFreeNodePercentageAfterGc");
      if (growthFactorBuildStage == STAGE_INITIALIZING) attributes.add("growthFactor");
      if (useGarbageCollectionBuildStage == STAGE_INITIALIZING) attributes.add("useGarbageCollection");
      if (threadSafetyCheckBuildStage == STAGE_INITIALIZING) attributes.add("threadSafetyCheck");
      return "Cannot build BddConfiguration, attribute initializers form cycle " + attributes;
    }
  }

  private ImmutableBddConfiguration(ImmutableBddConfiguration.Builder builder) {
    if (builder.initialSizeIsSet()) {
      initShim.initialSize(builder.initialSize);
    }
    if (builder.cacheBinaryDividerIsSet()) {
      initShim.cacheBinaryDivider(builder.cacheBinaryDivider);
    }
    if (builder.cacheSatisfactionDividerIsSet()) {
      initShim.cacheSatisfactionDivider(builder.cacheSatisfactionDivider);
    }
    if (builder.cacheTernaryDividerIsSet()) {
      initShim.cacheTernaryDivider(builder.cacheTernaryDivider);
    }
    if (builder.cacheNegationDividerIsSet()) {
      initShim.cacheNegationDivider(builder.cacheNegationDivider);
    }
    if (builder.cacheComposeDividerIsSet()) {
      initShim.cacheComposeDivider(builder.cacheComposeDivider);
    }
    if (builder.logStatisticsOnShutdownIsSet()) {
      initShim.logStatisticsOnShutdown(builder.logStatisticsOnShutdown);
    }
    if (builder.minimumFreeNodePercentageAfterGcIsSet()) {
      initShim.minimumFreeNodePercentageAfterGc(builder.minimumFreeNodePercentageAfterGc);
    }
    if (builder.growthFactorIsSet()) {
      initShim.growthFactor(builder.growthFactor);
    }
    if (builder.useGarbageCollectionIsSet()) {
      initShim.useGarbageCollection(builder.useGarbageCollection);
    }
    if (builder.threadSafetyCheckIsSet()) {
      initShim.threadSafetyCheck(builder.threadSafetyCheck);
    }
    this.initialSize = initShim.initialSize();
    this.cacheBinaryDivider = initShim.cacheBinaryDivider();
    this.cacheSatisfactionDivider = initShim.cacheSatisfactionDivider();
    this.cacheTernaryDivider = initShim.cacheTernaryDivider();
    this.cacheNegationDivider = initShim.cacheNegationDivider();
    this.cacheComposeDivider = initShim.cacheComposeDivider();
    this.logStatisticsOnShutdown = initShim.logStatisticsOnShutdown();
    this.minimumFreeNodePercentageAfterGc = initShim.minimumFreeNodePercentageAfterGc();
    this.growthFactor = initShim.growthFactor();
    this.useGarbageCollection = initShim.useGarbageCollection();
    this.threadSafetyCheck = initShim.threadSafetyCheck();
    this.initShim = null;
  }

  private ImmutableBddConfiguration(
      int initialSize,
      int cacheBinaryDivider,
      int cacheSatisfactionDivider,
      int cacheTernaryDivider,
      int cacheNegationDivider,
      int cacheComposeDivider,
      boolean logStatisticsOnShutdown,
      double minimumFreeNodePercentageAfterGc,
      double growthFactor,
      boolean useGarbageCollection,
      boolean threadSafetyCheck) {
    this.initialSize = initialSize;
    this.cacheBinaryDivider = cacheBinaryDivider;
    this.cacheSatisfactionDivider = cacheSatisfactionDivider;
    this.cacheTernaryDivider = cacheTernaryDivider;
    this.cacheNegationDivider = cacheNegationDivider;
    this.cacheComposeDivider = cacheComposeDivider;
    this.logStatisticsOnShutdown = logStatisticsOnShutdown;
    this.minimumFreeNodePercentageAfterGc = minimumFreeNodePercentageAfterGc;
    this.growthFactor = growthFactor;
    this.useGarbageCollection = useGarbageCollection;
    this.threadSafetyCheck = threadSafetyCheck;
    this.initShim = null;
  }

  /**
   * @return The computed-at-construction value of the {@code initialSize} attribute
   */
  @Override
  public int initialSize() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.initialSize()
        : this.initialSize;
  }

  /**
   * @return The computed-at-construction value of the {@code cacheBinaryDivider} attribute
   */
  @Override
  public int cacheBinaryDivider() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.cacheBinaryDivider()
        : this.cacheBinaryDivider;
  }

  /**
   * @return The computed-at-construction value of the {@code cacheSatisfactionDivider} attribute
   */
  @Override
  public int cacheSatisfactionDivider() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.cacheSatisfactionDivider()
        : this.cacheSatisfactionDivider;
  }

  /**
   * @return The computed-at-construction value of the {@code cacheTernaryDivider} attribute
   */
  @Override
  public int cacheTernaryDivider() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.cacheTernaryDivider()
        : this.cacheTernaryDivider;
  }

  /**
   * @return The computed-at-construction value of the {@code cacheNegationDivider} attribute
   */
  @Override
  public int cacheNegationDivider() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.cacheNegationDivider()
        : this.cacheNegationDivider;
  }

  /**
   * @return The computed-at-construction value of the {@code cacheComposeDivider} attribute
   */
  @Override
  public int cacheComposeDivider() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.cacheComposeDivider()
        : this.cacheComposeDivider;
  }

  /**
   * @return The computed-at-construction value of the {@code logStatisticsOnShutdown} attribute
   */
  @Override
  public boolean logStatisticsOnShutdown() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.logStatisticsOnShutdown()
        : this.logStatisticsOnShutdown;
  }

  /**
   * @return The computed-at-construction value of the {@code minimumFreeNodePercentageAfterGc} attribute
   */
  @Override
  public double minimumFreeNodePercentageAfterGc() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.minimumFreeNodePercentageAfterGc()
        : this.minimumFreeNodePercentageAfterGc;
  }

  /**
   * @return The computed-at-construction value of the {@code growthFactor} attribute
   */
  @Override
  public double growthFactor() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.growthFactor()
        : this.growthFactor;
  }

  /**
   * @return The computed-at-construction value of the {@code useGarbageCollection} attribute
   */
  @Override
  public boolean useGarbageCollection() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.useGarbageCollection()
        : this.useGarbageCollection;
  }

  /**
   * @return The computed-at-construction value of the {@code threadSafetyCheck} attribute
   */
  @Override
  public boolean threadSafetyCheck() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.threadSafetyCheck()
        : this.threadSafetyCheck;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#initialSize() initialSize} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for initialSize
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withInitialSize(int value) {
    if (this.initialSize == value) return this;
    return new ImmutableBddConfiguration(
        value,
        this.cacheBinaryDivider,
        this.cacheSatisfactionDivider,
        this.cacheTernaryDivider,
        this.cacheNegationDivider,
        this.cacheComposeDivider,
        this.logStatisticsOnShutdown,
        this.minimumFreeNodePercentageAfterGc,
        this.growthFactor,
        this.useGarbageCollection,
        this.threadSafetyCheck);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#cacheBinaryDivider() cacheBinaryDivider} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for cacheBinaryDivider
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withCacheBinaryDivider(int value) {
    if (this.cacheBinaryDivider == value) return this;
    return new ImmutableBddConfiguration(
        this.initialSize,
        value,
        this.cacheSatisfactionDivider,
        this.cacheTernaryDivider,
        this.cacheNegationDivider,
        this.cacheComposeDivider,
        this.logStatisticsOnShutdown,
        this.minimumFreeNodePercentageAfterGc,
        this.growthFactor,
        this.useGarbageCollection,
        this.threadSafetyCheck);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#cacheSatisfactionDivider() cacheSatisfactionDivider} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for cacheSatisfactionDivider
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withCacheSatisfactionDivider(int value) {
    if (this.cacheSatisfactionDivider == value) return this;
    return new ImmutableBddConfiguration(
        this.initialSize,
        this.cacheBinaryDivider,
        value,
        this.cacheTernaryDivider,
        this.cacheNegationDivider,
        this.cacheComposeDivider,
        this.logStatisticsOnShutdown,
        this.minimumFreeNodePercentageAfterGc,
        this.growthFactor,
        this.useGarbageCollection,
        this.threadSafetyCheck);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#cacheTernaryDivider() cacheTernaryDivider} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for cacheTernaryDivider
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withCacheTernaryDivider(int value) {
    if (this.cacheTernaryDivider == value) return this;
    return new ImmutableBddConfiguration(
        this.initialSize,
        this.cacheBinaryDivider,
        this.cacheSatisfactionDivider,
        value,
        this.cacheNegationDivider,
        this.cacheComposeDivider,
        this.logStatisticsOnShutdown,
        this.minimumFreeNodePercentageAfterGc,
        this.growthFactor,
        this.useGarbageCollection,
        this.threadSafetyCheck);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#cacheNegationDivider() cacheNegationDivider} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for cacheNegationDivider
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withCacheNegationDivider(int value) {
    if (this.cacheNegationDivider == value) return this;
    return new ImmutableBddConfiguration(
        this.initialSize,
        this.cacheBinaryDivider,
        this.cacheSatisfactionDivider,
        this.cacheTernaryDivider,
        value,
        this.cacheComposeDivider,
        this.logStatisticsOnShutdown,
        this.minimumFreeNodePercentageAfterGc,
        this.growthFactor,
        this.useGarbageCollection,
        this.threadSafetyCheck);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#cacheComposeDivider() cacheComposeDivider} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for cacheComposeDivider
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withCacheComposeDivider(int value) {
    if (this.cacheComposeDivider == value) return this;
    return new ImmutableBddConfiguration(
        this.initialSize,
        this.cacheBinaryDivider,
        this.cacheSatisfactionDivider,
        this.cacheTernaryDivider,
        this.cacheNegationDivider,
        value,
        this.logStatisticsOnShutdown,
        this.minimumFreeNodePercentageAfterGc,
        this.growthFactor,
        this.useGarbageCollection,
        this.threadSafetyCheck);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#logStatisticsOnShutdown() logStatisticsOnShutdown} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for logStatisticsOnShutdown
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withLogStatisticsOnShutdown(boolean value) {
    if (this.logStatisticsOnShutdown == value) return this;
    return new ImmutableBddConfiguration(
        this.initialSize,
        this.cacheBinaryDivider,
        this.cacheSatisfactionDivider,
        this.cacheTernaryDivider,
        this.cacheNegationDivider,
        this.cacheComposeDivider,
        value,
        this.minimumFreeNodePercentageAfterGc,
        this.growthFactor,
        this.useGarbageCollection,
        this.threadSafetyCheck);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#minimumFreeNodePercentageAfterGc() minimumFreeNodePercentageAfterGc} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for minimumFreeNodePercentageAfterGc
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withMinimumFreeNodePercentageAfterGc(double value) {
    if (Double.doubleToLongBits(this.minimumFreeNodePercentageAfterGc) == Double.doubleToLongBits(value)) return this;
    return new ImmutableBddConfiguration(
        this.initialSize,
        this.cacheBinaryDivider,
        this.cacheSatisfactionDivider,
        this.cacheTernaryDivider,
        this.cacheNegationDivider,
        this.cacheComposeDivider,
        this.logStatisticsOnShutdown,
        value,
        this.growthFactor,
        this.useGarbageCollection,
        this.threadSafetyCheck);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#growthFactor() growthFactor} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for growthFactor
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withGrowthFactor(double value) {
    if (Double.doubleToLongBits(this.growthFactor) == Double.doubleToLongBits(value)) return this;
    return new ImmutableBddConfiguration(
        this.initialSize,
        this.cacheBinaryDivider,
        this.cacheSatisfactionDivider,
        this.cacheTernaryDivider,
        this.cacheNegationDivider,
        this.cacheComposeDivider,
        this.logStatisticsOnShutdown,
        this.minimumFreeNodePercentageAfterGc,
        value,
        this.useGarbageCollection,
        this.threadSafetyCheck);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#useGarbageCollection() useGarbageCollection} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for useGarbageCollection
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withUseGarbageCollection(boolean value) {
    if (this.useGarbageCollection == value) return this;
    return new ImmutableBddConfiguration(
        this.initialSize,
        this.cacheBinaryDivider,
        this.cacheSatisfactionDivider,
        this.cacheTernaryDivider,
        this.cacheNegationDivider,
        this.cacheComposeDivider,
        this.logStatisticsOnShutdown,
        this.minimumFreeNodePercentageAfterGc,
        this.growthFactor,
        value,
        this.threadSafetyCheck);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link BddConfiguration#threadSafetyCheck() threadSafetyCheck} attribute.
   * A value equal to the current value will return {@code this}, otherwise a new copy of the immutable object will be returned.
   * @param value New value for threadSafetyCheck
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableBddConfiguration withThreadSafetyCheck(boolean value) {
    if (this.threadSafetyCheck == value) return this;
    return new ImmutableBddConfiguration(
        this.initialSize,
        this.cacheBinaryDivider,
        this.cacheSatisfactionDivider,
        this.cacheTernaryDivider,
        this.cacheNegationDivider,
        this.cacheComposeDivider,
        this.logStatisticsOnShutdown,
        this.minimumFreeNodePercentageAfterGc,
        this.growthFactor,
        this.useGarbageCollection,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableBddConfiguration} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableBddConfiguration
        && equalTo(0, (ImmutableBddConfiguration) another);
  }

  private boolean equalTo(int synthetic, ImmutableBddConfiguration another) {
    return initialSize == another.initialSize
        && cacheBinaryDivider == another.cacheBinaryDivider
        && cacheSatisfactionDivider == another.cacheSatisfactionDivider
        && cacheTernaryDivider == another.cacheTernaryDivider
        && cacheNegationDivider == another.cacheNegationDivider
        && cacheComposeDivider == another.cacheComposeDivider
        && logStatisticsOnShutdown == another.logStatisticsOnShutdown
        && Double.doubleToLongBits(minimumFreeNodePercentageAfterGc) == Double.doubleToLongBits(another.minimumFreeNodePercentageAfterGc)
        && Double.doubleToLongBits(growthFactor) == Double.doubleToLongBits(another.growthFactor)
        && useGarbageCollection == another.useGarbageCollection
        && threadSafetyCheck == another.threadSafetyCheck;
  }

  /**
   * Computes a hash code from attributes: {@code initialSize}, {@code cacheBinaryDivider}, {@code cacheSatisfactionDivider}, {@code cacheTernaryDivider}, {@code cacheNegationDivider}, {@code cacheComposeDivider}, {@code logStatisticsOnShutdown}, {@code minimumFreeNodePercentageAfterGc}, {@code growthFactor}, {@code useGarbageCollection}, {@code threadSafetyCheck}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + initialSize;
    h += (h << 5) + cacheBinaryDivider;
    h += (h << 5) + cacheSatisfactionDivider;
    h += (h << 5) + cacheTernaryDivider;
    h += (h << 5) + cacheNegationDivider;
    h += (h << 5) + cacheComposeDivider;
    h += (h << 5) + Boolean.hashCode(logStatisticsOnShutdown);
    h += (h << 5) + Double.hashCode(minimumFreeNodePercentageAfterGc);
    h += (h << 5) + Double.hashCode(growthFactor);
    h += (h << 5) + Boolean.hashCode(useGarbageCollection);
    h += (h << 5) + Boolean.hashCode(threadSafetyCheck);
    return h;
  }

  /**
   * Prints the immutable value {@code BddConfiguration} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "BddConfiguration{"
        + "initialSize=" + initialSize
        + ", cacheBinaryDivider=" + cacheBinaryDivider
        + ", cacheSatisfactionDivider=" + cacheSatisfactionDivider
        + ", cacheTernaryDivider=" + cacheTernaryDivider
        + ", cacheNegationDivider=" + cacheNegationDivider
        + ", cacheComposeDivider=" + cacheComposeDivider
        + ", logStatisticsOnShutdown=" + logStatisticsOnShutdown
        + ", minimumFreeNodePercentageAfterGc=" + minimumFreeNodePercentageAfterGc
        + ", growthFactor=" + growthFactor
        + ", useGarbageCollection=" + useGarbageCollection
        + ", threadSafetyCheck=" + threadSafetyCheck
        + "}";
  }

  /**
   * Construct a new immutable {@code BddConfiguration} instance.
   * @param instance The instance from which to copy values
   * @return A copied immutable BddConfiguration instance
   */
  public static ImmutableBddConfiguration copyOf(BddConfiguration instance) {
    if (instance instanceof ImmutableBddConfiguration) {
      return (ImmutableBddConfiguration) instance;
    }
    return ImmutableBddConfiguration.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableBddConfiguration ImmutableBddConfiguration}.
   * <pre>
   * ImmutableBddConfiguration.builder()
   *    .initialSize(int) // optional {@link BddConfiguration#initialSize() initialSize}
   *    .cacheBinaryDivider(int) // optional {@link BddConfiguration#cacheBinaryDivider() cacheBinaryDivider}
   *    .cacheSatisfactionDivider(int) // optional {@link BddConfiguration#cacheSatisfactionDivider() cacheSatisfactionDivider}
   *    .cacheTernaryDivider(int) // optional {@link BddConfiguration#cacheTernaryDivider() cacheTernaryDivider}
   *    .cacheNegationDivider(int) // optional {@link BddConfiguration#cacheNegationDivider() cacheNegationDivider}
   *    .cacheComposeDivider(int) // optional {@link BddConfiguration#cacheComposeDivider() cacheComposeDivider}
   *    .logStatisticsOnShutdown(boolean) // optional {@link BddConfiguration#logStatisticsOnShutdown() logStatisticsOnShutdown}
   *    .minimumFreeNodePercentageAfterGc(double) // optional {@link BddConfiguration#minimumFreeNodePercentageAfterGc() minimumFreeNodePercentageAfterGc}
   *    .growthFactor(double) // optional {@link BddConfiguration#growthFactor() growthFactor}
   *    .useGarbageCollection(boolean) // optional {@link BddConfiguration#useGarbageCollection() useGarbageCollection}
   *    .threadSafetyCheck(boolean) // optional {@link BddConfiguration#threadSafetyCheck() threadSafetyCheck}
   *    .build();
   * </pre>
   * @return A new ImmutableBddConfiguration builder
   */
  public static ImmutableBddConfiguration.Builder builder() {
    return new ImmutableBddConfiguration.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableBddConfiguration ImmutableBddConfiguration}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "BddConfiguration", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_INITIAL_SIZE = 0x1L;
    private static final long OPT_BIT_CACHE_BINARY_DIVIDER = 0x2L;
    private static final long OPT_BIT_CACHE_SATISFACTION_DIVIDER = 0x4L;
    private static final long OPT_BIT_CACHE_TERNARY_DIVIDER = 0x8L;
    private static final long OPT_BIT_CACHE_NEGATION_DIVIDER = 0x10L;
    private static final long OPT_BIT_CACHE_COMPOSE_DIVIDER = 0x20L;
    private static final long OPT_BIT_LOG_STATISTICS_ON_SHUTDOWN = 0x40L;
    private static final long OPT_BIT_MINIMUM_FREE_NODE_PERCENTAGE_AFTER_GC = 0x80L;
    private static final long OPT_BIT_GROWTH_FACTOR = 0x100L;
    private static final long OPT_BIT_USE_GARBAGE_COLLECTION = 0x200L;
    private static final long OPT_BIT_THREAD_SAFETY_CHECK = 0x400L;
    private long optBits;

    private int initialSize;
    private int cacheBinaryDivider;
    private int cacheSatisfactionDivider;
    private int cacheTernaryDivider;
    private int cacheNegationDivider;
    private int cacheComposeDivider;
    private boolean logStatisticsOnShutdown;
    private double minimumFreeNodePercentageAfterGc;
    private double growthFactor;
    private boolean useGarbageCollection;
    private boolean threadSafetyCheck;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code BddConfiguration} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(BddConfiguration instance) {
      Objects.requireNonNull(instance, "instance");
      initialSize(instance.initialSize());
      cacheBinaryDivider(instance.cacheBinaryDivider());
      cacheSatisfactionDivider(instance.cacheSatisfactionDivider());
      cacheTernaryDivider(instance.cacheTernaryDivider());
      cacheNegationDivider(instance.cacheNegationDivider());
      cacheComposeDivider(instance.cacheComposeDivider());
      logStatisticsOnShutdown(instance.logStatisticsOnShutdown());
      minimumFreeNodePercentageAfterGc(instance.minimumFreeNodePercentageAfterGc());
      growthFactor(instance.growthFactor());
      useGarbageCollection(instance.useGarbageCollection());
      threadSafetyCheck(instance.threadSafetyCheck());
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#initialSize() initialSize} attribute.
     * @param initialSize The value for initialSize 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder initialSize(int initialSize) {
      this.initialSize = initialSize;
      optBits |= OPT_BIT_INITIAL_SIZE;
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#cacheBinaryDivider() cacheBinaryDivider} attribute.
     * @param cacheBinaryDivider The value for cacheBinaryDivider 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder cacheBinaryDivider(int cacheBinaryDivider) {
      this.cacheBinaryDivider = cacheBinaryDivider;
      optBits |= OPT_BIT_CACHE_BINARY_DIVIDER;
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#cacheSatisfactionDivider() cacheSatisfactionDivider} attribute.
     * @param cacheSatisfactionDivider The value for cacheSatisfactionDivider 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder cacheSatisfactionDivider(int cacheSatisfactionDivider) {
      this.cacheSatisfactionDivider = cacheSatisfactionDivider;
      optBits |= OPT_BIT_CACHE_SATISFACTION_DIVIDER;
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#cacheTernaryDivider() cacheTernaryDivider} attribute.
     * @param cacheTernaryDivider The value for cacheTernaryDivider 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder cacheTernaryDivider(int cacheTernaryDivider) {
      this.cacheTernaryDivider = cacheTernaryDivider;
      optBits |= OPT_BIT_CACHE_TERNARY_DIVIDER;
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#cacheNegationDivider() cacheNegationDivider} attribute.
     * @param cacheNegationDivider The value for cacheNegationDivider 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder cacheNegationDivider(int cacheNegationDivider) {
      this.cacheNegationDivider = cacheNegationDivider;
      optBits |= OPT_BIT_CACHE_NEGATION_DIVIDER;
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#cacheComposeDivider() cacheComposeDivider} attribute.
     * @param cacheComposeDivider The value for cacheComposeDivider 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder cacheComposeDivider(int cacheComposeDivider) {
      this.cacheComposeDivider = cacheComposeDivider;
      optBits |= OPT_BIT_CACHE_COMPOSE_DIVIDER;
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#logStatisticsOnShutdown() logStatisticsOnShutdown} attribute.
     * @param logStatisticsOnShutdown The value for logStatisticsOnShutdown 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder logStatisticsOnShutdown(boolean logStatisticsOnShutdown) {
      this.logStatisticsOnShutdown = logStatisticsOnShutdown;
      optBits |= OPT_BIT_LOG_STATISTICS_ON_SHUTDOWN;
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#minimumFreeNodePercentageAfterGc() minimumFreeNodePercentageAfterGc} attribute.
     * @param minimumFreeNodePercentageAfterGc The value for minimumFreeNodePercentageAfterGc 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder minimumFreeNodePercentageAfterGc(double minimumFreeNodePercentageAfterGc) {
      this.minimumFreeNodePercentageAfterGc = minimumFreeNodePercentageAfterGc;
      optBits |= OPT_BIT_MINIMUM_FREE_NODE_PERCENTAGE_AFTER_GC;
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#growthFactor() growthFactor} attribute.
     * @param growthFactor The value for growthFactor 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder growthFactor(double growthFactor) {
      this.growthFactor = growthFactor;
      optBits |= OPT_BIT_GROWTH_FACTOR;
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#useGarbageCollection() useGarbageCollection} attribute.
     * @param useGarbageCollection The value for useGarbageCollection 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder useGarbageCollection(boolean useGarbageCollection) {
      this.useGarbageCollection = useGarbageCollection;
      optBits |= OPT_BIT_USE_GARBAGE_COLLECTION;
      return this;
    }

    /**
     * Initializes the value for the {@link BddConfiguration#threadSafetyCheck() threadSafetyCheck} attribute.
     * @param threadSafetyCheck The value for threadSafetyCheck 
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder threadSafetyCheck(boolean threadSafetyCheck) {
      this.threadSafetyCheck = threadSafetyCheck;
      optBits |= OPT_BIT_THREAD_SAFETY_CHECK;
      return this;
    }

    /**
     * Builds a new {@link ImmutableBddConfiguration ImmutableBddConfiguration}.
     * @return An immutable instance of BddConfiguration
     * @throws java.lang.IllegalStateException if attribute initializers form a cycle
     */
    public ImmutableBddConfiguration build() {
      return new ImmutableBddConfiguration(this);
    }

    private boolean initialSizeIsSet() {
      return (optBits & OPT_BIT_INITIAL_SIZE) != 0;
    }

    private boolean cacheBinaryDividerIsSet() {
      return (optBits & OPT_BIT_CACHE_BINARY_DIVIDER) != 0;
    }

    private boolean cacheSatisfactionDividerIsSet() {
      return (optBits & OPT_BIT_CACHE_SATISFACTION_DIVIDER) != 0;
    }

    private boolean cacheTernaryDividerIsSet() {
      return (optBits & OPT_BIT_CACHE_TERNARY_DIVIDER) != 0;
    }

    private boolean cacheNegationDividerIsSet() {
      return (optBits & OPT_BIT_CACHE_NEGATION_DIVIDER) != 0;
    }

    private boolean cacheComposeDividerIsSet() {
      return (optBits & OPT_BIT_CACHE_COMPOSE_DIVIDER) != 0;
    }

    private boolean logStatisticsOnShutdownIsSet() {
      return (optBits & OPT_BIT_LOG_STATISTICS_ON_SHUTDOWN) != 0;
    }

    private boolean minimumFreeNodePercentageAfterGcIsSet() {
      return (optBits & OPT_BIT_MINIMUM_FREE_NODE_PERCENTAGE_AFTER_GC) != 0;
    }

    private boolean growthFactorIsSet() {
      return (optBits & OPT_BIT_GROWTH_FACTOR) != 0;
    }

    private boolean useGarbageCollectionIsSet() {
      return (optBits & OPT_BIT_USE_GARBAGE_COLLECTION) != 0;
    }

    private boolean threadSafetyCheckIsSet() {
      return (optBits & OPT_BIT_THREAD_SAFETY_CHECK) != 0;
    }
  }
}
