package com.dorrenix.smartbunny.memorygame;

import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Scaler;
import com.dorrenix.smartbunny._gamebase.GenericApp;
import com.dorrenix.smartbunny._gamebase.GenericPage;

import unnamed.CanvasBase;
import unnamed.ColorUtil;
import unnamed.Container;
import unnamed.InputPad;
import unnamed.MathUtil;
import unnamed.ObjectList;
import unnamed.ScoreBoard;
import unnamed.Transition;
import unnamed.Widget;

/**
 * Menu page: it sets up the game canvas, the score board and the input pad, and animates the
 * selectable items of the main menu.
 */
public final class MenuScene extends GenericPage {
  // data
  private static float animationPhase = 0.0f;
  
  // constructor
  public MenuScene(GenericApp app) {
    // super
    super(app);
    
    // init sub systems
    app.pCanvas = new GameCanvas(app);
    ScoreBoard.init(6, false);
    
    InputPad.init(app.guiBase,
        ColorUtil.rgb(40, 40, 40),
        "inputpad.gif",
        "btn.gif",
        "btnBig.gif");
  }
  
  // event - while active
  public final void onEnter() {
    String sLabel = getLayoutName();
    
    // score board loaded?
    if (sLabel.indexOf("ScoreBoard.txt") != -1) {
      // score board table with three columns
      ScoreBoard.setup(findSprite("sptScoreBoard"),
          3,
          new String[]{"name", "score", "date"},
          new String[]{Application.LT_TEXT("NAME", "Name"),
                       Application.LT_TEXT("TIME", "Time(s)"),
                       Application.LT_TEXT("DATE", "Date")},
          new int[]{115, 80, 115},
          null, null);
    }
    
    // super
    super.onEnter();
    
    // transition
    Transition.begin(this);
  }
  
  // event - tick
  public final void onTick(float fElapsed) {
    String sLabel = getLayoutName();
    
    // main menu?
    if (sLabel.indexOf("MainEntry") != -1) {
      Container pageMainMenu = findContainer("MainMenu");
      
      // Base left offset for every selectable item, in unscaled units before Scaler.scale.
      int x = Scaler.scale(16);
      
      // animate the selectable components of the main menu
      ObjectList list = pageMainMenu.components;
      int count = list.size;
      for (int i = 0; i < count; ++i) {
        Widget component = (Widget)list.elementAt(i);
        if (component.selectable != 0) {
          // swing the highlighted item
          if (!CanvasBase.staticMenus) {
            // Only the item showing frame 1 swings. (sin + 0.5) * 2 ranges from -1 to 3, so it
            // moves about 1 unit left to 3 units right of the base offset.
            component.offsetX = x + (component.frame == 1 ? Scaler.scale((int)((MathUtil.sin(animationPhase * 10.0f) + 0.5f) * 2.0f)) : 0);
          }
          // blink the highlighted item
          else {
            // With static menus the item blinks instead, lit while sin(animationPhase * 10) is
            // positive, which is half of each cycle.
            component.highlight = (component.frame == 1 && MathUtil.sin(animationPhase * 10.0f) > 0.0f) ? 1 : 0;
          }
        }
      }
      // Grows without bound while the main menu is shown; only its sine is used.
      animationPhase += fElapsed;
    }
  }
}
