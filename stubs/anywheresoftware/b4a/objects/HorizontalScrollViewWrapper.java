// Stand-in for the B4A runtime: a horizontal scroll view holding one panel.
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class HorizontalScrollViewWrapper extends ViewWrapper<HorizontalScrollView> {
	public void Initialize(BA ba, int width, String eventName) {
		HorizontalScrollView sv = new HorizontalScrollView(ba.context);
		sv.addView(new BALayout(ba.context), new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
		setObject(sv);
		innerInitialize(ba, eventName.toLowerCase(BA.cul));
	}

	public PanelWrapper getPanel() {
		PanelWrapper p = new PanelWrapper();
		p.setObject((ViewGroup) getObject().getChildAt(0));
		return p;
	}

	public void ScrollToNow(int x) {
		getObject().scrollTo(x, 0);
	}
}
