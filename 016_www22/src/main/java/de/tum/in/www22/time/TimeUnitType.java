/*
 * Units for a time amount; each constant name is the exact accepted unit text.
 */
package de.tum.in.www22.time;

public enum TimeUnitType
{
    TIMESTEPS, NANOSECONDS, MICROSECONDS, MILLISECONDS, SECONDS, MINUTES, HOURS, DAYS, WEEKS, MONTHS, YEARS
}
