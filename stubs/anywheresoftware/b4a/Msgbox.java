// Stand-in for the B4A runtime: the state of modal dialogs that an activity dismisses when it pauses.
package anywheresoftware.b4a;

public class Msgbox {
	public static boolean isDismissing;

	public static void dismiss(boolean onlyNonModal) {
		isDismissing = true;
	}
}
