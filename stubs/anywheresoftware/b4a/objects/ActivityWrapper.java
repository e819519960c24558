// Stand-in for the B4A runtime: the activity object of an activity module. LoadLayout builds a layout
// from res/layout, puts each view into the module's field "_" + lower-cased name and runs its designer script.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ActivityWrapper extends PanelWrapper {
	private BA ba;

	public ActivityWrapper() {
	}

	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	public void setTitle(CharSequence title) {
		ba.activity.setTitle(title);
	}

	public void Finish() {
		ba.activity.finish();
	}

	/**
	 * Returns nothing and inflates an Android XML layout resource, where the B4A runtime's
	 * LoadLayout reads a designer .bal file from the assets and returns the LayoutValues of the
	 * variant it loaded.
	 */
	public void LoadLayout(String name, BA ba) throws Exception {
		ViewGroup tmp = new BALayout(ba.context);
		int id = ba.context.getResources().getIdentifier(name, "layout", ba.context.getPackageName());
		LayoutInflater.from(ba.context).inflate(id, tmp, true);
		Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
		while (tmp.getChildCount() > 0) {
			View v = tmp.getChildAt(0);
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
			tmp.removeViewAt(0);
			getObject().addView(v, lp);
			String viewName = ba.context.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
			Field f = module.getClass().getField("_" + viewName);
			@SuppressWarnings("unchecked")
			ViewWrapper<View> w = (ViewWrapper<View>) f.getType().getDeclaredConstructor().newInstance();
			w.setObject(v);
			w.innerInitialize(ba, viewName);
			f.set(module, w);
			views.put(viewName, new LayoutBuilder.ViewWrapperAndAnchor(w));
		}
		LayoutBuilder.width = getWidth();
		LayoutBuilder.height = getHeight();
		LayoutBuilder.scale = ba.context.getResources().getDisplayMetrics().density;
		LayoutValues lv = new LayoutValues();
		lv.Width = LayoutBuilder.width;
		lv.Height = LayoutBuilder.height;
		lv.Scale = LayoutBuilder.scale;
		Class.forName(ba.packageName + ".designerscripts.LS_" + name)
				.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
				.invoke(null, ba, getObject(), lv, new LinkedHashMap<String, Object>(), views, lv.Width, lv.Height, lv.Scale);
	}
}
