/*
 * Holds the name of a custom permission as a string constant.
 */
package com.allen.calculator2;

public final class Manifest {
  public static final class permission {
    public static final String TT_PANGOLIN = "com.minshiting.jsq.openadsdk.permission.TT_PANGOLIN";
  }
}
