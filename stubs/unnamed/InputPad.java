package unnamed;

import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.EventSource;
import com.dorrenix.minifc.miniawt.Scaler;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Stand-in for the maker's engine: the page on which a player types a name with the pointer
 * (letters, DEL, OK) or with keys (letters, digits, backspace, arrows and FIRE). OK hands the name
 * to a page as an event.
 */
public final class InputPad extends CanvasBase {
  // set up by init
  private static String guiBase, padImage, buttonImage, bigButtonImage;
  private static int    background;
  // where the name goes
  private final CanvasBase target;
  private final String     event;
  private final Widget     name;
  
  public static void init(String guiBase, int background, String padImage, String buttonImage,
                          String bigButtonImage) {
    InputPad.guiBase = guiBase;
    InputPad.background = background;
    InputPad.padImage = padImage;
    InputPad.buttonImage = buttonImage;
    InputPad.bigButtonImage = bigButtonImage;
  }
  
  // show a new pad; its OK calls target.onEvent(event, name)
  public static void show(Application app, CanvasBase target, String event) {
    app.show(new InputPad(target, event), null);
  }
  
  private InputPad(CanvasBase target, String event) {
    this.target = target;
    this.event = event;
    Scene s = new Scene();
    s.color = background;
    s.setSize(getWidth(), getHeight());
    scenes.add(s);
    name = add(s, "", 16, 10, 288, 30, padImage, 0);
    for (int i = 0; i < 26; ++i) {
      add(s, String.valueOf((char)('A' + i)), 16 + i % 9 * 32, 50 + i / 9 * 38, 30, 34, buttonImage, 1);
    }
    add(s, "DEL", 16, 170, 140, 34, bigButtonImage, 1);
    setFocus(s, add(s, "OK", 164, 170, 140, 34, bigButtonImage, 1));
  }
  
  private static Widget add(Scene s, String label, int x, int y, int w, int h, String image, int selectable) {
    Widget b = new Widget();
    b.name = b.text = label;
    b.selectable = selectable;
    b.setPosition(Scaler.scale(x), Scaler.scale(y));
    b.setSize(Scaler.scale(w), Scaler.scale(h));
    try {
      Picture p = new Picture(Image.createImage(guiBase + image));
      b.setImages(p, p, null);
    } catch (IOException e) {
      // no art: the plain box
    }
    s.add(b);
    return b;
  }
  
  // a pad button
  private void type(String label) {
    String t = name.text;
    if (label.equals("OK")) {
      target.onEvent(event, t);
    } else if (label.equals("DEL")) {
      name.setText(t.substring(0, Math.max(0, t.length() - 1)));
    } else {
      name.setText(t + label);
    }
  }
  
  public void onClick(EventSource p, int buttonState, int x, int y) {
    type(getHitComponent().name);
  }
  
  public void keyPressed(int keyCode) {
    synchronized (LOCK) {
      if (keyCode == 8 || keyCode == -8) {
        type("DEL");
      } else if (keyCode >= 32 && keyCode < 127) {
        type(String.valueOf((char)keyCode).toUpperCase());
      } else {
        super.keyPressed(keyCode);
      }
    }
  }
}
