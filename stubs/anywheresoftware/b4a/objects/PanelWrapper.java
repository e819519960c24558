// Stand-in for the B4A runtime: a panel, an absolute layout that holds other views.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BALayout;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {
	@Override
	protected ViewGroup createView(Context context) {
		return new BALayout(context);
	}

	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
	}

	public void RemoveAllViews() {
		getObject().removeAllViews();
	}

	public int getNumberOfViews() {
		return getObject().getChildCount();
	}

	public ConcreteViewWrapper GetView(int index) {
		ConcreteViewWrapper v = new ConcreteViewWrapper();
		v.setObject(getObject().getChildAt(index));
		return v;
	}

	public void RemoveViewAt(int index) {
		getObject().removeViewAt(index);
	}
}
