package com.prirator.xyz;

/**
 * A utility class that is used to refer to generated binding resources.
 */
@SuppressWarnings("unused")
public class BR {
  /**
   * Zero is the shared id; each named property gets its own int.
   */
  public static final int _all = 0;

  public static final int provinceCityDes = 1;
}
