package unnamed;

import com.dorrenix.minifc.miniawt.Device;
import com.dorrenix.minifc.miniawt.EventSource;
import com.dorrenix.minifc.miniawt.Scaler;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the maker's engine: a page. It reads a layout from /layout/ (a line a widget: kind
 * name x y w h text, in 320 x 240 units; a scene's or hidden popup's text is its colour), runs the
 * frames, and turns pointer and key presses into clicks on the topmost visible scene.
 */
public class CanvasBase extends Canvas implements EventSource {
  // frames and input never run at the same time
  public static final Object LOCK = new Object();
  // blink the focused menu item instead of swinging it
  public static boolean staticMenus;
  // the last frame
  static Image          screen;
  // layout
  protected String      layout;
  protected Container   scenes = new Container();
  // frame
  public Graphics       graphics;
  public boolean        initialized;
  private float         animTime;
  private Widget        hit;
  
  // constructor
  public CanvasBase() {
    setFullScreenMode(true);
    Device.hasPointer = hasPointerEvents();
    Scaler.width = getWidth();
  }
  
  // hooks
  public void onInit() {}
  public void onEnter() {}
  public void onLeave() {}
  public void onTick(float fElapsed) {}
  public void onPaint(float fElapsed) {}
  public void onAnimate() {}
  public void onClick(EventSource p, int buttonState, int x, int y) {}
  public void onEvent(String evtName, String userData) {}
  public void onFocusChange(boolean bLostFocus) {}
  
  // read a layout
  public void loadLayout(String name) {
    StringBuffer buf = new StringBuffer();
    try {
      InputStream in = getClass().getResourceAsStream("/layout/" + name);
      for (int c; (c = in.read()) >= 0; ) {
        buf.append((char)c);
      }
    } catch (Exception e) {
      throw new RuntimeException(name);
    }
    String src = buf.toString();
    layout = name;
    scenes = new Container();
    Scene scene = null;
    for (int p = 0, q; p < src.length(); p = q + 1) {
      q = src.indexOf('\n', p);
      q = q < 0 ? src.length() : q;
      String line = src.substring(p, q).trim();
      if (line.length() == 0 || line.charAt(0) == '#') {
        continue;
      }
      // kind name x y w h, then the text
      String[] f = new String[7];
      int s = 0;
      for (int i = 0; i < 6; ++i) {
        int e = line.indexOf(' ', s);
        e = e < 0 ? line.length() : e;
        f[i] = line.substring(s, e);
        s = Math.min(e + 1, line.length());
      }
      f[6] = line.substring(s);
      boolean isScene = f[0].equals("scene") || f[0].equals("popup");
      Widget w = isScene ? new Scene() : new Widget();
      w.name = f[1];
      w.setPosition(Scaler.scale(Integer.parseInt(f[2])), Scaler.scale(Integer.parseInt(f[3])));
      w.setSize(Scaler.scale(Integer.parseInt(f[4])), Scaler.scale(Integer.parseInt(f[5])));
      if (isScene) {
        scene = (Scene)w;
        scene.visible = f[0].equals("scene");
        scene.color = Integer.parseInt(f[6], 16);
        scenes.add(scene);
      } else {
        w.text = f[0].equals("sprite") ? null : f[6];
        w.selectable = f[0].equals("button") ? 1 : 0;
        scene.add(w);
      }
    }
  }
  
  // topmost visible scene
  public Scene topScene() {
    for (int i = scenes.components.size - 1; i >= 0; --i) {
      if (((Scene)scenes.components.elementAt(i)).visible) {
        return (Scene)scenes.components.elementAt(i);
      }
    }
    return null;
  }
  
  // component of the last click
  public Widget getHitComponent() {
    return hit;
  }
  
  // focus a component: frame 1 marks it
  public void setFocus(Scene s, Widget w) {
    if (s.focusedComponent != null) {
      s.focusedComponent.frame = 0;
    }
    s.focusedComponent = w;
    w.frame = 1;
  }
  
  // focus the next (step 1) or previous (-1) visible, selectable component
  public void moveFocus(Scene s, int step) {
    ObjectList l = s.components;
    int i = l.indexOf(s.focusedComponent);
    i = i >= 0 ? i : step > 0 ? -1 : l.size;
    for (int k = 0; k < l.size; ++k) {
      i = (i + step + l.size) % l.size;
      Widget w = (Widget)l.elementAt(i);
      if (w.visible && w.selectable != 0) {
        setFocus(s, w);
        return;
      }
    }
  }
  
  // one frame: tick, draw the layout, paint, animate every half second, show
  public void frame(float fElapsed) {
    synchronized (LOCK) {
      onTick(fElapsed);
      if (screen == null) {
        screen = Image.createImage(getWidth(), getHeight());
      }
      graphics = screen.getGraphics();
      draw(graphics);
      graphics.setColor(0xFFFFFF);
      onPaint(fElapsed);
      Transition.paint(graphics, fElapsed);
      if ((animTime += fElapsed) >= 0.5f) {
        animTime = 0;
        onAnimate();
      }
      repaint();
    }
  }
  
  // draw the visible scenes
  protected void draw(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, getWidth(), getHeight());
    scenes.paint(g);
  }
  
  protected void paint(Graphics g) {
    if (screen != null) {
      g.drawImage(screen, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
  }
  
  // a press clicks the frontmost visible, selectable component of the topmost scene under it
  public void pointerPressed(int x, int y) {
    synchronized (LOCK) {
      ObjectList l = topScene().components;
      for (int i = l.size - 1; i >= 0; --i) {
        Widget w = (Widget)l.elementAt(i);
        int wx = w.x + w.offsetX;
        if (w.visible && w.selectable != 0 && x >= wx && y >= w.y && x < wx + w.w && y < w.y + w.h) {
          hit = w;
          onClick(this, 1, x, y);
          return;
        }
      }
    }
  }
  
  // arrows move the focus, FIRE clicks the focused, selectable component
  public void keyPressed(int keyCode) {
    synchronized (LOCK) {
      Scene s = topScene();
      int action = getGameAction(keyCode);
      if (action == FIRE && s.focusedComponent != null && s.focusedComponent.selectable != 0) {
        hit = s.focusedComponent;
        onClick(this, 0, hit.x, hit.y);
      } else if (action == UP || action == LEFT || action == DOWN || action == RIGHT) {
        moveFocus(s, action == UP || action == LEFT ? -1 : 1);
      }
    }
  }
  
  protected void showNotify() {
    synchronized (LOCK) {
      onFocusChange(false);
    }
  }
  
  protected void hideNotify() {
    synchronized (LOCK) {
      onFocusChange(true);
    }
  }
}
