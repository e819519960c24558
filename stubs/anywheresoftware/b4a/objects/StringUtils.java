// Stand-in for the B4A runtime: text measuring.
package anywheresoftware.b4a.objects;

import android.text.Layout;
import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
	/** The height in px that text needs in the label at the label's width. */
	public int MeasureMultilineTextHeight(TextView label, CharSequence text) {
		int w = label.getLayoutParams() != null && label.getLayoutParams().width > 0 ? label.getLayoutParams().width : label.getWidth();
		w = Math.max(1, w - label.getPaddingLeft() - label.getPaddingRight());
		return StaticLayout.Builder.obtain(text, 0, text.length(), label.getPaint(), w).setAlignment(Layout.Alignment.ALIGN_NORMAL)
				.setLineSpacing(label.getLineSpacingExtra(), label.getLineSpacingMultiplier()).setIncludePad(label.getIncludeFontPadding()).build().getHeight();
	}
}
