package b4a.util;

import android.text.ClipboardManager;

import anywheresoftware.b4a.BA;

/**
 * Gets and sets the text in the clipboard,
 * and deletes the clipboard content (just by setting the empty text "")
 */
@BA.ShortName("BClipboard")
public class BClipboard {
	public static String getText(BA ba) {
		ClipboardManager clip = (ClipboardManager) ba.context.getSystemService(ba.context.CLIPBOARD_SERVICE);
		// Callers should check hasText first; with no text on the clipboard getText returns null
		// and toString throws.
		return clip.getText().toString();
	}
	public static void setText(BA ba, String content) {
		ClipboardManager clip = (ClipboardManager) ba.context.getSystemService(ba.context.CLIPBOARD_SERVICE);
		clip.setText(content);
	}
	public static boolean hasText(BA ba) {
		ClipboardManager clip = (ClipboardManager) ba.context.getSystemService(ba.context.CLIPBOARD_SERVICE);
		return clip.hasText();
	}
	public static void clrText(BA ba) {
		ClipboardManager clip = (ClipboardManager) ba.context.getSystemService(ba.context.CLIPBOARD_SERVICE);
		// Clearing stores the empty text rather than removing the clip.
		clip.setText("");
	}
}
