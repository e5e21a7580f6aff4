package com.dorrenix.minifc.miniawt;

/**
 * Stand-in for the maker's engine: what the phone offers for input.
 */
public final class Device {
  // set by each page from hasPointerEvents()
  public static boolean hasPointer;
  // nothing sets it
  public static int     inputMode;
}
