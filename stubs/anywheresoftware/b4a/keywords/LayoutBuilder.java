// Stand-in for the B4A runtime: what designer scripts call to scale a loaded layout's views.
package anywheresoftware.b4a.keywords;

import android.widget.TextView;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

public class LayoutBuilder {
	private static double scaleRate = 0.3;
	/** Set by LoadLayout before the script runs: the layout's size in px and the density. */
	public static int width, height;
	public static float scale = 1;

	public static class ViewWrapperAndAnchor {
		public final ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Grows (or shrinks) every view and its text with the screen, against a 320 x 430 dip screen. */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
		double f = 1 + scaleRate * ((width + height) / scale / (320 + 430) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.SetLayout((int) (w.getLeft() * f), (int) (w.getTop() * f), (int) (w.getWidth() * f), (int) (w.getHeight() * f));
			if (w.getObject() instanceof TextView) {
				TextView t = (TextView) w.getObject();
				t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
			}
		}
	}
}
