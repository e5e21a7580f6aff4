/*
 * Gives every page its link to the app and the by-name lookups the game code uses, and handles the
 * menu and score board clicks. Play shows the game canvas on its layout, Scores and Back reload
 * this same page on another layout, and Exit ends the app.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.miniawt.EventSource;

import unnamed.CanvasBase;
import unnamed.Container;
import unnamed.Widget;

/**
 * A page of the game on one of its layouts. On the menu it picks the items Play, Scores and Exit,
 * and Back leads to the menu again.
 */
public class GenericPage extends CanvasBase {
  // app
  protected GenericApp app;
  
  // constructor
  public GenericPage(GenericApp app) {
    this.app = app;
  }
  
  // layout shown
  public String getLayoutName() {
    return layout;
  }
  
  // find a scene
  public Container findContainer(String name) {
    // A missing name gives null; a non-container found under the name throws ClassCastException.
    return (Container)scenes.findComponent(name);
  }
  
  // find a component in any scene
  public Widget findSprite(String name) {
    // Only each scene's direct children are searched, in layout order, so the first scene holding
    // the name wins.
    for (int i = 0; i < scenes.components.size; ++i) {
      Widget w = ((Container)scenes.components.elementAt(i)).findComponent(name);
      if (w != null) {
        return w;
      }
    }
    return null;
  }
  
  // event - while active: focus the first item
  public void onEnter() {
    moveFocus(topScene(), 1);
  }
  
  // event - mouse click
  public void onClick(EventSource p, int buttonState, int x, int y) {
    String name = getHitComponent().name;
    if (name.equals("Play")) {
      app.show(app.pCanvas, "GameCanvas.txt");
    } else if (name.equals("Scores")) {
      app.show(this, "ScoreBoard.txt");
    } else if (name.equals("Exit")) {
      app.exit();
    } else if (name.equals("Back")) {
      app.show(this, "MainEntry");
    }
  }
}
