/*
 * Sets a layout scale rate, then scales all views in the layout map by it.
 */
package b4a.takethis.walk2gps.designerscripts;

public class LS_test {

	public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues lv,
			java.util.Map<String, Object> props, 
			java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
			int width, int height, float scale) throws Exception{
		
		
		// Set before scaleAll so that the scaling call below uses this rate.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(.30);
		anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);


	}
}
