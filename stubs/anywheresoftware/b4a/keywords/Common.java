// Stand-in for the B4A runtime: the keywords module (constants, numbers, bitmaps, waits and delayed sub calls).
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.text.NumberFormat;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static float Density = 1;
	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static final android.view.Gravity Gravity = null;
	public static final android.graphics.Typeface Typeface = null;
	public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;
	public static final anywheresoftware.b4a.objects.streams.File File = null;
	public static final anywheresoftware.b4a.keywords.DateTime DateTime = null;
	public static final anywheresoftware.b4a.keywords.Regex Regex = null;
	private static final Random random = new Random();

	public static void LogImpl(String id, String msg, int color) {
		Log.i("B4A", msg);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static boolean IsNumber(String s) {
		return s != null && s.matches("\\s*[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?\\s*");
	}

	public static double Abs(double d) {
		return Math.abs(d);
	}

	public static double Round2(double d, int digits) {
		double m = Math.pow(10, digits);
		return Math.round(d * m) / m;
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double SinD(double degrees) {
		return Math.sin(Math.toRadians(degrees));
	}

	public static double CosD(double degrees) {
		return Math.cos(Math.toRadians(degrees));
	}

	public static double Floor(double d) {
		return Math.floor(d);
	}

	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static char Chr(int c) {
		return (char) c;
	}

	public static int Asc(char c) {
		return c;
	}

	public static int DipToCurrent(int dip) {
		return (int) (dip * Density);
	}

	/** p percent of the activity's height. */
	public static int PerYToCurrent(float p, BA ba) {
		BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		int h = a != null && a.vg != null && a.vg.getHeight() > 0 ? a.vg.getHeight() : ba.context.getResources().getDisplayMetrics().heightPixels;
		return (int) (p / 100 * h);
	}

	public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
		NumberFormat nf = NumberFormat.getInstance(BA.cul);
		nf.setMinimumIntegerDigits(minInt);
		nf.setMaximumFractionDigits(maxFrac);
		nf.setMinimumFractionDigits(minFrac);
		nf.setGroupingUsed(grouping);
		return nf.format(number);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		b.Initialize(dir, fileName);
		return b;
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	public static Exception LastException(BA ba) {
		return BA.lastException;
	}

	/** Ends the process (under Robolectric its shadow records the kill). */
	public static void ExitApplication() {
		BA.LogInfo("ExitApplication");
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void StartActivity(BA ba, Object activity) {
		Intent i = activity instanceof AbsObjectWrapper ? (Intent) ((AbsObjectWrapper<?>) activity).getObject() : (Intent) activity;
		BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
		if (a != null && a.activity != null)
			a.activity.startActivity(i);
		else {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ba.context.startActivity(i);
		}
	}

	/** Resumes rs after ms on the main thread. */
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				rs.resumeSafely(ba, null);
			}
		}, ms);
	}

	/** The next such event from sender (null: any) resumes rs with the event's parameters. */
	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		ba.waitFor(event, rs, sender, ba);
	}

	/** The BA whose subs a call to target reaches: a module's process BA or a class instance's own BA. */
	private static BA targetBA(Object target) {
		if (target instanceof B4AClass)
			return ((B4AClass) target).getBA();
		if (target instanceof Class) {
			try {
				return (BA) ((Class<?>) target).getField("processBA").get(null);
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	public static boolean SubExists(BA ba, Object target, String sub) {
		BA t = targetBA(target);
		return t != null && t.subExists(sub);
	}

	public static void CallSubDelayed(BA ba, Object target, String sub) {
		callDelayed(ba, target, sub, new Object[0]);
	}

	public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
		callDelayed(ba, target, sub, new Object[] {arg});
	}

	public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
		callDelayed(ba, target, sub, new Object[] {arg1, arg2});
	}

	private static void callDelayed(BA ba, final Object target, final String sub, final Object[] args) {
		final Object sender = ba.eventsTarget;
		BA.handler.post(new Runnable() {
			public void run() {
				// In this stub a call to a paused activity module only waits in the delayed list
				// until something resumes the activity. The B4A runtime's CallSubDelayed first
				// brings a paused target activity to the front.
				BA t = targetBA(target);
				if (t == null)
					return;
				// a call to a paused activity module waits for its resume
				if (t.eventsTarget == null && t.isActivityPaused())
					t.sharedProcessBA.delayed.add(this);
				else
					t.raiseEvent2(sender, true, sub, false, args);
			}
		});
	}
}
