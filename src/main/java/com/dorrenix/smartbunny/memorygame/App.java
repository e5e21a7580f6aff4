/*
 * Game application whose constructor makes the menu scene its starting page.
 */
package com.dorrenix.smartbunny.memorygame;

import com.dorrenix.smartbunny._gamebase.GenericApp;

public class App extends GenericApp {
  // constructor
  public App() {
    // set scene
    pPage = new MenuScene(this);
  }
}
