package com.dorrenix.minifc.miniawt;

/**
 * Stand-in for the maker's engine: what the phone offers for input.
 */
public final class Device {
  // set by each page from Canvas.hasPointerEvents()
  public static boolean hasPointer;
  // input mode of the phone; 0 when nothing sets it
  public static int     inputMode;
}
