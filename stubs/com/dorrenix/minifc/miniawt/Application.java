package com.dorrenix.minifc.miniawt;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.CanvasBase;

/**
 * Stand-in for the maker's engine: the MIDlet base. It shows one page at a time and runs the frame
 * loop on its own thread.
 */
public abstract class Application extends MIDlet implements Runnable {
  // ms between frames; 0 starts no loop (tests step the frames themselves)
  public static int    framePeriod = 30;
  // page shown
  protected CanvasBase page;
  
  // show a page on a layout (null keeps the page's own scenes)
  public void show(CanvasBase next, String layout) {
    synchronized (CanvasBase.LOCK) {
      if (page != null) {
        page.onLeave();
      }
      if (layout != null) {
        next.loadLayout(layout);
      }
      if (!next.initialized) {
        next.initialized = true;
        next.onInit();
      }
      next.onEnter();
      boolean first = page == null;
      page = next;
      Display.getDisplay(this).setCurrent(next);
      if (first && framePeriod > 0) {
        new Thread(this).start();
      }
    }
  }
  
  // end the MIDlet
  public void exit() {
    page = null;
    notifyDestroyed();
  }
  
  // frame loop
  public void run() {
    for (long last = System.currentTimeMillis(), now; page != null; last = now) {
      sleep(framePeriod);
      now = System.currentTimeMillis();
      CanvasBase p = page;
      if (p != null) {
        p.frame((now - last) / 1000.0f);
      }
    }
  }
  
  protected void pauseApp() {
  }
  
  protected void destroyApp(boolean unconditional) {
    page = null;
  }
  
  // resource check
  public static boolean checkResourceExistence(String base, String file) {
    InputStream in = Application.class.getResourceAsStream(base + file);
    try {
      in.close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }
  
  // localized text: no translation table ships, so the fallback is the text
  public static String LT_TEXT(String key, String fallback) {
    return fallback;
  }
  
  public static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
    }
  }
}
