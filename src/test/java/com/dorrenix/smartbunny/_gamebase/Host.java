/*
 * Starts the memory game in MicroEmulator's headless host with framePeriod 0, so the tests drive
 * time themselves by calling frame with seconds. Helpers click widgets through the page's pointer
 * handler and then wait out the display's serial queue, read the visible cards, and play levels by
 * waiting out the memorize time, clicking each pair and confirming the message. start sets the
 * static app that every other helper reads, so it must run first.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.smartbunny.memorygame.Card;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.CanvasBase;
import unnamed.Widget;

/**
 * Runs App in MicroEmulator's Headless host; the tests step the frames and click through the
 * pages' own pointer handler.
 */
final class Host {
  static GenericApp app;
  
  static GenericApp start() throws Exception {
    // Set before the MIDlet starts, so no frame loop runs alongside the tests' own frame calls.
    Application.framePeriod = 0;
    Headless.main(new String[]{"--appclassloader", "system", "com.dorrenix.smartbunny.memorygame.App"});
    // The cast fails unless the started MIDlet is a GenericApp.
    app = (GenericApp)MIDletBridge.getCurrentMIDlet();
    settle();
    return app;
  }
  
  // run the display's queued show and hide events (a show queues the hide of the page before)
  static void settle() throws InterruptedException {
    for (int i = 0; i < 2; ++i) {
      CountDownLatch done = new CountDownLatch(1);
      // callSerially runs its task after the events queued before it, so each countDown marks the
      // queue drained up to that point; the second round catches events queued during the first.
      Display.getDisplay(app).callSerially(done::countDown);
      done.await();
    }
  }
  
  static Object shown() {
    return Display.getDisplay(app).getCurrent();
  }
  
  static void click(CanvasBase page, Widget w) throws Exception {
    // One pixel inside the widget's top-left corner, offsetX included, so the hit test finds it
    // even while it swings.
    page.pointerPressed(w.x + w.offsetX + 1, w.y + 1);
    settle();
  }
  
  // the cards of the level
  static Vector cards(GenericCanvas c) {
    Vector v = new Vector();
    for (int i = 0; i < 20; ++i) {
      // Only sptPic0 to sptPic19 are looked at; a missing one throws on w.visible, and hidden ones
      // are left out.
      Widget w = c.findSprite("sptPic" + i);
      if (w.visible) {
        v.addElement(w.userData);
      }
    }
    return v;
  }
  
  // frames until the memorize time (and any swaps) is over and the cards are turned
  static void memorize(GenericCanvas c) {
    c.frame(15);
    // The first card stands for all of them: frames are stepped one second at a time while it is
    // still face up.
    while (((Card)cards(c).elementAt(0)).flipped) {
      c.frame(1);
    }
  }
  
  static String message(GenericCanvas c) {
    // null while the box is hidden, so tests can assert that no message shows.
    return c.sceneMessageBox.visible ? c.sceneMessageBox.findComponent("txtMessage").text : null;
  }
  
  static void ok(GenericCanvas c) throws Exception {
    click(c, c.sceneMessageBox.findComponent("btnOK"));
  }
  
  // click every pair
  static void solve(GenericCanvas c) throws Exception {
    Vector v = cards(c);
    for (int i = 0; i < v.size(); ++i) {
      for (int j = i + 1; j < v.size(); ++j) {
        Card a = (Card)v.elementAt(i), b = (Card)v.elementAt(j);
        // With more than two cards of one face, every pair among them is clicked.
        if (a.face == b.face) {
          click(c, a.sprite);
          click(c, b.sprite);
        }
      }
    }
  }
  
  // Play from the menu, then win the given number of levels
  static GenericCanvas play(int levels) throws Exception {
    // Showing the menu first makes each call start from the same page, whatever the previous test
    // left.
    app.show(app.pPage, "MainEntry");
    click(app.pPage, app.pPage.findSprite("Play"));
    GenericCanvas c = app.pCanvas;
    for (int l = 0; l < levels; ++l) {
      memorize(c);
      solve(c);
      // OK confirms the won level's message so the next level begins.
      ok(c);
    }
    return c;
  }
  
  // the score board's rows as kept in RMS
  static Vector board() throws Exception {
    // false opens only an existing store and throws if none was made; record 1 holds a row count,
    // then three UTF strings a row, joined here with spaces.
    RecordStore rs = RecordStore.openRecordStore("scores", false);
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
    Vector rows = new Vector();
    for (int i = in.readInt(); i > 0; --i) {
      rows.addElement(in.readUTF() + " " + in.readUTF() + " " + in.readUTF());
    }
    return rows;
  }
}
