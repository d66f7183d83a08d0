/*
 * Data-binding id constants for this package; only _all is defined, as zero.
 */
package com.solnevex.community;

public class BR {
  public static final int _all = 0;
}
