package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the maker's engine: an image.
 */
public final class Picture {
  public final Image image;
  
  // constructor
  public Picture(Image image) {
    this.image = image;
  }
}
