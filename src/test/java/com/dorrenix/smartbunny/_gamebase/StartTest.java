/*
 * Checks the first page: the menu on MainEntry, its focused Play item moving over 20 frames, then
 * keys to the score board and a click back.
 */
package com.dorrenix.smartbunny._gamebase;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.Widget;

public class StartTest {
  @Test
  public void menuShowsAndItsFocusedItemSwings() throws Exception {
    GenericApp app = Host.start();
    GenericPage menu = app.pPage;
    assertSame(menu, Host.shown());
    assertEquals("MainEntry", menu.getLayoutName());
    Widget play = menu.findSprite("Play");
    // Frame 1 marks the focused widget, so Play holds the focus on entry.
    assertEquals(1, play.frame);
    boolean moved = false;
    for (int i = 0, x = play.offsetX; i < 20; ++i) {
      menu.frame(0.05f);
      moved |= play.offsetX != x;
    }
    assertTrue(moved);
    // keys: down to Scores, FIRE picks it; Back returns
    menu.keyPressed(menu.getKeyCode(Canvas.DOWN));
    menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
    assertEquals("ScoreBoard.txt", menu.getLayoutName());
    Host.click(menu, menu.findSprite("Back"));
    assertEquals("MainEntry", menu.getLayoutName());
  }
}
