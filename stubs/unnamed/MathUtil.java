package unnamed;

import java.util.Random;

/**
 * Stand-in for the maker's engine: random numbers and sine.
 */
public final class MathUtil {
  private static final Random RANDOM = new Random();
  
  // random number, both ends included
  public static int random(int min, int max) {
    return min + RANDOM.nextInt(max - min + 1);
  }
  
  public static float sin(float a) {
    return (float)Math.sin(a);
  }
}
