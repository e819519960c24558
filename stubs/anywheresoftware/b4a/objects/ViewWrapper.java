// Stand-in for the B4A runtime: the base of the view wrappers. Positions are px on absolute layouts;
// Initialize(ba, "Name") raises "name_click" and "name_longclick" on ba with the view as sender.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	public void Initialize(BA ba, String eventName) {
		setObject(createView(ba.context));
		innerInitialize(ba, eventName.toLowerCase(BA.cul));
	}

	/**
	 * Throws unless a subclass overrides it; B4A's view wrappers instead create their view inside
	 * innerInitialize.
	 */
	protected T createView(Context context) {
		throw new UnsupportedOperationException();
	}

	public void innerInitialize(final BA ba, final String eventName) {
		if (eventName.length() == 0)
			return;
		if (ba.subExists(eventName + "_click"))
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
		if (ba.subExists(eventName + "_longclick"))
			getObject().setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					ba.raiseEvent(v, eventName + "_longclick");
					return true;
				}
			});
	}

	private ViewGroup.LayoutParams lp() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p == null) {
			p = new AbsoluteLayout.LayoutParams(0, 0, 0, 0);
			getObject().setLayoutParams(p);
		}
		return p;
	}

	public int getLeft() {
		ViewGroup.LayoutParams p = lp();
		return p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).x : getObject().getLeft();
	}

	public void setLeft(int left) {
		ViewGroup.LayoutParams p = lp();
		if (p instanceof AbsoluteLayout.LayoutParams)
			((AbsoluteLayout.LayoutParams) p).x = left;
		getObject().requestLayout();
	}

	public int getTop() {
		ViewGroup.LayoutParams p = lp();
		return p instanceof AbsoluteLayout.LayoutParams ? ((AbsoluteLayout.LayoutParams) p).y : getObject().getTop();
	}

	public void setTop(int top) {
		ViewGroup.LayoutParams p = lp();
		if (p instanceof AbsoluteLayout.LayoutParams)
			((AbsoluteLayout.LayoutParams) p).y = top;
		getObject().requestLayout();
	}

	public int getWidth() {
		int w = lp().width;
		return w >= 0 ? w : getObject().getWidth();
	}

	public void setWidth(int width) {
		lp().width = width;
		getObject().requestLayout();
	}

	public int getHeight() {
		int h = lp().height;
		return h >= 0 ? h : getObject().getHeight();
	}

	public void setHeight(int height) {
		lp().height = height;
		getObject().requestLayout();
	}

	public void SetLayout(int left, int top, int width, int height) {
		setLeft(left);
		setTop(top);
		setWidth(width);
		setHeight(height);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Replaces any background with a plain colour, so the corners of a rounded background are
	 * lost; B4A keeps the corners when the current background is a GradientDrawable or
	 * ColorDrawable.
	 */
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(Drawable d) {
		getObject().setBackground(d);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void BringToFront() {
		getObject().bringToFront();
		if (getObject().getParent() instanceof View)
			((View) getObject().getParent()).invalidate();
	}

	public void RemoveView() {
		if (getObject().getParent() instanceof ViewGroup)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}

	public void Invalidate() {
		getObject().invalidate();
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}

	public Object getParent() {
		return getObject().getParent();
	}
}
