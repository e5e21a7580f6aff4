package com.dorrenix.smartbunny.memorygame;

/**
 * Per-level settings: layout[row][col] matches the 4x5 card grid, timeLimit is the memorize time
 * and bonusTime is the play time.
 */
public final class LevelData {
  // data
  boolean[][]  layout;    // [4][5]
  int          timeLimit;
  int          bonusTime;
  
  // constructor
  public LevelData() {
    layout = new boolean[4][5];
  }
}
