// Stand-in for the B4A runtime: an edit text.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public static final int INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT;
	public static final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;

	@Override
	protected EditText createView(Context context) {
		return new EditText(context);
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public void setInputType(int type) {
		getObject().setInputType(type);
	}

	public void setWrap(boolean wrap) {
		getObject().setHorizontallyScrolling(!wrap);
	}
}
