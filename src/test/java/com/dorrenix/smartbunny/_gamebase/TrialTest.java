/*
 * Checks that the trial ends once more than 100 actions are counted: after six won levels 16 card
 * clicks show no message, the 17th shows the expiry, and its OK ends the MIDlet.
 */
package com.dorrenix.smartbunny._gamebase;

import static org.junit.Assert.*;

import com.dorrenix.smartbunny.memorygame.Card;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.Widget;

public class TrialTest {
  @Test
  public void moreThanHundredClicksEndTheTrial() throws Exception {
    GenericApp app = Host.start();
    // levels 1-6: 84 clicks
    GenericCanvas c = Host.play(6);
    Host.memorize(c);
    for (int i = 0; i < 16; ++i) {
      Host.click(c, ((Card)Host.cards(c).elementAt(i)).sprite);
    }
    assertNull(Host.message(c));
    Host.click(c, ((Card)Host.cards(c).elementAt(16)).sprite);
    assertEquals("Trial Expired. Thank You.", Host.message(c));
    Widget ok = c.sceneMessageBox.findComponent("btnOK");
    // Pressed directly without settle, since OK ends the MIDlet.
    c.pointerPressed(ok.x + 1, ok.y + 1);
    assertNotSame(app, MIDletBridge.getCurrentMIDlet());
  }
}
