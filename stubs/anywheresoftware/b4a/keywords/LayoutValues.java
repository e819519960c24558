// Stand-in for the B4A runtime: the screen values handed to a layout's designer script.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
	public int Width, Height;
	public float Scale;
}
