// Stand-in for the B4A runtime: an edit text, raising "name_textchanged" and "name_enterpressed" where those subs exist.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends TextViewWrapper<EditText> {
	public static final int INPUT_TYPE_TEXT = InputType.TYPE_CLASS_TEXT;
	public static final int INPUT_TYPE_NUMBERS = InputType.TYPE_CLASS_NUMBER;

	@Override
	protected EditText createView(Context context) {
		return new EditText(context);
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		if (eventName.length() > 0 && ba.subExists(eventName + "_textchanged"))
			getObject().addTextChangedListener(new TextWatcher() {
				private String old;

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					old = s.toString();
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					ba.raiseEvent(getObject(), eventName + "_textchanged", old, s.toString());
				}
			});
		if (eventName.length() > 0 && ba.subExists(eventName + "_enterpressed"))
			getObject().setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					ba.raiseEvent(v, eventName + "_enterpressed");
					return false;
				}
			});
	}

	public String getHint() {
		return String.valueOf(getObject().getHint());
	}

	public void setHint(String hint) {
		getObject().setHint(hint);
	}

	public int getInputType() {
		return getObject().getInputType();
	}

	public void setInputType(int type) {
		getObject().setInputType(type);
	}

	public void setWrap(boolean wrap) {
		getObject().setHorizontallyScrolling(!wrap);
	}

	public void SelectAll() {
		getObject().selectAll();
	}
}
