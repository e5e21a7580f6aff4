/*
 * Plays level one through the headless host: memorize and solve, a mismatch and then time running
 * out, pausing through help and lost focus, the card swap on level six, and key input. The app
 * starts once for the class, so each test begins with play, which shows the menu and clicks Play.
 */
package com.dorrenix.smartbunny._gamebase;

import static org.junit.Assert.*;

import com.dorrenix.smartbunny.memorygame.Card;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Widget;

public class PlayTest {
  @BeforeClass
  public static void start() throws Exception {
    Host.start();
  }
  
  @Test
  public void levelOneFromMemorizeToLevelUp() throws Exception {
    // play(0) wins no level, so the canvas is at the start of level one with its cards still face
    // up.
    GenericCanvas c = Host.play(0);
    assertEquals("3", c.txtTime.text);
    Vector cards = Host.cards(c);
    assertEquals(6, cards.size());
    assertTrue(((Card)cards.elementAt(5)).flipped);
    // memorize waits for the first card to turn; the sixth is checked to show they all turned.
    Host.memorize(c);
    assertFalse(((Card)cards.elementAt(5)).flipped);
    Host.solve(c);
    assertEquals("3", c.txtScore.text);
    assertEquals("Level up!", Host.message(c));
    Host.ok(c);
    assertEquals(10, Host.cards(c).size());
  }
  
  @Test
  public void mismatchTurnsBackThenTimeUpEndsOnTheMenu() throws Exception {
    GenericCanvas c = Host.play(0);
    Host.memorize(c);
    Vector cards = Host.cards(c);
    Card a = (Card)cards.elementAt(0), b = (Card)cards.elementAt(1);
    // b starts at card 1 and moves on while its face equals a's, so the two clicks are a mismatch.
    for (int i = 2; a.face == b.face; ++i) {
      b = (Card)cards.elementAt(i);
    }
    Host.click(c, a.sprite);
    Host.click(c, b.sprite);
    assertTrue(a.flipped && b.flipped);
    // Stepping 0.4 seconds turns the pair face down again before the time runs on.
    c.frame(0.4f);
    assertFalse(a.flipped || b.flipped);
    // then the time runs out
    c.frame(11);
    // After the 11 seconds one more 0.1 second frame is stepped before the text and the message
    // are checked.
    c.frame(0.1f);
    assertEquals("0", c.txtTime.text);
    assertEquals("Time's up! Oh no, you lost!", Host.message(c));
    Host.ok(c);
    // OK on the loss message leads back to the menu page on its MainEntry layout.
    assertSame(Host.app.pPage, Host.shown());
    assertEquals("MainEntry", Host.app.pPage.getLayoutName());
  }
  
  @Test
  public void helpAndLostFocusPause() throws Exception {
    GenericCanvas c = Host.play(0);
    c.onFocusChange(true);
    assertFalse(c.started);
    c.onFocusChange(false);
    assertTrue(c.started);
    Host.click(c, c.findSprite("btnHelp"));
    // With help open a returning focus must not resume, since onFocusChange skips resumeGame while
    // sceneHelp is visible.
    c.onFocusChange(false);
    assertTrue(c.sceneHelp.visible && !c.started);
    Host.click(c, c.findSprite("btnHelpBack"));
    assertTrue(c.started);
  }
  
  @Test
  public void levelSixSwapsTwoCards() throws Exception {
    GenericCanvas c = Host.play(5);
    // Exactly two of the 20 cards must end elsewhere after the memorize time, each on a spot
    // another card held before.
    Vector before = positions(c);
    c.frame(15);
    c.frame(1);
    Vector after = positions(c);
    int moved = 0;
    for (int i = 0; i < 20; ++i) {
      moved += before.elementAt(i).equals(after.elementAt(i)) ? 0 : 1;
      assertTrue(before.contains(after.elementAt(i)));
    }
    assertEquals(2, moved);
  }
  
  private static Vector positions(GenericCanvas c) {
    Vector v = new Vector();
    for (int i = 0; i < 20; ++i) {
      Widget w = c.findSprite("sptPic" + i);
      v.addElement(w.x + "," + w.y);
    }
    return v;
  }
  
  @Test
  public void keysFlipACardOnceAndSeventyTogglesTheFps() throws Exception {
    GenericCanvas c = Host.play(0);
    Host.memorize(c);
    // RIGHT focuses a card and two FIRE presses click it twice; the score stays 0, since one card
    // clicked twice is no pair.
    c.keyPressed(c.getKeyCode(Canvas.RIGHT));
    c.keyPressed(c.getKeyCode(Canvas.FIRE));
    c.keyPressed(c.getKeyCode(Canvas.FIRE));
    assertEquals("0", c.txtScore.text);
    // Key code 70 is sent raw; each press, with the frame after it, flips showFps.
    c.keyPressed(70);
    c.frame(0.1f);
    assertTrue(c.showFps);
    c.keyPressed(70);
    c.frame(0.1f);
    assertFalse(c.showFps);
  }
}
