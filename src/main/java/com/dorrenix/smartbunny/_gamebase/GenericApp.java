/*
 * Holds what the game's pages share: the menu page and game canvas, time, score and a count of
 * player actions that ends the trial.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.miniawt.Application;

/**
 * The game's MIDlet: its pages, the game's time and score, and the trial's action count.
 */
public class GenericApp extends Application {
  // pages
  public GenericPage   pPage;
  public GenericCanvas pCanvas;
  // resource folder of the gui art
  public String        guiBase = "/gui/";
  // game state
  public float         playTime;
  public int           score;
  public int           transitionMode;
  // trial
  private int          actionCounter;
  
  // start: the menu page on MainEntry
  protected void startApp() {
    // MIDP calls startApp again on each resume, so the menu is shown only while no page is set
    // yet.
    if (page == null) {
      show(pPage, "MainEntry");
    }
  }
  
  // trial check: counts one action, true once more than 100 were counted
  public boolean updateActionCounter() {
    // The 101st call is the first to return true, and every later call does too, since nothing
    // here resets the count.
    return ++actionCounter > 100;
  }
}
