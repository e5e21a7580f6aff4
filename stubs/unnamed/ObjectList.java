package unnamed;

import java.util.Vector;

/**
 * Stand-in for the maker's engine: a list with a public size.
 */
public final class ObjectList {
  private final Vector items = new Vector();
  public  int          size;
  
  public Object elementAt(int i) {
    return items.elementAt(i);
  }
  
  public int indexOf(Object o) {
    return items.indexOf(o);
  }
  
  public void addElement(Object o) {
    items.addElement(o);
    size = items.size();
  }
  
  public void removeElement(Object o) {
    items.removeElement(o);
    size = items.size();
  }
}
