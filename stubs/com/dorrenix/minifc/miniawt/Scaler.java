package com.dorrenix.minifc.miniawt;

/**
 * Stand-in for the maker's engine: maps the 320 wide layout units to the real screen.
 */
public final class Scaler {
  // screen width, set by each page
  public static int width = 320;
  
  // scale
  public static int scale(int v) {
    return v * width / 320;
  }
}
