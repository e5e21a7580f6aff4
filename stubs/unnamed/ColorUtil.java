package unnamed;

/**
 * Stand-in for the maker's engine: colour values.
 */
public final class ColorUtil {
  public static int rgb(int r, int g, int b) {
    return (r << 16) | (g << 8) | b;
  }
}
