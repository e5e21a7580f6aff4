package unnamed;

/**
 * Stand-in for the maker's engine: a top level container of a layout. The topmost visible scene
 * takes the clicks and the key focus.
 */
public class Scene extends Container {
  // page that gets the scene's events, page that shows it
  public CanvasBase listener;
  public CanvasBase owner;
  // component with the key focus
  public Widget     focusedComponent;
}
