/*
 * Adds the game screen's shared parts to a page. Engine events become the game's end, a score
 * board row or an exit, and help, lost focus and the message box pause and resume through started.
 * Each frame is counted and a mark is drawn over the focused widget. showMessage keeps the event
 * name in the box's userData, and OK sends it to the box's listener, so the follow-up runs only
 * once the player confirms; finishGame pauses, then opens the name pad or the menu.
 */
package com.dorrenix.smartbunny._gamebase;

import com.dorrenix.minifc.miniawt.EventSource;
import com.dorrenix.minifc.miniawt.Scaler;

import java.io.IOException;
import java.util.Calendar;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import unnamed.InputPad;
import unnamed.Picture;
import unnamed.Scene;
import unnamed.ScoreBoard;
import unnamed.Widget;

/**
 * The game's canvas: its scenes, pause, messages, sounds, the focus and the game's end.
 */
public class GenericCanvas extends GenericPage implements PlayerListener {
  // input
  public boolean      keyEventsEnabled;
  public int          pendingKey;
  // loaders
  public FrameCounter frameCounter = new FrameCounter();
  public ImageLoader  imageLoader  = new ImageLoader();
  // focus images (optional)
  public Picture      focusLineImage;
  public Picture      focusOutlineImage;
  public Picture      focusMenuImage;
  // scenes
  public Scene        sceneGame;
  public Scene        sceneHelp;
  public Scene        sceneMessageBox;
  // text fields
  public Widget       txtScore;
  public Widget       txtTime;
  public Widget       txtLevel;
  // state
  public boolean      started;
  public boolean      showFps;
  /**
   * The current Player or null; playerUpdate sets it back to null on any event from that player.
   */
  private Player      sound;
  
  // constructor
  public GenericCanvas(GenericApp app) {
    super(app);
  }
  
  // event - while active: the game starts with nothing focused
  public void onEnter() {
  }
  
  // event - data change
  public void onEvent(String evtName, String userData) {
    if (evtName.equals("GAME_OVER_LOST")) {
      finishGame(0);
    } else if (evtName.equals("GAME_OVER_WON")) {
      finishGame(1);
    } else if (evtName.equals("TRIAL_OVER")) {
      app.exit();
    } else if (evtName.equals("NAME_ENTERED")) {
      Calendar c = Calendar.getInstance();
      // Calendar.MONTH counts from 0, hence the +1; day and month get no leading zero.
      ScoreBoard.add(userData, app.score,
          c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR));
      app.show(app.pPage, "ScoreBoard.txt");
    }
  }
  
  // event - mouse click: help, its back button, the message box's OK
  public void onClick(EventSource p, int buttonState, int x, int y) {
    String name = getHitComponent().name;
    if (name.equals("btnHelp")) {
      pauseGame();
      sceneHelp.visible = true;
    } else if (name.equals("btnHelpBack")) {
      sceneHelp.visible = false;
      resumeGame();
    } else if (name.equals("btnOK")) {
      // The box is hidden before its listener runs, so a listener that opens another message keeps
      // it shown.
      sceneMessageBox.visible = false;
      sceneMessageBox.listener.onEvent((String)sceneMessageBox.userData, null);
    }
  }
  
  // lost focus pauses; focus back resumes unless the message box or the help is open
  public void onFocusChange(boolean bLostFocus) {
    if (bLostFocus) {
      pauseGame();
    } else if (!sceneMessageBox.visible && !sceneHelp.visible) {
      resumeGame();
    }
  }
  
  public void keyPressed(int keyCode) {
    if (keyEventsEnabled) {
      pendingKey = keyCode;
    }
    // super gets every key, so arrows and FIRE move and click the focus even while
    // keyEventsEnabled is off.
    super.keyPressed(keyCode);
  }
  
  // draw the layout and the focus, count the frame
  protected void draw(Graphics g) {
    frameCounter.count();
    super.draw(g);
    Widget f = topScene().focusedComponent;
    if (f != null && f.visible) {
      Picture p = f.text == null ? focusOutlineImage : focusLineImage;
      if (p != null) {
        // Centred on the widget: x 10, offsetX 4 and w 40 give a centre x of 34.
        g.drawImage(p.image, f.x + f.offsetX + f.w / 2, f.y + f.h / 2, Graphics.HCENTER | Graphics.VCENTER);
      } else {
        g.setColor(0xFFFF00);
        // drawRect covers w+1 columns, so starting at x-1 the frame spans x-1 to x+w, one pixel
        // outside each side.
        g.drawRect(f.x + f.offsetX - 1, f.y - 1, f.w + 1, f.h + 1);
      }
    }
  }
  
  public Picture loadImage(String name) {
    return imageLoader.load("/img/", name + ".png", true);
  }
  
  // play /snd/NAME.wav; interrupt stops a playing sound, else it plays on
  public void playSound(String name, boolean interrupt) {
    try {
      if (sound != null) {
        // With interrupt false the new sound is dropped while a player is held, not queued.
        if (!interrupt) {
          return;
        }
        sound.close();
      }
      // A missing file gives a null stream, which createPlayer rejects with an exception; the
      // catch then leaves no sound.
      sound = Manager.createPlayer(getClass().getResourceAsStream("/snd/" + name + ".wav"), "audio/x-wav");
      sound.addPlayerListener(this);
      sound.start();
    } catch (Exception e) {
      // no audio line: silent
      sound = null;
    }
  }
  
  public void playerUpdate(Player player, String event, Object eventData) {
    // Only the current player's events clear the field, so a late event from a closed player
    // leaves the newer one in place.
    if (player == sound) {
      sound = null;
    }
  }
  
  // show the message box; its OK hands the event to the box's listener
  public void showMessage(String text, String event, int type) {
    sceneMessageBox.findComponent("txtMessage").setText(text);
    sceneMessageBox.userData = event;
    sceneMessageBox.visible = true;
    // Focusing OK lets FIRE confirm the box without a pointer.
    setFocus(sceneMessageBox, sceneMessageBox.findComponent("btnOK"));
  }
  
  public void pauseGame() {
    started = false;
  }
  
  public void resumeGame() {
    started = true;
  }
  
  // the game's end: 1 won (the name goes on the score board), else back to the menu
  public void finishGame(int result) {
    pauseGame();
    if (result == 1) {
      // The pad gets this canvas and NAME_ENTERED, the event whose branch in onEvent stores the
      // score.
      InputPad.show(app, this, "NAME_ENTERED");
    } else {
      app.show(app.pPage, "MainEntry");
    }
  }
  
  // whole seconds left
  public void updateTimeDisplay(float time) {
    // Negative time shows 0; the cast truncates, so 2.9 shows 2.
    txtTime.setText(String.valueOf(time > 0 ? (int)time : 0));
  }
  
  // frames a second, counted over each interval
  public static final class FrameCounter {
    public  long interval = 1000;
    private long start;
    private int  frames, fps;
    
    void count() {
      long now = System.currentTimeMillis();
      ++frames;
      if (now - start >= interval) {
        // Integer rates: 45 frames over 1500 ms give 30. start is 0 at first, so the first call
        // closes an interval at once with fps 0.
        fps = (int)(frames * 1000 / (now - start));
        frames = 0;
        start = now;
      }
    }
    
    public int getFps() {
      return fps;
    }
  }
  
  // loads base + file, scaled to the screen on request
  public static final class ImageLoader {
    public Picture load(String base, String file, boolean scale) {
      Image img;
      try {
        img = Image.createImage(base + file);
      } catch (IOException e) {
        return null;
      }
      if (scale) {
        int w = img.getWidth(), h = img.getHeight(), sw = Scaler.scale(w), sh = Scaler.scale(h);
        int[] src = new int[w * h], dst = new int[sw * sh];
        img.getRGB(src, 0, w, 0, 0, w, h);
        for (int i = 0; i < dst.length; ++i) {
          // Nearest-neighbour sampling: with w=h=4 and sw=sh=2, i=3 is row 1, column 1, read from
          // source row 2, column 2, index 10.
          dst[i] = src[i / sw * h / sh * w + i % sw * w / sw];
        }
        img = Image.createRGBImage(dst, sw, sh, true);
      }
      return new Picture(img);
    }
  }
}
