package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the maker's engine: a screen element. It shows the picture of its frame (1: focused)
 * and its text, in a box when it is selectable.
 */
public class Widget {
  // identity
  public String    name;
  public Object    userData;
  public Container parent;
  // state
  public int       selectable;
  public boolean   visible = true;
  public int       frame;
  public int       offsetX;
  public int       highlight;
  // geometry
  public int       x, y, w, h;
  // look
  public String    text;
  public int       color = -1;
  private Picture  normal, focused;
  
  // images for frame 0 and frame 1 (no caller passes the third)
  public void setImages(Picture normal, Picture focused, Picture unused) {
    this.normal = normal;
    this.focused = focused;
  }
  
  public void setSize(int w, int h) {
    this.w = w;
    this.h = h;
  }
  
  public void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }
  
  public void setText(String text) {
    this.text = text;
  }
  
  // draw
  public void paint(Graphics g) {
    int px = x + offsetX;
    Picture p = frame == 1 ? focused : normal;
    if (p != null) {
      g.drawImage(p.image, px, y, Graphics.TOP | Graphics.LEFT);
    }
    if (text == null) {
      return;
    }
    // a selectable text is a button: framed, filled while focused (yellow while lit)
    boolean lit = selectable != 0 && (frame == 1 || highlight != 0);
    g.setColor(highlight != 0 ? 0xFFFF00 : 0xFFFFFF);
    if (lit) {
      g.fillRect(px, y, w, h);
    } else if (selectable != 0) {
      g.drawRect(px, y, w - 1, h - 1);
    }
    g.setColor(lit ? 0 : 0xFFFFFF);
    g.drawString(text, px + w / 2, y + (h - g.getFont().getHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
  }
}
