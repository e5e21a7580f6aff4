package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the maker's engine: a short wipe from the last frame shown to the new screen; mode 0
 * wipes to the left, 1 to the right.
 */
public final class Transition {
  private static final float TIME = 0.4f;
  private static Image from;
  private static float left;
  private static int   mode;
  
  public static void begin(CanvasBase page) {
    begin(page, 0);
  }
  
  public static void begin(CanvasBase page, int mode) {
    Image last = CanvasBase.screen;
    if (last != null) {
      from = Image.createImage(last.getWidth(), last.getHeight());
      from.getGraphics().drawImage(last, 0, 0, Graphics.TOP | Graphics.LEFT);
      left = TIME;
      Transition.mode = mode;
    }
  }
  
  // draw what is left of the last frame over the new one
  static void paint(Graphics g, float fElapsed) {
    if (from == null || (left -= fElapsed) <= 0) {
      from = null;
      return;
    }
    int w = from.getWidth(), h = from.getHeight();
    int cw = (int)(w * left / TIME);
    g.setClip(mode == 1 ? w - cw : 0, 0, cw, h);
    g.drawImage(from, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, w, h);
  }
}
