package com.dorrenix.smartbunny.memorygame;

import com.dorrenix.minifc.miniawt.Application;
import com.dorrenix.minifc.miniawt.Device;
import com.dorrenix.minifc.miniawt.EventSource;
import com.dorrenix.minifc.miniawt.Scaler;
import com.dorrenix.smartbunny._gamebase.GenericApp;
import com.dorrenix.smartbunny._gamebase.GenericCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import unnamed.MathUtil;
import unnamed.Picture;
import unnamed.Scene;
import unnamed.Transition;
import unnamed.Utils;
import unnamed.Widget;

/**
 * Each level shows the faces for memorizeTime. On levels 6-8 it then swaps card pairs, after which
 * the cards turn face down and the player has playTime to match every pair.
 */
public final class GameCanvas extends GenericCanvas {
  // level data
  private LevelData[]     levels;
  private int             level;
  // cards
  private Vector          photos;
  private Vector          cards;
  private Vector          flipped;
  private int             matches;
  private float           mismatchDelay;
  private boolean         checking;
  private float           timer;
  // animation
  private static Widget   movingSpriteA = null;
  private static Widget   movingSpriteB   = null;
  private static int      moveFromX, moveFromY;
  private static int      moveToX,   moveToY;
  private static float    moveProgress;
  private static float    moveDelay = 0.0f;
  /**
   * Holds sprites in consecutive pairs (A, B) and is consumed two at a time.
   */
  private Vector          pairQueue;
  
  // constructor
  GameCanvas(GenericApp app) {
    // super
    super(app);
    
    // data
    levels    = new LevelData[8];
  }
  
  // event - init
  public final void onInit() {
    // super
    super.onInit();
    
    // allow key events
    keyEventsEnabled = true;
    
    // frame counter interval
    frameCounter.interval = 1000L;
    
    // instances
    photos = new Vector();
    cards = new Vector();
    flipped = new Vector();
    pairQueue = new Vector();
    // init cards
    for (int a = 0, amax = 4; a < amax; ++a) {
      for (int b = 0, bmax = 5; b < bmax; ++b) {
        cards.addElement(new Card());
      }
    }
    
    // init levels
    for (int i = 0; i < levels.length; ++i) {
      levels[i] = new LevelData();
    }
    // memorize time
    levels[0].memorizeTime = 3;
    levels[1].memorizeTime = 6;
    levels[2].memorizeTime = 8;
    levels[3].memorizeTime = 11;
    levels[7].memorizeTime = levels[6].memorizeTime = levels[5].memorizeTime = levels[4].memorizeTime = 14;
    // play time
    levels[0].playTime = 10;
    levels[1].playTime = 20;
    levels[2].playTime = 30;
    levels[3].playTime = 40;
    levels[7].playTime = levels[6].playTime = levels[5].playTime = levels[4].playTime = 50;
    
    // level layout
    boolean val;
    // - levels 1-4 all off, levels 5-8 all on
    for (int i = 0; i < levels.length; ++i) {
      // Level indices 4-7 use all 20 cells; the first four are carved out below.
      val = i > 3;
      for (int a = 0, amax = 4; a < amax; ++a) {
        for (int b = 0, bmax = 5; b < bmax; ++b) {
          levels[i].layout[a][b] = val;
        }
      }
    }
    // - flat 2x3
    for (int a = 1; a <= 2; ++a) {
      for (int b = 1; b <= 3; ++b) {
        levels[0].layout[a][b] = true;
      }
    }
    // flat 2x5
    for (int a = 1; a <= 2; ++a) {
      for (int b = 0; b < 5; ++b) {
        levels[1].layout[a][b] = true;
      }
    }
    // tall 4x3
    for (int a = 0; a < 4; ++a) {
      for (int b = 1; b <= 3; ++b) {
        levels[3].layout[a][b] = levels[2].layout[a][b] = true;
      }
    }
    // cross
    levels[3].layout[1][4] = levels[3].layout[1][0] = levels[3].layout[2][4] = levels[3].layout[2][0] = true;
  }
  
  // event - while active
  public final void onEnter() {
    // super
    super.onEnter();
    
    // parents
    String sLabel = getLayoutName();
    
    // game canvas
    if (sLabel.indexOf("GameCanvas.txt") != -1) {
      // init
      level   = 0;
      matches = 0;
      // no swaps left over
      pairQueue.removeAllElements();
      movingSpriteA = null;
      moveDelay     = 0;
      // scenes
      sceneGame       = (Scene)findContainer("sceneGame");
      sceneHelp       = (Scene)findContainer("sceneHelp");
      sceneMessageBox = (Scene)findContainer("sceneMessageBox");
      // Message box events come back to onEvent, which is how "LEVEL_OVER_WON" advances.
      sceneMessageBox.listener = this;
      sceneGame.owner       = this;
      sceneMessageBox.owner = this;
      sceneHelp.owner       = this;
      
      // - focus images
      focusLineImage = Application.checkResourceExistence(app.guiBase, "focus_line.png")
          ? imageLoader.load(app.guiBase, "focus_line.png", false) : null;
      focusOutlineImage = Application.checkResourceExistence(app.guiBase, "focus_outline.png")
          ? imageLoader.load(app.guiBase, "focus_outline.png", false) : null;
      focusMenuImage = Application.checkResourceExistence(app.guiBase, "focus_menu.png")
          ? imageLoader.load(app.guiBase, "focus_menu.png", false) : null;
      
      // text fields
      txtScore = sceneGame.findComponent("txtScore");
      txtTime  = sceneGame.findComponent("txtTime");
      txtLevel = sceneGame.findComponent("txtLevel");
      
      // photo images
      Picture gi;
      photos.removeAllElements();
      // Ten photos cover the largest layout: 20 cards make 10 pairs.
      for (int a = 0; a < 10; ++a) {
        gi = loadImage("photo"+(a+1));
        photos.addElement(gi);
      }
      // - card back
      gi = loadImage("back");
      Card.setBackFace(gi);
      
      // game cards
      for (int a = 0, amax = 4, bmax = 5,
               startX = Scaler.scale(15), startY = Scaler.scale(35),
               tileWidth = Scaler.scale(40); a < amax; ++a) {
        for (int b = 0; b < bmax; ++b) {
          // Cell (row 1, col 2) is "sptPic7" at (15 + 80, 35 + 40) = (95, 75) unscaled.
          Widget cp = sceneGame.findComponent("sptPic"+(a * bmax + b));
          cp.setSize(tileWidth, tileWidth);
          cp.setPosition(startX + tileWidth * b, startY + tileWidth * a);
        }
      }
      
      // game face
      for (int i = 0; i < 7; ++i) {
        Widget fp = sceneGame.findComponent("sptHead"+i);
        gi = loadImage("head"+i);
        fp.setImages(gi, gi, null);
      }
      
      // time
      app.playTime = 0;
      // score
      app.score = 0;
      
      // start
      started = true;
      startLevel();
    }
  }
  
  // event - before deactivation
  public final void onLeave() {
    // parents
    String sLabel = getLayoutName();
    
    // game canvas
    if (sLabel.indexOf("GameCanvas.txt") != -1) {
    }
  }
  
  // event - data change
  public final void onEvent(String evtName, String userData) {
    // continue to play?
    if (evtName.compareTo("LEVEL_OVER_WON") == 0) {
      // next level
      if (level < levels.length)
      {
        // transition
        Transition.begin(this, app.transitionMode);
        startLevel();
      }
      // game over (won)
      else
      {
        // game stopped
        finishGame(1);
      }
    }
    // super
    else
    {
      super.onEvent(evtName, userData);
    }
  }
  
  // event - mouse click
  public final void onClick(EventSource p, int buttonState, int x, int y) {
    // card click
    Widget comHit = getHitComponent();
    String name = comHit.name;
    if (name.indexOf("sptPic") != -1) {
      // flip back a mismatched pair first
      if (mismatchDelay > 0) {
        hideMismatched();
      }
      
      // flip the card
      Card card = (Card)comHit.userData;
      card.flip();
      flipped.addElement(card);
      // trial check
      if (app.updateActionCounter()) {
        pauseGame();
        showMessage(Application.LT_TEXT("TRIAL_OVER",
                                              "Trial Expired. Thank You."),
                                          "TRIAL_OVER", 0);
      }
      // pair?
      else if (flipped.size() >= 2) {
        // match?
        Card ca = (Card)flipped.elementAt(0);
        Card cb = (Card)flipped.elementAt(1);
        // Compared by reference: both cards of a pair got the same Picture object in startLevel.
        if (ca.face == cb.face) {
          playSound("match", true);
          ++matches;
          txtScore.setText(String.valueOf(matches));
          clearFlipped();
          checkLevelEnd();
        }
        // no match
        else {
          playSound("unmatch", true);
          // The mismatch stays visible until this delay runs out in onTick or the next card is
          // clicked.
          mismatchDelay = 0.3f;
        }
      }
      else {
        playSound("click", true);
      }
    }
    // super
    else {
      super.onClick(p, buttonState, x, y);
    }
  }
  
  // event - tick
  public final void onTick(float fElapsed)
  {
    // started?
    if (!started) {
      return;
    }
    
    // key 70 toggles the FPS display
    int key = pendingKey;
    // Cleared every tick so one key press toggles only once.
    pendingKey = 0;
    if (key == 70) {
      showFps = !showFps;
    }
    
    // mismatch delay
    if (mismatchDelay > 0) {
      if ((mismatchDelay -= fElapsed) <= 0) {
        hideMismatched();
      }
    }
    
    // timer
    if (timer > 0) {
      return;
    }
    // In the play phase, an expired timer means time is up: checkLevelEnd reports a loss unless
    // every card is already face up.
    if (checking) {
      checkLevelEnd();
      return;
    }
    // Drops the negative remainder; the memorize phase is over from here on.
    timer = 0;
    
    // animate movement
    if (pairQueue.size() > 0 && movingSpriteA == null && moveDelay <= 0) {
      movingSpriteA = (Widget)pairQueue.elementAt(0);
      pairQueue.removeElementAt(0);
      movingSpriteB = (Widget)pairQueue.elementAt(0);
      pairQueue.removeElementAt(0);
      
      // start position
      moveFromX = movingSpriteA.x;
      moveFromY = movingSpriteA.y;
      // target position
      moveToX   = movingSpriteB.x;
      moveToY   = movingSpriteB.y;
      
      // make moving sprite on top
      Utils.bringToFront(movingSpriteA);
      Utils.bringToFront(movingSpriteB);
      
      // progress
      moveProgress = 0;
    }
    // move
    if (movingSpriteA != null) {
      // a: F -> T
      // b: T -> F
      moveProgress += fElapsed;
      if (moveProgress >= 1.0f) {
        // Clamping to exactly 1.0 makes A land on the target, which the done test relies on.
        moveProgress = 1.0f;
      }
      movingSpriteA.x = (int)(moveFromX + moveProgress * (moveToX - moveFromX));
      movingSpriteA.y = (int)(moveFromY + moveProgress * (moveToY - moveFromY));
      movingSpriteB.x = (int)(moveToX   + moveProgress * (moveFromX - moveToX));
      movingSpriteB.y = (int)(moveToY   + moveProgress * (moveFromY - moveToY));
      
      // done?
      if (movingSpriteA.x == moveToX && movingSpriteA.y == moveToY) {
        movingSpriteA = null;
        // Pause between swaps and after the last one, before the cards turn over.
        moveDelay     = 1.0f;
      }
      
      // return before delay
      return;
    }
    // move resume delay
    else if (moveDelay > 0) {
      moveDelay -= fElapsed;
      // return before resume
      return;
    }
    
    // memorizing time is over, turn the cards over
    for (int i = 0, imax = cards.size(); i < imax; ++i) {
      Card card = (Card)cards.elementAt(i);
      card.flip();
    }
    checking = true;
    // For example, level 3 gives 30, or 90 when the time is tripled below.
    timer = levels[level-1].playTime;
    if (!Device.hasPointer || 
        Device.inputMode == 3) {
      timer *= 3;
    }
    updateTimeDisplay(timer);
  }
  
  // event - draw upper layer
  public final void onPaint(float fElapsed)
  {
    // started?
    if (!started) {
      return;
    }
    
    // clock
    app.playTime += fElapsed;
    // The countdown runs only on paint frames.
    timer         -= fElapsed;
    
    // show game FPS
    if (showFps) {
      String sFPS = "FPS:"+frameCounter.getFps();
      graphics.drawChars(sFPS.toCharArray(),
                           0, sFPS.length(), 8, 4, Graphics.LEFT | Graphics.TOP);
    }
  }
  
  // lost focus
  public final void onFocusChange(boolean bLostFocus) {
    Application.sleep(100);
    
    // super
    super.onFocusChange(bLostFocus);
  }
  
  // animate sprite
  public final void onAnimate() {
    if (!started) {
      return;
    }
    
    updateTimeDisplay(timer);
    
    // evens only
    if ((((int)app.playTime) & 1) != 0) {
      return;
    }
    
    // switch a random face
    int index = MathUtil.random(0, 6);
    Widget fp = sceneGame.findComponent("sptHead"+index);
    fp.frame   = fp.frame == 0 ? 1 : 0;
    // The raised frame 1 sits at y -2 and the lowered frame 0 at y 5, unscaled.
    fp.y       = Scaler.scale(fp.frame == 0 ? 5 : -2);
    
    // sound effect
    if (fp.frame == 1) {
      playSound("pop", false);
    }
  }
  
  // start level
  private void startLevel() {
    // next
    ++level;
    
    // reset
    checking  = false;
    // timer
    timer = levels[level-1].memorizeTime;
    updateTimeDisplay(timer);
    
    // parents
    playSound("enterLevel", true);
    txtLevel.setText(String.valueOf(level));
    sceneGame.focusedComponent = null;
    
    // reset cards
    for (int a = 0; a < 4; ++a) {
      for (int b = 0; b < 5; ++b) {
        Card card = (Card)cards.elementAt(a * 5 + b);
        // Drops the sprite links, so cells hidden in this level are ignored by flip and
        // checkLevelEnd.
        card.reset();
      }
    }
    clearFlipped();
    
    // shuffle photos
    Utils.shuffle(photos);
    
    // take photos for this level
    Vector faces = new Vector();
    for (int a = 0, amax = 4; a < amax; ++a) {
      for (int b = 0, bmax = 5; b < bmax; ++b)
      {
        if (levels[level-1].layout[a][b]) {
          // faces.size() >> 1 adds each photo twice. With 12 cards, shuffled photos 0-5 are each
          // used twice.
          faces.addElement(photos.elementAt(faces.size() >> 1));
        }
      }
    }
    
    // shuffle photos
    Utils.shuffle(faces);
    
    // - setup visibility
    Vector dealt = new Vector();
    for (int a = 0, amax = 4; a < amax; ++a) {
      for (int b = 0, bmax = 5; b < bmax; ++b)
      {
        // this level?
        Widget cp = findSprite("sptPic"+(a * 5 + b));
        cp.visible = levels[level-1].layout[a][b];
        
        // append picture
        if (cp.visible) {
          // get a photo for the card
          Picture img = (Picture)faces.elementAt(faces.size()-1);
          faces.removeElementAt(faces.size()-1);
          
          // apply to the card
          Card card = (Card)cards.elementAt(a * 5 + b);
          card.face = img;
          card.sprite = cp;
          cp.userData  = card;
          // init visibility
          card.flip();
          // collect
          dealt.addElement(card);
        }
      }
    }
    
    // later levels swap card positions
    if (level > 5) {
      // card count is even
      int maxPair = dealt.size() >> 1;
      int pairLen = level - 5;
      int actualLen = pairLen << 1;
      
      // shuffle cards
      Utils.shuffle(dealt);
      
      // avoid swapping two cards with the same face
      for (int i = 0; i < maxPair; ++i) {
        int a = i << 1;
        int b = a + 1;
        int c = b + 2;
        Card ca = (Card)dealt.elementAt(a);
        Card cb = (Card)dealt.elementAt(b);
        // matched?
        if (ca.face == cb.face) {
          // With 20 cards at i = 9, b = 19 and c = 21, so it wraps to c = 1.
          if (c > dealt.size()) {
            c = 1;
          }
          // swap with the 3rd card
          dealt.setElementAt(dealt.elementAt(c), b);
          dealt.setElementAt(cb,                 c);
          // skip when swapped
          ++i;
        }
      }
      
      // queue the first pairs to swap
      for (int i = 0; i < actualLen; ++i) {
        // Only the first actualLen shuffled cards move, queued as consecutive pairs.
        pairQueue.addElement(((Card)dealt.elementAt(i)).sprite);
      }
    }
    
    // transition
    Transition.begin(this);
    
    // resume
    resumeGame();
  }
  
  // check level end
  private void checkLevelEnd() {
    // check all available cards flipped
    boolean bFlipAll = true;
    for (int i = 0, imax = cards.size(); i < imax; ++i) {
      Card card = (Card)cards.elementAt(i);
      // enabled and not flipped?
      if (card.sprite == null || card.flipped) {
        continue;
      }
      // not flipped
      bFlipAll = false;
      break;
    }
    // keep running?
    if (!bFlipAll && timer > 0) {
      return;
    }
    pauseGame();
    String msg;
    String evt;
    String snd;
    // won?
    if (bFlipAll) {
      // last level?
      if (level == levels.length) {
        // game is won
        app.score = (int)(app.playTime + 0.5f);
        for (int i = 0; i < levels.length; ++i) {
          app.score -= levels[i].memorizeTime;
        }
        msg = Application.LT_TEXT("GAME_OVER_WON",
                                                "Game Over. You won!");
        evt = "GAME_OVER_WON";
        snd = "win";
      }
      // level up
      else {
        msg = Application.LT_TEXT("LEVEL_UP",
                                                "Level up!");
        evt = "LEVEL_OVER_WON";
        snd = "levelFinish";
      }
    }
    else {
      // you lost
      msg = Application.LT_TEXT("GAME_OVER_LOST",
                                              "Time's up! Oh no, you lost!");
      evt = "GAME_OVER_LOST";
      snd =  "lose";
    }
    playSound(snd, true);
    
    // clamp timer
    if (timer < 0) {
      timer = 0;
    }
    updateTimeDisplay(timer);
    showMessage(msg, evt, 0);
  }
  
  // clear flip list
  private void clearFlipped() {
    // Also cancels any pending mismatch flip-back.
    mismatchDelay = 0;
    flipped.removeAllElements();
  }
  
  // flip back mismatched cards
  private void hideMismatched() {
    for (int i = 0; i < flipped.size(); ++i) {
      ((Card)flipped.elementAt(i)).flip();
    }
    clearFlipped();
  }
}
