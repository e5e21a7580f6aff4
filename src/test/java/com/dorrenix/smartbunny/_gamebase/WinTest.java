/*
 * Wins every level and types a name to check the score board row, then feeds scores straight to
 * the canvas's NAME_ENTERED branch to check that the board keeps six rows in ascending order.
 */
package com.dorrenix.smartbunny._gamebase;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.CanvasBase;

public class WinTest {
  @BeforeClass
  public static void start() throws Exception {
    Host.start();
  }
  
  @Test
  public void wonGamePutsTheTypedNameAndTimeOnTheBoard() throws Exception {
    // the test's own lift of the trial limit
    Field actions = GenericApp.class.getDeclaredField("actionCounter");
    actions.setAccessible(true);
    // -1000 keeps the count far below 100 for the whole game's clicks.
    actions.setInt(Host.app, -1000);
    GenericCanvas c = Host.play(7);
    Host.memorize(c);
    Host.solve(c);
    assertEquals("Game Over. You won!", Host.message(c));
    Host.ok(c);
    CanvasBase pad = (CanvasBase)Host.shown();
    // The pointer types A and the two n keys each add N, giving ANN; FIRE on the pad's focused OK
    // then sends it.
    Host.click(pad, pad.topScene().findComponent("A"));
    pad.keyPressed('n');
    pad.keyPressed('n');
    pad.keyPressed(pad.getKeyCode(Canvas.FIRE));
    Host.settle();
    assertSame(Host.app.pPage, Host.shown());
    assertEquals("ScoreBoard.txt", Host.app.pPage.getLayoutName());
    // The row must start with the name and score; the date after them is not checked.
    assertTrue(((String)Host.board().elementAt(0)).startsWith("ANN " + Host.app.score + " "));
  }
  
  @Test
  public void boardKeepsSixRowsLowestTimeFirst() throws Exception {
    int[] times = {7000, 1000, 6000, 2000, 5000, 3000, 4000};
    for (int i = 0; i < times.length; ++i) {
      // Seven scores with 7000 the largest; only six rows fit, so 7000 must be the one dropped.
      Host.app.score = times[i];
      Host.app.pCanvas.onEvent("NAME_ENTERED", "P");
    }
    Vector rows = Host.board();
    assertEquals(6, rows.size());
    for (int i = 0, last = 0; i < 6; ++i) {
      int time = Integer.parseInt(rows.elementAt(i).toString().split(" ")[1]);
      assertTrue(time >= last && time < 7000);
      last = time;
    }
  }
}
