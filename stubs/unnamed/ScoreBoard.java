package unnamed;

import com.dorrenix.minifc.miniawt.Scaler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Stand-in for the maker's engine: the best rows {name, score, date}, ranked, kept in one record of
 * the RMS store "scores" and drawn as a table in a sprite.
 */
public final class ScoreBoard {
  private static int     maxRows;
  private static boolean higherFirst;
  private static Vector  rows = new Vector();
  
  // keep at most maxRows rows; higherFirst false ranks the lower score first
  public static void init(int maxRows, boolean higherFirst) {
    ScoreBoard.maxRows = maxRows;
    ScoreBoard.higherFirst = higherFirst;
    rows.removeAllElements();
    try {
      RecordStore rs = RecordStore.openRecordStore("scores", true);
      if (rs.getNumRecords() > 0) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
        for (int i = in.readInt(); i > 0; --i) {
          rows.addElement(new String[]{in.readUTF(), in.readUTF(), in.readUTF()});
        }
      }
      rs.closeRecordStore();
    } catch (Exception e) {
      // no store yet: an empty board
    }
  }
  
  // rank a row, drop what falls below the last kept row, store the board
  public static void add(String name, int score, String date) {
    int i = 0;
    while (i < rows.size() && (Integer.parseInt(((String[])rows.elementAt(i))[1]) <= score) != higherFirst) {
      ++i;
    }
    rows.insertElementAt(new String[]{name, String.valueOf(score), date}, i);
    if (rows.size() > maxRows) {
      rows.setSize(maxRows);
    }
    try {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(buf);
      out.writeInt(rows.size());
      for (i = 0; i < rows.size(); ++i) {
        String[] row = (String[])rows.elementAt(i);
        for (int c = 0; c < 3; ++c) {
          out.writeUTF(row[c]);
        }
      }
      byte[] data = buf.toByteArray();
      RecordStore rs = RecordStore.openRecordStore("scores", true);
      if (rs.getNumRecords() == 0) {
        rs.addRecord(data, 0, data.length);
      } else {
        rs.setRecord(1, data, 0, data.length);
      }
      rs.closeRecordStore();
    } catch (Exception e) {
      throw new RuntimeException(e.toString());
    }
  }
  
  // draw the titles and rows in the sprite, in columns of the given widths
  public static void setup(Widget sprite, int columns, String[] fields, String[] titles, int[] widths,
                           Picture background, Picture rowBackground) {
    Image img = Image.createImage(sprite.w, sprite.h);
    Graphics g = img.getGraphics();
    g.setColor(0);
    g.fillRect(0, 0, img.getWidth(), img.getHeight());
    int lineHeight = g.getFont().getHeight() + 2;
    for (int r = -1; r < rows.size(); ++r) {
      String[] row = r < 0 ? titles : (String[])rows.elementAt(r);
      g.setColor(r < 0 ? 0xFFFF00 : 0xFFFFFF);
      for (int c = 0, x = 0; c < columns; x += Scaler.scale(widths[c++])) {
        g.drawString(row[c], x + 2, (r + 1) * lineHeight, Graphics.TOP | Graphics.LEFT);
      }
    }
    Picture p = new Picture(img);
    sprite.setImages(p, p, null);
  }
}
