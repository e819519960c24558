// Stand-in for the B4A runtime: the text members shared by labels, buttons and edit texts.
package anywheresoftware.b4a.objects;

import android.graphics.Typeface;
import android.widget.TextView;

public class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
	public String getText() {
		return getObject().getText().toString();
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	public int getTextColor() {
		return getObject().getCurrentTextColor();
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}

	/** In scaled points, as Android's TextView.setTextSize. */
	public float getTextSize() {
		return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity;
	}

	public void setTextSize(float size) {
		getObject().setTextSize(size);
	}

	public int getGravity() {
		return getObject().getGravity();
	}

	public void setGravity(int gravity) {
		getObject().setGravity(gravity);
	}

	public void setTypeface(Typeface typeface) {
		getObject().setTypeface(typeface);
	}

	public void setSingleLine(boolean singleLine) {
		getObject().setSingleLine(singleLine);
	}
}
