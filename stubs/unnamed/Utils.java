package unnamed;

import java.util.Vector;

/**
 * Stand-in for the maker's engine: list and widget helpers.
 */
public final class Utils {
  // shuffle in place
  public static void shuffle(Vector v) {
    for (int i = v.size() - 1; i > 0; --i) {
      int j = MathUtil.random(0, i);
      Object o = v.elementAt(i);
      v.setElementAt(v.elementAt(j), i);
      v.setElementAt(o, j);
    }
  }
  
  // draw the widget last in its container
  public static void bringToFront(Widget w) {
    w.parent.components.removeElement(w);
    w.parent.components.addElement(w);
  }
}
