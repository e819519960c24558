// Stand-in for the B4A runtime (not the real library): the BA object carries a module's context and
// raises events by calling its subs by reflection, resumes waiting subs and posts delayed calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public static Context applicationContext;
	public static Exception lastException;
	public final Context context;
	public final Activity activity;
	public final BALayout vg;
	public BA processBA;
	public SharedProcessBA sharedProcessBA;
	public HashMap<String, Method> htSubs;
	public final Object eventsTarget;
	public final String packageName;
	private final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<String, ArrayList<Object[]>>();

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		public boolean isActivityPaused = true;
		public final ArrayList<Runnable> delayed = new ArrayList<Runnable>();
	}

	/** A module's BA: processBA is null for the process BA itself, else this is its activity BA. */
	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
		this.vg = vg;
		this.processBA = processBA;
		this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		this.htSubs = processBA == null ? null : processBA.htSubs;
		this.eventsTarget = null;
		this.packageName = packageName;
		applicationContext = context.getApplicationContext();
	}

	/** A class instance's BA: events go to the instance's subs. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.activity = parent.activity;
		this.vg = parent.vg;
		this.processBA = parent.processBA != null ? parent.processBA : parent;
		this.sharedProcessBA = parent.sharedProcessBA;
		this.htSubs = htSubs;
		this.eventsTarget = eventsTarget;
		this.packageName = className.substring(0, className.lastIndexOf('.'));
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && Modifier.isPublic(m.getModifiers()))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
		}
	}

	/** The BA whose subs receive events raised here: an activity BA hands them to its process BA. */
	public BA eventBA() {
		return eventsTarget == null && processBA != null ? processBA : this;
	}

	public boolean subExists(String sub) {
		BA t = eventBA();
		return t.htSubs != null && t.htSubs.containsKey(sub.toLowerCase(cul));
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		BA t = eventBA();
		if (t != this)
			return t.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissing, params);
		event = event.toLowerCase(cul);
		if (resumeWaiting(event, sender, params))
			return null;
		if (eventsTarget == null && sharedProcessBA.isActivityPaused && !allowDuringPause) {
			Log.i("B4A", "ignoring event: " + event);
			return null;
		}
		Object old = senderHolder.get();
		try {
			senderHolder.set(sender);
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
				senderHolder.set(sender);
			}
			Method m = htSubs == null ? null : htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			return m.invoke(eventsTarget, params == null ? new Object[0] : params);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder.set(old);
		}
	}

	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}

	public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event, final boolean throwErrorIfMissing, final Object[] params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent2(sender, true, event, throwErrorIfMissing, params);
			}
		});
	}

	/** Registers rs to be resumed by the next such event from sender (null: any sender). */
	public void waitFor(String event, ResumableSub rs, Object sender, BA resumeBA) {
		BA t = eventBA();
		String key = event.toLowerCase(cul);
		if (!t.waiting.containsKey(key))
			t.waiting.put(key, new ArrayList<Object[]>());
		t.waiting.get(key).add(new Object[] {sender, rs, resumeBA});
	}

	private boolean resumeWaiting(String event, Object sender, Object[] params) {
		ArrayList<Object[]> list = waiting.get(event);
		if (list == null)
			return false;
		for (int i = list.size() - 1; i >= 0; i--) {
			Object[] w = list.get(i);
			if (w[0] == null || w[0] == sender) {
				list.remove(i);
				((ResumableSub) w[1]).resumeSafely((BA) w[2], params);
				return true;
			}
		}
		return false;
	}

	public void setActivityPaused(boolean paused) {
		sharedProcessBA.isActivityPaused = paused;
		if (!paused) {
			ArrayList<Runnable> l = new ArrayList<Runnable>(sharedProcessBA.delayed);
			sharedProcessBA.delayed.clear();
			for (Runnable r : l)
				handler.post(r);
		}
	}

	public boolean isActivityPaused() {
		return sharedProcessBA.isActivityPaused;
	}

	/**
	 * In this stub it is always false, so no module hook runs. The B4A runtime's BA looks for a
	 * method with the hook's name on the target and calls it.
	 */
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}

	/**
	 * Empty in this stub, so a result coming back to the activity reaches no callback. The B4A
	 * runtime's BA hands it to the callback registered when the activity was started for a result.
	 */
	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static String NumberToString(double d) {
		if (d == Math.rint(d) && Math.abs(d) < 1e18)
			return Long.toString((long) d);
		if (Double.isNaN(d) || Double.isInfinite(d))
			return Double.toString(d);
		return new BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static char ObjectToChar(Object o) {
		return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (test != null && test.equals(v))
				return i;
		}
		return -1;
	}

	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				if (sb.length() > 1)
					sb.append(", ");
				sb.append(f.getName()).append("=").append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}

	/** A sub that waits (Sleep, WaitFor): resume re-enters its state machine at state. */
	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;

		public void resumeSafely(BA ba, Object[] result) {
			try {
				resume(ba, result);
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.TYPE)
	public @interface ShortName {
		String value();
	}
}
