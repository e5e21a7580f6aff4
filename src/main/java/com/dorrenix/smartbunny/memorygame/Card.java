/*
 * Holds one card's face picture, its widget and whether it shows face up; flip swaps the widget
 * between the face and a back picture shared by all cards, set through setBackFace.
 */
package com.dorrenix.smartbunny.memorygame;

import unnamed.Picture;
import unnamed.Widget;

public final class Card {
  // image
  private static Picture   backFace;
  // data
  public  Picture          face;
  public  Widget           sprite;
  public  boolean          flipped;
  
  // constructor
  public Card() {
    reset();
  }
  
  // reset
  public final void reset() {
    flipped = false;
    sprite  = null;
  }
  
  // set backside image
  public static void setBackFace(Picture img) {
    backFace = img;
  }
  
  // flip
  public final void flip() {
    // A card with no sprite does nothing on flip, and its flipped state stays unchanged.
    if (sprite != null) {
      Picture ci = flipped ? backFace : face;
      sprite.setImages(ci, ci, null);
      flipped = !flipped;
      sprite.selectable = flipped ? 0 : 1;
    }
  }
}
