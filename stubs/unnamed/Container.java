package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the maker's engine: a widget holding widgets.
 */
public class Container extends Widget {
  public ObjectList components = new ObjectList();
  
  public void add(Widget w) {
    w.parent = this;
    components.addElement(w);
  }
  
  public Widget findComponent(String name) {
    for (int i = 0; i < components.size; ++i) {
      Widget w = (Widget)components.elementAt(i);
      if (name.equals(w.name)) {
        return w;
      }
    }
    return null;
  }
  
  // draw the background and the visible components
  public void paint(Graphics g) {
    if (color >= 0) {
      g.setColor(color);
      g.fillRect(x, y, w, h);
    }
    for (int i = 0; i < components.size; ++i) {
      Widget c = (Widget)components.elementAt(i);
      if (c.visible) {
        c.paint(g);
      }
    }
  }
}
