package com.dorrenix.smartbunny.memorygame;

/**
 * Per-level settings: layout[row][col] matches the 4x5 card grid; memorizeTime and playTime are in
 * seconds.
 */
public final class LevelData {
  // data
  boolean[][]  layout;    // [4][5]
  int          memorizeTime;
  int          playTime;
  
  // constructor
  public LevelData() {
    layout = new boolean[4][5];
  }
}
