/*
 * Runs the app's one screen as an Android activity on top of the BA runtime. The lifecycle methods
 * at the top build the process and activity BA objects, wait for the first layout pass, and then
 * raise named events (activity_create, activity_resume, activity_pause, key, menu and permission
 * events). The underscore-prefixed static subs below handle those events. The subs work through
 * the static mostCurrent instance and its fields, which _globals fills and Activity_Create then
 * initialises in a fixed order. Longer flows are ResumableSub classes whose resume method is a
 * state switch: it returns at each Sleep or WaitFor and is re-entered with the event result at the
 * saved state. Static fields such as _download_groupid carry context from a cloud request in one
 * flow to its reply in API_Reply.
 */
package b4a.takethis.walk2gps;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import b4a.example.mydialogsextras;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One instance at a time counts as current through the static mostCurrent. The static subs keep
 * their state in static fields or in fields of that instance, so code that runs after a pause may
 * find mostCurrent null.
 */
public class main extends Activity implements B4AActivity{
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. When a later instance is
     * created, onCreate finishes this one; onDestroy clears the reference. Because the reference
     * is weak, it does not keep a destroyed activity alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set, so isAnyActivityVisible keeps returning true.
     */
    public static boolean dontPause;
    /**
     * The instance that owns the screen. onCreate and onResume set it, and onPause clears it
     * unless dontPause is set. WaitForLayout, ResumeMessage and the static event subs all read it,
     * and the subs dereference it without a null check.
     */
    public static main mostCurrent;
    /**
     * True until the first activity_create of this process has been raised. It is passed to
     * activity_create as the first-time flag and keeps the SHELL event to a single raise.
     */
    static boolean isFirst = true;
    /**
     * Set by WaitForLayout once setup has run and reset by onCreate. A WaitForLayout still queued
     * after setup returns at once instead of running afterFirstLayout a second time.
     */
    static boolean afterFirstLayout;
	/**
	 * Guards initializeProcessGlobals, so the module process globals are set up once per process
	 * rather than once per activity instance.
	 */
	private static boolean processGlobalsRun;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answer to whether an activity_keypress sub exists. Null means the question has not
     * been asked yet, so the lookup happens on this instance's first key press; onKeyUpSubExist
     * works the same way for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public static void initializeProcessGlobals() {
        // The flag is set before the calls run, so if one of them throws, a later call does not
        // retry the rest. The checked exception is rethrown unchecked.
        if (processGlobalsRun == false) {
	        processGlobalsRun = true;
		try {
                    mydialogsextras._process_globals();
        main._process_globals();
starter._process_globals();
extras._process_globals();
resolvelatlon._process_globals();
httputils2service._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
        }
	}
	/**
	 * The helper objects receive this class in their _initialize calls. The prefixes passed
	 * alongside it ("AI", "EC", "FS", "GS", "API", "MainMenu") match the names of subs below, such
	 * as _ai_selected, _ec_towardslocation and _mainmenu_click.
	 */
	public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in a process builds processBA and loads its sub table. A later
        // instance reuses processBA and instead finishes a still-live previous instance, so two
        // copies of the screen do not run side by side.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "b4a.takethis.walk2gps", "b4a.takethis.walk2gps.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
		// Stays marked paused until afterFirstLayout has raised activity_create and clears the
		// flag just before activity_resume.
		processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Android requires requestFeature to run before content is added, so this call must stay
        // ahead of setContentView below.
        this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        // Drops the link to the previous instance's activity BA. afterFirstLayout stores a weak
        // reference to a fresh one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
	    WaitForLayout wl = new WaitForLayout(); 
        // The 5 ms layout poll is scheduled here only when startFromActivity returns true; wl is
        // also handed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls on the main handler every 5 ms until the root layout reports a non-zero width, so
	 * activity_create sees real sizes. It stops without doing anything if setup already ran or no
	 * instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Fixes the root's layout params at the measured size, e.g. 1080 by 1920 pixels, so
			// later layout passes keep the dimensions the layout was loaded against.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have been created during the layout wait. Only the current instance
        // goes on to raise events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "b4a.takethis.walk2gps", "b4a.takethis.walk2gps.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter before the layout for this instance creates its views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "b4a.takethis.walk2gps.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before initializeGlobals raises the globals event. That event
        // fills mostCurrent's fields through _globals, and activity_create relies on those
        // objects.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared straight after the create event, so later instances pass false as the first-time
		// flag.
		isFirst = false;
		// If activity_create paused or replaced this instance, the resume step below is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated reflectively, so items added during
        // activity_create are picked up. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily, so a screen that adds no items leaves menuItems null and
		// onCreateOptionsMenu returns false.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // When an activity_actionbarhomeclick sub exists, the action bar home button is
            // enabled through reflection. Any exception is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(getClass().getMethod("getActionBar").invoke(this), true);
            } 
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, returning false tells Android not to show the menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // The value 1 passed to setShowAsAction is MenuItem.SHOW_AS_ACTION_IF_ROOM, so
                    // items with addToBar go to the action bar when it has space.
                    if (bmi.addToBar) {
				        java.lang.reflect.Method m = MenuItem.class.getMethod("setShowAsAction", int.class);
                        m.invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's culture. An item whose event name
			// is "Save" therefore raises "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection; other items
    // fall through to the framework.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook may change the menu; returning true keeps the menu shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
     super.onStart();
     processBA.runHook("onstart", this, null);
 }
 protected void onStop() {
     super.onStop();
     processBA.runHook("onstop", this, null);
 }
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The event is raised only when a matching sub exists, which avoids a lookup failure for
       // screens that don't handle it.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
 }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			// raiseEventFromUI passes the item title as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	public static boolean isAnyActivityVisible() {
		// True from onCreate or onResume until a pause clears mostCurrent; with dontPause set it
		// stays true across pauses.
		return mostCurrent != null;
	}
 	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// A hook that returns true consumes the key before the activity_keypress sub is consulted.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is posted to run after this callback returns and is
			// reported as consumed at once. runDirectly then lets the sub's answer decide whether
			// the activity finishes.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result consumes the key. False for Back finishes the activity; this
			// is what happens when _activity_keypress finds nothing open to close. False for any
			// other key lets the system handle it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Same scheme as onKeyDown but for activity_keyup and without the Back special case: a
		// null or true answer consumes the key.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent, so later getIntent calls see it rather than the intent that first
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has built _activity there is nothing to pause, and a replaced
        // instance must not raise events on behalf of the current one.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and the instance stops being
        // current, which is what isAnyActivityVisible reports.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs finishing, so the reference is dropped.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // activityBA is still null on the first resume after onCreate; in that case
        // afterFirstLayout raises activity_resume itself. Later resumes post ResumeMessage, so the
        // event runs after the framework has finished resuming.
        if (activityBA != null) { 
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the instance weakly and does nothing if another instance has become current, or a
      * pause has cleared mostCurrent, before the message runs.
      */
     private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity =  new WeakReference<Activity>(activity);
		}
		public void run() {
            main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // The hook receives the request and result codes but not the returned intent, which goes
        // to processBA.onActivityResult.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raising "globals" runs _globals, which creates the objects that the static subs and
		// Activity_Create use.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises activity_permissionresult once per permission with (name, granted). Granted means
        // grantResults[i] == 0, which is PackageManager.PERMISSION_GRANTED. Activity_Resume's
        // WaitFor reads these two values as result[0] and result[1]. An empty permissions array
        // raises nothing here.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Created in _globals and loaded from the assets in Activity_Create. It is the default icon in
 * _setdefaultapptitle and in the settings menu row, and the dialog icon in several message boxes.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _logoimage = null;
/**
 * Set in _globals. It is used for the activity title, the app label and text in several dialogs.
 */
public static String _capp_name = "";
/**
 * Set in _globals and opened by the promotion flow when its dialog gets a positive reply.
 */
public static String _cdownload_app_weblink = "";
public b4a.takethis.walk2gps.mycompassclass _ec = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _infolbl = null;
public b4a.takethis.walk2gps.apicommsclass _api = null;
public b4a.takethis.walk2gps.groupsselectorclass _gs = null;
public b4a.takethis.walk2gps.locationselectorclass _ls = null;
public b4a.takethis.walk2gps.availableiconsclass _ai = null;
public b4a.example.mymsgboxclass _mb = null;
public b4a.example.myinputboxclass _ib = null;
public b4a.example.myslidingmenu _mm = null;
/**
 * Text colour of the ordinary menu rows in _build_mainmenu, set in _globals.
 */
public static int _defaultcolour = 0;
/**
 * Visibility applied to _infolbl by _ec_towardslocation. It flips on every update while the target
 * is under 20 m away, which makes the distance flash.
 */
public static boolean _flashinfo = false;
/**
 * Counts updates received within 20 m of the target. Values 0 to 4 allow a vibration, 5 records
 * the location as vibrated, and 999 blocks vibration until an update more than 60 m away resets
 * the count to 0.
 */
public static int _arrivedcounter = 0;
/**
 * The location whose arrival vibration has completed. _locationshouldvibrate compares it with
 * _currentlocation by IconFilename, and a move beyond 60 m from the same location clears it.
 */
public b4a.takethis.walk2gps.mycompassclass._mcc_locationtype _lastvibratelocation = null;
/**
 * The location the screen is tracking, or null when none is selected. _ec_towardslocation,
 * _showthislocationoncompass and AI_Selected set it; _setdefaultapptitle nulls it. Menu rows and
 * MainMenu_Click branches check it for null.
 */
public b4a.takethis.walk2gps.mycompassclass._mcc_locationtype _currentlocation = null;
/**
 * When non-null, AI_Selected changes this location's icon instead of adding a new location. The
 * Change Icon choice of the EDIT-LOCATION menu sets it.
 */
public b4a.takethis.walk2gps.mycompassclass._mcc_locationtype _changeiconlocation = null;
/**
 * Set in Activity_Resume when the user accepts a coordinate found on the clipboard. AI_Selected
 * uses its coordinates for the next new location while IsValid is true and then clears IsValid.
 */
public b4a.takethis.walk2gps.resolvelatlon._coordinate_type _locationfromclipboard = null;
/**
 * The group sent by GS_SaveMyLocations for upload. API_Reply adds it to the group list once the
 * server answers "ok".
 */
public b4a.takethis.walk2gps.groupsselectorclass._gp_type _uploaded_group = null;
/**
 * This and _download_typeofgroup identify the group of the outstanding download or delete request,
 * which API_Reply reads when the reply arrives. A second request sent before the reply overwrites
 * them.
 */
public static long _download_groupid = 0L;
public static int _download_typeofgroup = 0;
public anywheresoftware.b4a.objects.LabelWrapper _applabel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _locationicon = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _menuicon = null;
public b4a.example.mydialogsextras _mydialogsextras = null;
public b4a.takethis.walk2gps.starter _starter = null;
public b4a.takethis.walk2gps.extras _extras = null;
public b4a.takethis.walk2gps.resolvelatlon _resolvelatlon = null;
public b4a.takethis.walk2gps.httputils2service _httputils2service = null;
/**
 * Like the other void subs below, it wraps its body in a ResumableSub and starts it with resume.
 * The call returns at the first Sleep or WaitFor, and the rest runs when that completes. parent is
 * passed as null, so the bodies reach the activity only through the static mostCurrent.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * state starts at 0 and -1 ends the sub. Before each Sleep or WaitFor the state to continue at is
 * stored and resume returns; the runtime calls resume again later.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(b4a.takethis.walk2gps.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
b4a.takethis.walk2gps.main parent;
boolean _firsttime;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = -1;
// _panel1 and _activity are handed to the helpers below, so the layout is loaded first.
mostCurrent._activity.LoadLayout("test",mostCurrent.activityBA);
// _ai is initialised before _ec because _ec takes it as an argument; _ls, initialised later, takes
// both.
mostCurrent._ai._initialize(mostCurrent.activityBA,main.getObject(),"AI",mostCurrent._activity);
mostCurrent._ec._initialize(mostCurrent.activityBA,mostCurrent._panel1,main.getObject(),"EC",mostCurrent._ai);
mostCurrent._logoimage.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"walk2gps_icon.png");
mostCurrent._menuicon.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"menuicon.png").getObject()));
_setdefaultapptitle();
mostCurrent._api._initialize(processBA,main.getObject(),"API");
mostCurrent._ls._initialize(mostCurrent.activityBA,main.getObject(),"FS",mostCurrent._panel1,mostCurrent._ec,mostCurrent._ai);
// _ai was initialised before _ls existed, so its link to _ls is supplied here, once _ls is ready.
mostCurrent._ai._latelinktolocationselector(mostCurrent._ls);
// _gs receives _panel1's parent view wrapped as a panel, not _panel1 itself, along with _ls.
mostCurrent._gs._initialize(mostCurrent.activityBA,main.getObject(),"GS",(PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._panel1.getParent()))),mostCurrent._ls);
mostCurrent._gs._setheader("Manage Groups");
mostCurrent._mb._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject());
mostCurrent._ib._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject());
mostCurrent._mm._initialize(mostCurrent.activityBA,mostCurrent._activity,main.getObject(),"MainMenu");
mostCurrent._mm._settings(mostCurrent._mm._slide_from_left,mostCurrent._mm._populate_static,(int) (300),(int) (-1),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)),(int) (-1),(int) (-1),true);
// These values override what _globals set. A counter of 999 stops _ec_towardslocation from
// vibrating until an update more than 60 m away, and the three location references start as null.
_flashinfo = anywheresoftware.b4a.keywords.Common.False;
_arrivedcounter = (int) (999);
mostCurrent._lastvibratelocation = (b4a.takethis.walk2gps.mycompassclass._mcc_locationtype)(anywheresoftware.b4a.keywords.Common.Null);
mostCurrent._currentlocation = (b4a.takethis.walk2gps.mycompassclass._mcc_locationtype)(anywheresoftware.b4a.keywords.Common.Null);
mostCurrent._changeiconlocation = (b4a.takethis.walk2gps.mycompassclass._mcc_locationtype)(anywheresoftware.b4a.keywords.Common.Null);
// Groups are loaded after a 100 ms sleep; on wake, resume continues in case 1.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
mostCurrent._gs._loadallgroups();
if (true) break;

            }
    }
}
}
/**
 * Back closes the first open item in a fixed order (_mb, _ib, _ai, _ls, then _gs), one per press,
 * and returns True so the press is consumed. With nothing open it returns False, and
 * HandleKeyDelayed.runDirectly then finishes the activity. Other keys return false to the system.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._mb._getinuse()) { 
mostCurrent._mb._cancel();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._ib._getinuse()) { 
mostCurrent._ib._cancel();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._ai._isopen()) { 
mostCurrent._ai._slideclosed();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._ls._isopen()) { 
mostCurrent._ls._slideclosed();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else if(mostCurrent._gs._isopen()) { 
mostCurrent._gs._slideclosed();
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// _ec is told about the pause whether or not the user closed the screen; the userclosed flag is
// not used.
mostCurrent._ec._apphaspaused();
return "";
}
/**
 * Runs on every resume: from afterFirstLayout the first time and from ResumeMessage afterwards.
 * The permission, location-service and clipboard checks below therefore repeat each time the
 * screen comes back.
 */
public static void  _activity_resume() throws Exception{
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(b4a.takethis.walk2gps.main parent) {
this.parent = parent;
}
b4a.takethis.walk2gps.main parent;
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
b4a.takethis.walk2gps.resolvelatlon._coordinate_type _p = null;
String _latlon = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// Sends a request tagged "TEST"; its reply reaches API_Reply, which only logs it.
mostCurrent._api._cmd_getmyip("TEST");
// The helpers are resized to the current panel before use; _ec receives _panel1's width and
// height.
mostCurrent._gs._parenthasresized();
mostCurrent._gs._closeimmediately();
mostCurrent._ls._parenthasresized();
mostCurrent._ai._refillpanel();
mostCurrent._ec._formresize(mostCurrent._panel1.getWidth(),mostCurrent._panel1.getHeight());
// Requests fine location permission and suspends until onRequestPermissionsResult raises
// activity_permissionresult, then continues at case 22.
mostCurrent._ec._rp.CheckAndRequest(processBA,mostCurrent._ec._rp.PERMISSION_ACCESS_FINE_LOCATION);
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 22;
return;
case 22:
this.state = 1;
_permission = (String) result[0];
_result = (Boolean) result[1];
if (true) break;

case 1:
this.state = 4;
// A denied permission ends the application before any location work is done.
if (_result==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 4:
this.state = 13;
// _gpssettingenabled(False) is asked first. A False answer shows the dialog below, and only a
// positive reply calls it again with True; any other reply exits the application.
if (mostCurrent._ec._gpssettingenabled(anywheresoftware.b4a.keywords.Common.False)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sadicon.png");
// Tapping outside the dialog is disabled, so the user must pick a button; the setting is restored
// after the click.
mostCurrent._mb._setclickawaytocancel(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mb._mymsgbox2("To receive Latitude/Longitude data from the GPS satellites the \""+main._capp_name+"\" app requires Location Services to be ENABLED on your phone/tablet.","Location Services are DISABLED","Enable Location Services","","Cancel",_icon);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 23;
return;
case 23:
this.state = 7;
mostCurrent._mb._setclickawaytocancel(anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 7:
this.state = 12;
if (mostCurrent._mb._response==mostCurrent._mb._response_positive) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
mostCurrent._ec._gpssettingenabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 12:
this.state = 13;
 if (true) break;

case 13:
this.state = 14;
mostCurrent._ec._apphasresume();
_p = extras._getlatlonfromclipboard(mostCurrent.activityBA);
 if (true) break;

case 14:
this.state = 21;
if (_p.IsValid) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// NumberFormat2(x, 1, 6, 1, False) gives at least one integer digit, one to six decimals and no
// grouping. A latitude of 51.5 shows as "51.5", and -0.1234567 shows as "-0.123457".
_latlon = "Lat: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p.Latitude,(int) (1),(int) (6),(int) (1),anywheresoftware.b4a.keywords.Common.False)+"\nLon: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_p.Longitude,(int) (1),(int) (6),(int) (1),anywheresoftware.b4a.keywords.Common.False)+"\n";
mostCurrent._mb._mymsgbox2(_latlon+anywheresoftware.b4a.keywords.Common.CRLF+"Do you want to Save this as a New Location?","Found a Lat/Lon Location on the Clipboard","Save as New Location","","Cancel",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 24;
return;
case 24:
this.state = 17;
if (true) break;

case 17:
this.state = 20;
if (mostCurrent._mb._response==mostCurrent._mb._response_positive) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
// A positive reply stores the coordinate and opens _ai; the icon chosen there reaches AI_Selected,
// which adds the location at these coordinates.
mostCurrent._locationfromclipboard = _p;
mostCurrent._ai._slideopen();
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = -1;
if (true) break;

            }
    }
}
}
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _click() throws Exception{
}
/**
 * Raised when an icon is picked. In change mode (_changeiconlocation set) the icon of an existing
 * location is replaced. Otherwise the user is asked for a name, and a new location is added at the
 * clipboard coordinate or the current GPS position.
 */
public static void  _ai_selected(b4a.takethis.walk2gps.availableiconsclass._ai_type _icon) throws Exception{
ResumableSub_AI_Selected rsub = new ResumableSub_AI_Selected(null,_icon);
rsub.resume(processBA, null);
}
public static class ResumableSub_AI_Selected extends BA.ResumableSub {
public ResumableSub_AI_Selected(b4a.takethis.walk2gps.main parent,b4a.takethis.walk2gps.availableiconsclass._ai_type _icon) {
this.parent = parent;
this._icon = _icon;
}
b4a.takethis.walk2gps.main parent;
b4a.takethis.walk2gps.availableiconsclass._ai_type _icon;
b4a.takethis.walk2gps.locationselectorclass._ls_type _l = null;
String _name = "";
long _dt = 0L;
b4a.takethis.walk2gps.resolvelatlon._coordinate_type _p = null;
b4a.takethis.walk2gps.locationselectorclass._ls_type _nl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 8;
// A non-null _changeiconlocation selects change mode, which ends at case 7 and never reaches the
// add loop.
if (mostCurrent._changeiconlocation!= null) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Locations are looked up by their icon file name here, as in the rest of this class.
_l = mostCurrent._ls._find(mostCurrent._changeiconlocation.IconFilename);
if (true) break;

case 4:
this.state = 7;
if (_l!= null) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The list entry, the tracked location object and the top icon all receive the new bitmap before
// the list is saved. The edited location then becomes current, and change mode is switched off.
_l.IconFile = _icon.FileName;
_l.ICON.setBitmap((android.graphics.Bitmap)(_icon.ICON.getObject()));
mostCurrent._changeiconlocation.IconFilename = _icon.FileName;
mostCurrent._changeiconlocation.IconImg = _icon.ICON;
mostCurrent._changeiconlocation.IconView.setBitmap((android.graphics.Bitmap)(_icon.ICON.getObject()));
mostCurrent._locationicon.setBitmap((android.graphics.Bitmap)(_icon.ICON.getObject()));
mostCurrent._ls._savealllocations();
mostCurrent._currentlocation = mostCurrent._changeiconlocation;
mostCurrent._changeiconlocation = (b4a.takethis.walk2gps.mycompassclass._mcc_locationtype)(anywheresoftware.b4a.keywords.Common.Null);
 if (true) break;

case 7:
this.state = 8;
// Change mode ends here even when no list entry matched; in that case _changeiconlocation is left
// set.
mostCurrent._ai._closeimmediately();
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
// _name starts empty, so the loop at case 9 shows the input box at least once and repeats while
// the entered name trims to empty.
_name = "";
if (true) break;

case 9:
this.state = 30;
if (_name.equals("")) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
mostCurrent._ib._myinputbox2("Type Here","","Give it a Name","Add this Location","Add it","","Cancel",_icon.ICON);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._ib);
this.state = 31;
return;
case 31:
this.state = 12;
if (true) break;

case 12:
this.state = 29;
// Cancel jumps straight to case 30 and leaves the loop without adding anything.
if (mostCurrent._ib._response==mostCurrent._ib._response_cancel) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 29;
// cancelled: leave the input loop
this.state = 30;
if (true) break;

case 16:
this.state = 17;
_name = mostCurrent._ib._inputtext.trim();
if (true) break;

case 17:
this.state = 28;
// A blank name shows "Invalid Name", waits 2 s, and passes through cases 28 and 29 back to case 9,
// which asks again.
if (_name.trim().equals("")) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 28;
_show_prompt("Invalid Name",(int) (50));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (2000));
this.state = 32;
return;
case 32:
this.state = 28;
 if (true) break;

case 21:
this.state = 22;
// The creation time is taken when the name is accepted, not when the icon was picked.
_dt = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
if (true) break;

case 22:
this.state = 27;
// A valid clipboard coordinate is used once. Clearing IsValid makes the next added location fall
// back to the GPS position.
if (mostCurrent._locationfromclipboard.IsValid) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
_p = mostCurrent._locationfromclipboard;
mostCurrent._ls._addlocation(extras._getnewuniqueid(mostCurrent.activityBA),_icon.FileName,_name,_dt,_p.Latitude,_p.Longitude,"",anywheresoftware.b4a.keywords.Common.False);
_p.IsValid = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 26:
this.state = 27;
// Without a clipboard coordinate the location is placed at _ec's current latitude and longitude.
mostCurrent._ls._addlocation(extras._getnewuniqueid(mostCurrent.activityBA),_icon.FileName,_name,_dt,mostCurrent._ec._mylatitude,mostCurrent._ec._mylongitude,"",anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 27:
this.state = 28;
mostCurrent._ls._savealllocations();
mostCurrent._ai._closeimmediately();
// After saving, the new entry is fetched again by its icon file name and shown on the compass;
// _showthislocationoncompass ignores a null result.
_showthislocationoncompass(_nl = mostCurrent._ls._find(_icon.FileName));
// After a 10 ms sleep, the list is opened with True.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (10));
this.state = 33;
return;
case 33:
this.state = 28;
mostCurrent._ls._slideopen(anywheresoftware.b4a.keywords.Common.True);
// location added: leave the input loop
this.state = 30;
 if (true) break;

case 28:
this.state = 29;
 if (true) break;

case 29:
this.state = 9;
 if (true) break;

case 30:
this.state = -1;
if (true) break;

            }
    }
}
}
/**
 * Handles replies to requests sent through _api. The response ID chosen when sending selects the
 * branch, and _datafromapi carries the body.
 */
public static void  _api_reply(String _responseid,String _datafromapi) throws Exception{
ResumableSub_API_Reply rsub = new ResumableSub_API_Reply(null,_responseid,_datafromapi);
rsub.resume(processBA, null);
}
public static class ResumableSub_API_Reply extends BA.ResumableSub {
public ResumableSub_API_Reply(b4a.takethis.walk2gps.main parent,String _responseid,String _datafromapi) {
this.parent = parent;
this._responseid = _responseid;
this._datafromapi = _datafromapi;
}
b4a.takethis.walk2gps.main parent;
String _responseid;
String _datafromapi;
b4a.takethis.walk2gps.groupsselectorclass._gp_type _gp = null;
b4a.takethis.walk2gps.groupsselectorclass._gp_type _eg = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("52031617","API_Reply: "+_responseid,(int) (0));
if (true) break;

case 1:
this.state = 42;
// An ID outside the four listed gives no match, so the state stays 42 and the sub ends.
switch (BA.switchObjectToInt(_responseid,"TEST","UPLOADED-TO-CLOUD","DOWNLOADED-LOCATION-GROUP","DELETED-LOCATION-GROUP")) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 5;
if (true) break;
}
case 2: {
this.state = 13;
if (true) break;
}
case 3: {
this.state = 29;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 42;
anywheresoftware.b4a.keywords.Common.LogImpl("52031621",_datafromapi,(int) (0));
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 11;
// The upload counts as successful only when the body is exactly "ok".
if (_datafromapi.equals("ok")) { 
this.state = 8;
}else {
this.state = 10;
}if (true) break;

case 8:
this.state = 11;
// The uploaded group joins the local list only after the server confirms, using the group kept in
// _uploaded_group.
mostCurrent._gs._addnewgroup2(mostCurrent._uploaded_group);
_show_prompt("Uploaded to Cloud",(int) (50));
 if (true) break;

case 10:
this.state = 11;
_show_prompt("Failed to Upload ",(int) (50));
 if (true) break;

case 11:
this.state = 42;
 if (true) break;

case 13:
this.state = 14;
// A null result from decoding is reported as "No Such Group".
_gp = mostCurrent._gs._decodegroupdata(_datafromapi);
if (true) break;

case 14:
this.state = 27;
if (_gp!= null) { 
this.state = 16;
}else {
this.state = 26;
}if (true) break;

case 16:
this.state = 17;
// An existing copy with the same ID and type (the values set by GS_DownloadFromCloud) is deleted
// before the download is added, which is how "Over-write it" works.
_eg = mostCurrent._gs._find(_download_groupid,_download_typeofgroup);
if (true) break;

case 17:
this.state = 24;
if (_eg!= null) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) break;

case 20:
this.state = 23;
// If that delete fails, the sub stops and the downloaded data is not added.
if (mostCurrent._gs._deletethisgroup(_download_groupid,_download_typeofgroup)==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
_show_prompt("Unable to Overwrite",(int) (50));
if (true) return ;
 if (true) break;

case 23:
this.state = 24;
 if (true) break;

case 24:
this.state = 27;
// The group is marked as downloaded whatever type the decoded data carried.
_gp.TypeOfGroup = mostCurrent._gs._tog_downloaded;
mostCurrent._gs._addnewgroup2(_gp);
_show_prompt("Downloaded Ok",(int) (50));
// Two seconds after the prompt, the group dialog opens for the new group.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (2000));
this.state = 43;
return;
case 43:
this.state = 27;
_gs_selectedgroup(_gp);
 if (true) break;

case 26:
this.state = 27;
_show_prompt("No Such Group",(int) (50));
 if (true) break;

case 27:
this.state = 42;
 if (true) break;

case 29:
this.state = 30;
if (true) break;

case 30:
this.state = 41;
if (_datafromapi.equals("ok")) { 
this.state = 32;
}else {
this.state = 40;
}if (true) break;

case 32:
this.state = 33;
if (true) break;

case 33:
this.state = 38;
// The local copy is removed after the server confirms the delete, using the ID and type set in
// GS_SelectedGroup. A body other than "ok" leaves the local copy in place.
if (mostCurrent._gs._deletethisgroup(_download_groupid,_download_typeofgroup)) { 
this.state = 35;
}else {
this.state = 37;
}if (true) break;

case 35:
this.state = 38;
_show_prompt("Deleted",(int) (50));
 if (true) break;

case 37:
this.state = 38;
_show_prompt("Failed to Delete",(int) (70));
 if (true) break;

case 38:
this.state = 41;
 if (true) break;

case 40:
this.state = 41;
_show_prompt("Failed",(int) (70));
 if (true) break;

case 41:
this.state = 42;
 if (true) break;

case 42:
this.state = -1;
if (true) break;

            }
    }
}
}
public static String  _applabel_click() throws Exception{
// Tapping the app label behaves the same as tapping the location icon.
_locationicon_click();
return "";
}
/**
 * Rebuilt each time the menu opens (see _menuicon_click), so the location rows appear only while a
 * location is current. The IDs are handled in MainMenu_Click. "THIS-LOCATION" and "LINE-BREAK"
 * have no branch there, so those rows do nothing, and both the header row and "Select a Location"
 * send SELECT-A-LOCATION.
 */
public static String  _build_mainmenu() throws Exception{
mostCurrent._mm._clear();
mostCurrent._mm._settitle("",anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.White,mostCurrent._mm._justify_center);
if (mostCurrent._currentlocation!= null) { 
mostCurrent._mm._additem(mostCurrent._currentlocation.IconImg," "+mostCurrent._currentlocation.Name,anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.Colors.LightGray,"THIS-LOCATION");
// Rows without an icon take a null bitmap and leading spaces, which indents them under the
// coloured header rows.
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Show this on Map",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"LOCATION-ON-MAP");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Description",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"DESCRIPTION-OF-LOCATION");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Change Icon/Rename",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"EDIT-LOCATION");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Hide",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"HIDE-LOCATION");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Delete this Location",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"DELETE-LOCATION");
 };
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),mostCurrent._ls._getheadertext(),anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.Colors.LightGray,"SELECT-A-LOCATION");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Add New Location",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"ADD-NEW-LOCATION");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Select a Location",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"SELECT-A-LOCATION");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Clear My Locations",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"CLEAR-MY-LOCATIONS");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Where am I",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"WHERE-AM-I");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Manage Groups",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"MANAGE-GROUPS");
mostCurrent._mm._additem(mostCurrent._logoimage,_capp_name+"  Settings",anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.Colors.LightGray,"LINE-BREAK");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Show/Hide Pointer",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"SHOW-HIDE-POINTER");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      High/Low Contrast",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"HIGH-LOW-CONTRAST");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Digital Degrees",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"DIGITAL-DEGREES");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Re-Calibrate Compass",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"COMPASS-HELP");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Location from Clipboard",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"LOCATION-FROM-CLIPBOARD");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"--------------------------------------------",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"LINE-BREAK");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Visit us Online",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"VISIT-US-ONLINE");
mostCurrent._mm._additem((anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),"      Finished",_defaultcolour,anywheresoftware.b4a.keywords.Common.Colors.Transparent,"FINISHED");
return "";
}
public static String  _ec_compassclicked() throws Exception{
// With neither _ls nor _ai open, a click first turns the pointer off if it is showing, and
// otherwise toggles the compass value. If either is open, the click closes both instead.
if (mostCurrent._ls._isopen()==anywheresoftware.b4a.keywords.Common.False && mostCurrent._ai._isopen()==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._ec._ispointerorradarfield()) { 
mostCurrent._ec._showpointerorradarfield(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._ec._showcompassvalue = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._ec._showcompassvalue);
 };
 }else {
mostCurrent._ls._slideclosed();
mostCurrent._ai._slideclosed();
 };
return "";
}
public static String  _ec_compasslongclicked() throws Exception{
// A long click flips the high-contrast setting of _ec.
mostCurrent._ec._sethighcontrast(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._ec._ishighcontrast()));
return "";
}
public static void  _ec_havemovedfaraway(double _distinkm) throws Exception{
ResumableSub_EC_HaveMovedFarAway rsub = new ResumableSub_EC_HaveMovedFarAway(null,_distinkm);
rsub.resume(processBA, null);
}
public static class ResumableSub_EC_HaveMovedFarAway extends BA.ResumableSub {
public ResumableSub_EC_HaveMovedFarAway(b4a.takethis.walk2gps.main parent,double _distinkm) {
this.parent = parent;
this._distinkm = _distinkm;
}
b4a.takethis.walk2gps.main parent;
double _distinkm;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = -1;
// The distance argument is not shown. After the message is dismissed, the location list opens with
// False.
mostCurrent._mb._mymsgbox("You should ADD a new Location to mark this GPS position.","You have moved Far Away");
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 1;
return;
case 1:
this.state = -1;
mostCurrent._ls._slideopen(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

            }
    }
}
}
public static String  _ec_locationclicked(b4a.takethis.walk2gps.mycompassclass._mcc_locationtype _l) throws Exception{
// The pointer is shown and the location list closes.
mostCurrent._ec._showpointerorradarfield(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ls._slideclosed();
return "";
}
public static String  _ec_needtorecalibrate() throws Exception{
_showcompasshelp();
return "";
}
/**
 * Receives the tracked location or null. It updates the label, icon and distance text and runs the
 * arrival logic; with null only the distance text is cleared.
 */
public static String  _ec_towardslocation(b4a.takethis.walk2gps.mycompassclass._mcc_locationtype _l) throws Exception{
long _metres = 0L;
// Both contrast modes use size 50; only the text colour differs.
if (mostCurrent._ec._ishighcontrast()) { 
mostCurrent._infolbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._infolbl.setTextSize((float) (50));
 }else {
mostCurrent._infolbl.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._infolbl.setTextSize((float) (50));
 };
if (_l!= null) { 
mostCurrent._currentlocation = _l;
// The cast truncates, so 19.9 m becomes 19 and counts as under 20.
_metres = (long) (_l.DistanceInMetres);
mostCurrent._applabel.setText(BA.ObjectToCharSequence(_l.Name));
mostCurrent._locationicon.setBitmap((android.graphics.Bitmap)(_l.IconImg.getObject()));
mostCurrent._infolbl.setText(BA.ObjectToCharSequence(mostCurrent._ec._distanceasstring(_metres)));
// close to the target: flash the distance and vibrate a few times
if (mostCurrent._ec._isgps_running() && _metres<20) { 
_flashinfo = anywheresoftware.b4a.keywords.Common.Not(_flashinfo);
// Example from a counter of 0: updates 1 to 5 under 20 m vibrate for 200 ms when
// _locationshouldvibrate allows it, update 6 records the location as vibrated, and later updates
// only flash. Between 20 and 60 m nothing changes. Beyond 60 m the counter resets, and a record
// for this location is cleared so the next arrival vibrates again.
if (_arrivedcounter<=4) { 
if (_locationshouldvibrate()) { 
extras._vibrate(mostCurrent.activityBA,(int) (200));
 };
 }else if(_arrivedcounter==5) { 
mostCurrent._lastvibratelocation = mostCurrent._currentlocation;
 };
_arrivedcounter = (int) (_arrivedcounter+1);
 }else if(_metres>60) { 
_arrivedcounter = (int) (0);
_flashinfo = anywheresoftware.b4a.keywords.Common.True;
if (mostCurrent._lastvibratelocation!= null && mostCurrent._lastvibratelocation.IconFilename.equals(mostCurrent._currentlocation.IconFilename)) { 
mostCurrent._lastvibratelocation = (b4a.takethis.walk2gps.mycompassclass._mcc_locationtype)(anywheresoftware.b4a.keywords.Common.Null);
 };
 };
// _infolbl is shown or hidden on each update according to _flashinfo.
mostCurrent._infolbl.setVisible(_flashinfo);
 }else {
mostCurrent._infolbl.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
public static String  _fs_headerlongclick() throws Exception{
// A long click on the list header opens _gs.
mostCurrent._gs._slideopen();
return "";
}
public static String  _fs_selected(b4a.takethis.walk2gps.locationselectorclass._ls_type _l) throws Exception{
// A Unique_ID of 0 is handled as a request to add a location and needs GPS running. The list
// closes and _ai opens, which leads to AI_Selected's add mode; any other ID is shown on the
// compass.
if (_l.Unique_ID==0) { 
if (mostCurrent._ec._isgps_running()==anywheresoftware.b4a.keywords.Common.False) { 
_show_prompt("GPS - Not Ready",(int) (50));
if (true) return "";
 };
mostCurrent._ls._slideclosed();
mostCurrent._ai._slideopen();
 }else {
_showthislocationoncompass(_l);
 };
return "";
}
/**
 * Raised through the "globals" event from initializeGlobals. It creates fresh objects, which
 * Activity_Create initialises afterwards. Activity_Create also overrides the three location
 * references with null and the counter with 999.
 */
public static String  _globals() throws Exception{
_capp_name = "Walk-2-GPS";
_cdownload_app_weblink = "https://www.app-vendor.example";
mostCurrent._logoimage = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._ec = new b4a.takethis.walk2gps.mycompassclass();
mostCurrent._panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._infolbl = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._api = new b4a.takethis.walk2gps.apicommsclass();
mostCurrent._gs = new b4a.takethis.walk2gps.groupsselectorclass();
mostCurrent._ls = new b4a.takethis.walk2gps.locationselectorclass();
mostCurrent._ai = new b4a.takethis.walk2gps.availableiconsclass();
mostCurrent._mb = new b4a.example.mymsgboxclass();
mostCurrent._ib = new b4a.example.myinputboxclass();
mostCurrent._mm = new b4a.example.myslidingmenu();
_defaultcolour = (int) (0xff363646);
_flashinfo = anywheresoftware.b4a.keywords.Common.False;
_arrivedcounter = (int) (0);
mostCurrent._lastvibratelocation = new b4a.takethis.walk2gps.mycompassclass._mcc_locationtype();
mostCurrent._currentlocation = new b4a.takethis.walk2gps.mycompassclass._mcc_locationtype();
mostCurrent._changeiconlocation = new b4a.takethis.walk2gps.mycompassclass._mcc_locationtype();
mostCurrent._locationfromclipboard = new b4a.takethis.walk2gps.resolvelatlon._coordinate_type();
mostCurrent._uploaded_group = new b4a.takethis.walk2gps.groupsselectorclass._gp_type();
_download_groupid = (long) (0);
_download_typeofgroup = (int) (0);
mostCurrent._applabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._locationicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._menuicon = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Asks for confirmation. A positive reply removes all locations from the list, saves the empty
 * list, reloads it and opens it under the "My Locations" header.
 */
public static void  _gs_clearmylocations() throws Exception{
ResumableSub_GS_ClearMyLocations rsub = new ResumableSub_GS_ClearMyLocations(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_GS_ClearMyLocations extends BA.ResumableSub {
public ResumableSub_GS_ClearMyLocations(b4a.takethis.walk2gps.main parent) {
this.parent = parent;
}
b4a.takethis.walk2gps.main parent;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cross_icon.png");
mostCurrent._mb._mymsgbox2("All locations currently stored in \"My Locations\" will be lost.","Clear My Locations","Remove All","","Cancel",_icon);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 5;
return;
case 5:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (mostCurrent._mb._response==mostCurrent._mb._response_positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// _setdefaultapptitle also clears _currentlocation before the locations are cleared.
_setdefaultapptitle();
// The list is cleared and saved, and _loadalllocations runs after the save.
mostCurrent._ls._clearlocations();
mostCurrent._ls._savealllocations();
mostCurrent._ls._loadalllocations();
mostCurrent._ls._setheader("My Locations",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gs._slideclosed();
mostCurrent._ls._slideopen(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
    }
}
}
public static void  _gs_downloadfromcloud() throws Exception{
ResumableSub_GS_DownloadFromCloud rsub = new ResumableSub_GS_DownloadFromCloud(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_GS_DownloadFromCloud extends BA.ResumableSub {
public ResumableSub_GS_DownloadFromCloud(b4a.takethis.walk2gps.main parent) {
this.parent = parent;
}
b4a.takethis.walk2gps.main parent;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
b4a.takethis.walk2gps.groupsselectorclass._gp_type _cg = null;
b4a.takethis.walk2gps.groupsselectorclass._gp_type _eg = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"download_icon.png");
// Numeric input is set for this box only; text input is restored after the click, whichever button
// was pressed.
mostCurrent._ib._inputtype = mostCurrent._ib._input_type_numbers;
mostCurrent._ib._myinputbox2("8 numeric digits","","Group ID","Download from Cloud","Download Now","","Cancel",_icon);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._ib);
this.state = 31;
return;
case 31:
this.state = 1;
mostCurrent._ib._inputtype = mostCurrent._ib._input_type_text;
if (true) break;

case 1:
this.state = 30;
if (mostCurrent._ib._response==mostCurrent._ib._response_positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 29;
// Non-numeric input reports "Bad Group ID" and sends nothing.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._ib._inputtext)) { 
this.state = 6;
}else {
this.state = 28;
}if (true) break;

case 6:
this.state = 7;
// The text is parsed as a double and truncated: "12345678" gives 12345678 and "12.9" gives 12.
_download_groupid = (long)(Double.parseDouble(mostCurrent._ib._inputtext));
_download_typeofgroup = mostCurrent._gs._tog_downloaded;
// If the user's own cloud-based group has this ID, the user can select it; the flow then returns
// at case 13 whichever button was pressed.
_cg = mostCurrent._gs._find(_download_groupid,mostCurrent._gs._tog_cloud_based);
if (true) break;

case 7:
this.state = 14;
if (_cg!= null) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
mostCurrent._mb._mymsgbox2("This group is already in your list of groups.\n\nDo you want to select it from your list?",BA.NumberToString(_download_groupid)+" this Group Already Exists","Yes, Select it","","Cancel",_icon);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 32;
return;
case 32:
this.state = 10;
if (true) break;

case 10:
this.state = 13;
if (mostCurrent._mb._response==mostCurrent._mb._response_positive) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_gs_selectedgroup(_cg);
 if (true) break;

case 13:
this.state = 14;
if (true) return ;
 if (true) break;

case 14:
this.state = 15;
// A missing downloaded copy sends the request straight away. An existing one asks whether to
// select it or fetch it again.
_eg = mostCurrent._gs._find(_download_groupid,_download_typeofgroup);
if (true) break;

case 15:
this.state = 26;
if (_eg==null) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

case 17:
this.state = 26;
// The reply arrives in API_Reply under "DOWNLOADED-LOCATION-GROUP".
mostCurrent._api._cmd_getlocationgroup("DOWNLOADED-LOCATION-GROUP",BA.NumberToString(_download_groupid));
 if (true) break;

case 19:
this.state = 20;
mostCurrent._mb._mymsgbox2("This group is already in your list of groups.\n\nYou must have downloaded it at an earlier time.\n\nEither select the existing copy that is already in your list of groups, or over-write it by downloading it again from the Cloud.",BA.NumberToString(_download_groupid)+" this Group Already Exists","Select Existing","Over-write it","Cancel",_icon);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 33;
return;
case 33:
this.state = 20;
if (true) break;

case 20:
this.state = 25;
// Positive selects the existing copy and negative downloads again; any other reply does nothing.
switch (BA.switchObjectToInt(mostCurrent._mb._response,mostCurrent._mb._response_positive,mostCurrent._mb._response_negative)) {
case 0: {
this.state = 22;
if (true) break;
}
case 1: {
this.state = 24;
if (true) break;
}
}
if (true) break;

case 22:
this.state = 25;
_gs_selectedgroup(_eg);
 if (true) break;

case 24:
this.state = 25;
// Downloading again relies on API_Reply deleting the existing downloaded copy before adding the
// new one.
mostCurrent._api._cmd_getlocationgroup("DOWNLOADED-LOCATION-GROUP",BA.NumberToString(_download_groupid));
 if (true) break;

case 25:
this.state = 26;
 if (true) break;

case 26:
this.state = 29;
 if (true) break;

case 28:
this.state = 29;
_show_prompt("Bad Group ID",(int) (70));
 if (true) break;

case 29:
this.state = 30;
 if (true) break;

case 30:
this.state = -1;
if (true) break;

            }
    }
}
}
/**
 * Saves the current locations as a new group, asking for a name, a description and where to store
 * it. A blank name or description shows a message and ends the flow without asking again.
 */
public static void  _gs_savemylocations() throws Exception{
ResumableSub_GS_SaveMyLocations rsub = new ResumableSub_GS_SaveMyLocations(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_GS_SaveMyLocations extends BA.ResumableSub {
public ResumableSub_GS_SaveMyLocations(b4a.takethis.walk2gps.main parent) {
this.parent = parent;
}
b4a.takethis.walk2gps.main parent;
String _locationfiledata = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
String _name = "";
String _description = "";
b4a.takethis.walk2gps.groupsselectorclass._gp_type _gp = null;
String _groupdata = "";
long _uid = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// The locations are captured before any dialog opens, so the group holds the list as it was when
// the flow started.
_locationfiledata = mostCurrent._ls._getalllocations_asstring();
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"save_icon.png");
mostCurrent._ib._inputtype = mostCurrent._ib._input_type_text;
mostCurrent._ib._myinputbox2("Short Name","","Name of Group","Save My Locations as a New Group","Continue >>","","Cancel",_icon);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._ib);
this.state = 23;
return;
case 23:
this.state = 1;
if (true) break;

case 1:
this.state = 22;
if (mostCurrent._ib._response==mostCurrent._ib._response_positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_name = mostCurrent._ib._inputtext.trim();
if (true) break;

case 4:
this.state = 7;
if (_name.trim().equals("")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
mostCurrent._mb._mymsgbox("","Invalid Group Name");
if (true) return ;
 if (true) break;

case 7:
this.state = 8;
// The description box is made 200 dip tall for this dialog and set back to -1 after the click.
mostCurrent._ib._box_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
mostCurrent._ib._myinputbox2("Enter Text","","Description of Group","Save My Locations as a New Group","Continue >>","","Cancel",_icon);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._ib);
this.state = 24;
return;
case 24:
this.state = 8;
mostCurrent._ib._box_height = (int) (-1);
if (true) break;

case 8:
this.state = 21;
if (mostCurrent._ib._response==mostCurrent._ib._response_positive) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_description = mostCurrent._ib._inputtext.trim();
if (true) break;

case 11:
this.state = 14;
if (_description.trim().equals("")) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
mostCurrent._mb._mymsgbox("","Invalid Group Description");
if (true) return ;
 if (true) break;

case 14:
this.state = 15;
// Positive uploads to the cloud, negative saves locally, and any other reply saves nothing.
mostCurrent._mb._mymsgbox2("You can Upload this Group to the Cloud so that other people can download these shared location to use for themselves,\n\nor, you can choose to save this  Group locally For your own Private use.\n","Save My Locations as a New Group","Upload to Cloud","Save Locally, Private","Cancel",_icon);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 25;
return;
case 25:
this.state = 15;
if (true) break;

case 15:
this.state = 20;
switch (BA.switchObjectToInt(mostCurrent._mb._response,mostCurrent._mb._response_positive,mostCurrent._mb._response_negative)) {
case 0: {
this.state = 17;
if (true) break;
}
case 1: {
this.state = 19;
if (true) break;
}
}
if (true) break;

case 17:
this.state = 20;
_gp = new b4a.takethis.walk2gps.groupsselectorclass._gp_type();
_gp.Initialize();
_gp.Name = _name;
_gp.Description = _description;
_gp.LocationsFileData = _locationfiledata;
_gp.TypeOfGroup = mostCurrent._gs._tog_cloud_based;
// The cloud group gets a new unique ID as its group ID. It waits in _uploaded_group until
// API_Reply gets "ok" and adds it to the list.
_gp.Unique_ID = extras._getnewuniqueid(mostCurrent.activityBA);
_gp.CreationDT = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// kept until the upload reply arrives in API_Reply
mostCurrent._uploaded_group = _gp;
_groupdata = mostCurrent._gs._encodegroupdata(_gp);
mostCurrent._api._cmd_storelocationgroup("UPLOADED-TO-CLOUD",BA.NumberToString(_gp.Unique_ID),_groupdata);
 if (true) break;

case 19:
this.state = 20;
_uid = extras._getnewuniqueid(mostCurrent.activityBA);
// A local private group is added to the list straight away, with no server round trip.
mostCurrent._gs._addnewgroup(_uid,_name,_description,mostCurrent._gs._tog_local_private,anywheresoftware.b4a.keywords.Common.DateTime.getNow(),_locationfiledata);
_show_prompt("Saved Locally - Private",(int) (50));
 if (true) break;

case 20:
this.state = 21;
 if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = -1;
if (true) break;

            }
    }
}
}
/**
 * Shows a group's details and lets the user load it (replacing or adding to My Locations) or
 * delete it. A group whose IsInitialized flag is false is ignored.
 */
public static void  _gs_selectedgroup(b4a.takethis.walk2gps.groupsselectorclass._gp_type _gp) throws Exception{
ResumableSub_GS_SelectedGroup rsub = new ResumableSub_GS_SelectedGroup(null,_gp);
rsub.resume(processBA, null);
}
public static class ResumableSub_GS_SelectedGroup extends BA.ResumableSub {
public ResumableSub_GS_SelectedGroup(b4a.takethis.walk2gps.main parent,b4a.takethis.walk2gps.groupsselectorclass._gp_type _gp) {
this.parent = parent;
this._gp = _gp;
}
b4a.takethis.walk2gps.main parent;
b4a.takethis.walk2gps.groupsselectorclass._gp_type _gp;
String _description = "";
String _title = "";
String _header = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 40;
if (_gp.IsInitialized) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_description = "";
_title = "";
_header = "";
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
if (true) break;

case 4:
this.state = 11;
// The group type selects the texts and icon. The default branch covers locally saved groups and
// any type other than cloud-based or downloaded.
switch (BA.switchObjectToInt(_gp.TypeOfGroup,mostCurrent._gs._tog_cloud_based,mostCurrent._gs._tog_downloaded)) {
case 0: {
this.state = 6;
if (true) break;
}
case 1: {
this.state = 8;
if (true) break;
}
default: {
this.state = 10;
if (true) break;
}
}
if (true) break;

case 6:
this.state = 11;
_description = _gp.Description+"\n\n---------------------------------------\nThis Group Is SHARED on the Cloud. It can be downloaded by other people.";
// For ID 12345678 named "Park", a cloud group gets the title "12345678\nPark" and the header
// "12345678 - Park"; a downloaded group gets "(12345678)\nPark" and "(12345678)  Park".
_title = BA.NumberToString(_gp.Unique_ID)+"\n"+_gp.Name;
_header = BA.NumberToString(_gp.Unique_ID)+" - "+_gp.Name;
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"shared_icon.png");
if (true) break;

case 8:
this.state = 11;
_description = _gp.Description+"\n\n---------------------------------------\nThis Group was DOWNLOADED from the Cloud. It was shared on the cloud by someone else.";
_title = "("+BA.NumberToString(_gp.Unique_ID)+")\n"+_gp.Name;
_header = "("+BA.NumberToString(_gp.Unique_ID)+")  "+_gp.Name;
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"downloaded_icon.png");
if (true) break;

case 10:
this.state = 11;
_description = _gp.Description+"\n\n---------------------------------------\nThis Group is Saved Locally. It is PRIVATE for your use only.";
_title = _gp.Name;
_header = _gp.Name;
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"private_icon.png");
 if (true) break;

case 11:
this.state = 12;
mostCurrent._mb._mymsgbox2(_description+anywheresoftware.b4a.keywords.Common.CRLF,_title,"Load this Group","Delete it","Cancel",_icon);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 41;
return;
case 41:
this.state = 12;
if (true) break;

case 12:
this.state = 39;
switch (BA.switchObjectToInt(mostCurrent._mb._response,mostCurrent._mb._response_positive,mostCurrent._mb._response_negative)) {
case 0: {
this.state = 14;
if (true) break;
}
case 1: {
this.state = 22;
if (true) break;
}
}
if (true) break;

case 14:
this.state = 15;
mostCurrent._mb._mymsgbox2(_title+"\n\nYou can ADD the loaded group to your existing \"My Locations\",\n\nor\n\nYou can choose to REPLACE ALL locations in your \"My Locations\".\n","Load this Group","Replace All","Add to Existing","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 42;
return;
case 42:
this.state = 15;
if (true) break;

case 15:
this.state = 20;
switch (BA.switchObjectToInt(mostCurrent._mb._response,mostCurrent._mb._response_positive,mostCurrent._mb._response_negative)) {
case 0: {
this.state = 17;
if (true) break;
}
case 1: {
this.state = 19;
if (true) break;
}
}
if (true) break;

case 17:
this.state = 20;
_setdefaultapptitle();
mostCurrent._ec._showpointerorradarfield(anywheresoftware.b4a.keywords.Common.False);
// Replace All swaps the whole location set for the group's data and hides the pointer first.
mostCurrent._ls._setalllocations_fromstring(_gp.LocationsFileData);
mostCurrent._ls._loadalllocations();
mostCurrent._ls._setheader(_header,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gs._closeimmediately();
mostCurrent._ls._slideopen(anywheresoftware.b4a.keywords.Common.False);
_show_prompt(_title,(int) (50));
 if (true) break;

case 19:
this.state = 20;
_setdefaultapptitle();
// Add to Existing appends the group's data string to the current locations string. The header gets
// a "+ " prefix to mark the combined set.
mostCurrent._ls._setalllocations_fromstring(mostCurrent._ls._getalllocations_asstring()+_gp.LocationsFileData);
mostCurrent._ls._loadalllocations();
mostCurrent._ls._setheader("+ "+_header,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._gs._closeimmediately();
mostCurrent._ls._slideopen(anywheresoftware.b4a.keywords.Common.True);
_show_prompt(_title,(int) (50));
 if (true) break;

case 20:
this.state = 39;
 if (true) break;

case 22:
this.state = 23;
mostCurrent._mb._mymsgbox2("Are you sure?","Delete Group"+anywheresoftware.b4a.keywords.Common.CRLF+_gp.Name,"Yes, Delete it","","No",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))));
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 43;
return;
case 43:
this.state = 23;
if (true) break;

case 23:
this.state = 38;
if (mostCurrent._mb._response==mostCurrent._mb._response_positive) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
if (true) break;

case 26:
this.state = 37;
// A cloud-based group is deleted on the server first, and the local copy goes in API_Reply. Other
// types are deleted locally at once.
if (_gp.TypeOfGroup==mostCurrent._gs._tog_cloud_based) { 
this.state = 28;
}else {
this.state = 30;
}if (true) break;

case 28:
this.state = 37;
// the local copy is removed when the server confirms the delete (API_Reply)
_download_groupid = _gp.Unique_ID;
_download_typeofgroup = _gp.TypeOfGroup;
mostCurrent._api._cmd_deletelocationgroup("DELETED-LOCATION-GROUP",BA.NumberToString(_download_groupid));
 if (true) break;

case 30:
this.state = 31;
if (true) break;

case 31:
this.state = 36;
if (mostCurrent._gs._deletethisgroup(_gp.Unique_ID,_gp.TypeOfGroup)) { 
this.state = 33;
}else {
this.state = 35;
}if (true) break;

case 33:
this.state = 36;
_show_prompt("Deleted",(int) (50));
 if (true) break;

case 35:
this.state = 36;
_show_prompt("Failed to Delete",(int) (70));
 if (true) break;

case 36:
this.state = 37;
 if (true) break;

case 37:
this.state = 38;
 if (true) break;

case 38:
this.state = 39;
 if (true) break;

case 39:
this.state = 40;
 if (true) break;

case 40:
this.state = -1;
if (true) break;

            }
    }
}
}
/**
 * With no current location the list opens instead. Otherwise the location's description,
 * coordinates and creation time are shown, with an option to copy them.
 */
public static void  _locationicon_click() throws Exception{
ResumableSub_LocationIcon_Click rsub = new ResumableSub_LocationIcon_Click(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_LocationIcon_Click extends BA.ResumableSub {
public ResumableSub_LocationIcon_Click(b4a.takethis.walk2gps.main parent) {
this.parent = parent;
}
b4a.takethis.walk2gps.main parent;
String _description = "";
b4a.takethis.walk2gps.locationselectorclass._ls_type _location = null;
String _msg = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (mostCurrent._currentlocation== null) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
mostCurrent._ls._slideopen(anywheresoftware.b4a.keywords.Common.False);
if (true) return ;
 if (true) break;

case 4:
this.state = 5;
// These DateTime setters change the format that DateTime.Date and DateTime.Time use process-wide,
// not just for this message.
DateTime.setDateFormat("d MMMM yyyy");
DateTime.setTimeFormat("hh:mm a");
_description = "";
_location = mostCurrent._ls._find(mostCurrent._currentlocation.IconFilename);
if (true) break;

case 5:
this.state = 12;
if (_location!= null) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 11;
// The description is included only when it is not blank, followed by a blank line.
if (_location.Description.trim().equals("") == false) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_description = _location.Description+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF;
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = 13;
// NumberFormat2 here allows zero decimals, so 51.0 shows as "51" and 51.1234567 as "51.123457".
_msg = _description+"Lat: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._currentlocation.Latitude,(int) (1),(int) (6),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"\nLon: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._currentlocation.Longitude,(int) (1),(int) (6),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"\n\nCreated:\n"+DateTime.Date(mostCurrent._currentlocation.CreatedDT)+"\n"+DateTime.Time(mostCurrent._currentlocation.CreatedDT);
mostCurrent._mb._mymsgbox2(_msg+anywheresoftware.b4a.keywords.Common.CRLF,mostCurrent._currentlocation.Name,"Copy to Clipboard","","Ok",mostCurrent._currentlocation.IconImg);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 17;
return;
case 17:
this.state = 13;
if (true) break;

case 13:
this.state = 16;
if (mostCurrent._mb._response==mostCurrent._mb._response_positive) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
// The copied text is the name, a blank line, and the same message shown in the box.
extras._copy_text_to_clipboard(mostCurrent.activityBA,mostCurrent._currentlocation.Name+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+_msg);
_show_prompt("Copied to Clipboard",(int) (50));
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
    }
}
}
/**
 * Returns true when nothing has vibrated yet, false when no location is current, and otherwise
 * true only when the current location's IconFilename differs from the last vibrated one.
 */
public static boolean  _locationshouldvibrate() throws Exception{
if (mostCurrent._lastvibratelocation== null) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;};
if (mostCurrent._currentlocation== null) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (true) return mostCurrent._lastvibratelocation.IconFilename.equals(mostCurrent._currentlocation.IconFilename)==anywheresoftware.b4a.keywords.Common.False;
return false;
}
/**
 * Handles menu rows by the ID string given in _build_mainmenu; the switch index maps each ID to a
 * starting state.
 */
public static void  _mainmenu_click(String _itemid) throws Exception{
ResumableSub_MainMenu_Click rsub = new ResumableSub_MainMenu_Click(null,_itemid);
rsub.resume(processBA, null);
}
public static class ResumableSub_MainMenu_Click extends BA.ResumableSub {
public ResumableSub_MainMenu_Click(b4a.takethis.walk2gps.main parent,String _itemid) {
this.parent = parent;
this._itemid = _itemid;
}
b4a.takethis.walk2gps.main parent;
String _itemid;
String _latlon = "";
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
b4a.takethis.walk2gps.locationselectorclass._ls_type _location = null;
double _bw = 0;
double _bh = 0;
b4a.takethis.walk2gps.mycompassclass._mcc_locationtype _thislocation = null;
b4a.takethis.walk2gps.locationselectorclass._ls_type _l = null;
String _newname = "";
String _title = "";
boolean _newstate = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 110;
switch (BA.switchObjectToInt(_itemid,"WHERE-AM-I","LOCATION-ON-MAP","ADD-NEW-LOCATION","SELECT-A-LOCATION","CLEAR-MY-LOCATIONS","DESCRIPTION-OF-LOCATION","EDIT-LOCATION","HIDE-LOCATION","DELETE-LOCATION","MANAGE-GROUPS","SHOW-HIDE-POINTER","HIGH-LOW-CONTRAST","DIGITAL-DEGREES","COMPASS-HELP","LOCATION-FROM-CLIPBOARD","VISIT-US-ONLINE","FINISHED")) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 17;
if (true) break;
}
case 2: {
this.state = 23;
if (true) break;
}
case 3: {
this.state = 29;
if (true) break;
}
case 4: {
this.state = 31;
if (true) break;
}
case 5: {
this.state = 33;
if (true) break;
}
case 6: {
this.state = 47;
if (true) break;
}
case 7: {
this.state = 71;
if (true) break;
}
case 8: {
this.state = 77;
if (true) break;
}
case 9: {
this.state = 87;
if (true) break;
}
case 10: {
this.state = 89;
if (true) break;
}
case 11: {
this.state = 99;
if (true) break;
}
case 12: {
this.state = 101;
if (true) break;
}
case 13: {
this.state = 103;
if (true) break;
}
case 14: {
this.state = 105;
if (true) break;
}
case 15: {
this.state = 107;
if (true) break;
}
case 16: {
this.state = 109;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 7;
if (mostCurrent._ec._isgps_running()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_show_prompt("Not Ready",(int) (25));
if (true) return ;
 if (true) break;

case 7:
this.state = 8;
_latlon = "Lat: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._ec._mylatitude,(int) (1),(int) (6),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.CRLF+"Lon: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(mostCurrent._ec._mylongitude,(int) (1),(int) (6),(int) (0),anywheresoftware.b4a.keywords.Common.False)+anywheresoftware.b4a.keywords.Common.CRLF;
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_icon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"walk2gps_icon.png");
mostCurrent._mb._mymsgbox2(_latlon,"Your Current GPS Position","Show on Map","Copy to Clipboard","Cancel",_icon);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 111;
return;
case 111:
this.state = 8;
if (true) break;

case 8:
this.state = 15;
// The default branch covers Cancel and taps outside the box, and does nothing.
switch (BA.switchObjectToInt(mostCurrent._mb._response,mostCurrent._mb._response_positive,mostCurrent._mb._response_negative)) {
case 0: {
this.state = 10;
if (true) break;
}
case 1: {
this.state = 12;
if (true) break;
}
default: {
this.state = 14;
if (true) break;
}
}
if (true) break;

case 10:
this.state = 15;
extras._showmapping(mostCurrent.activityBA,mostCurrent._ec._mylatitude,mostCurrent._ec._mylongitude,"I am Here");
if (true) break;

case 12:
this.state = 15;
extras._copy_text_to_clipboard(mostCurrent.activityBA,_latlon);
_show_prompt("Copyied to Clipbaord",(int) (25));
 if (true) break;

case 14:
this.state = 15;
 if (true) break;

case 15:
this.state = 110;
if (true) break;

case 17:
this.state = 18;
if (true) break;

case 18:
this.state = 21;
// Show on Map does nothing when no location is current.
if (mostCurrent._currentlocation!= null) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
extras._showmapping(mostCurrent.activityBA,mostCurrent._currentlocation.Latitude,mostCurrent._currentlocation.Longitude,mostCurrent._currentlocation.Name);
 if (true) break;

case 21:
this.state = 110;
if (true) break;

case 23:
this.state = 24;
if (true) break;

case 24:
this.state = 27;
// The list is opened only if it is closed, before scrolling to its start.
if (mostCurrent._ls._isopen()==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
mostCurrent._ls._slideopen(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 27:
this.state = 110;
// Scrolls to the start of the list, waits 500 ms, then adds a location through _fs_selected with the
// "Add" entry.
mostCurrent._ls._scrolltolocation((long) (0));
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (500));
this.state = 112;
return;
case 112:
this.state = 110;
_fs_selected(mostCurrent._ls._find(""));
if (true) break;

case 29:
this.state = 110;
mostCurrent._ls._slideopen(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 31:
this.state = 110;
_gs_clearmylocations();
if (true) break;

case 33:
this.state = 34;
if (true) break;

case 34:
this.state = 45;
if (mostCurrent._currentlocation!= null) { 
this.state = 36;
}if (true) break;

case 36:
this.state = 37;
_location = mostCurrent._ls._find(mostCurrent._currentlocation.IconFilename);
if (true) break;

case 37:
this.state = 44;
if (_location!= null) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
// The input box size is saved, then set to 300 by 200 dip for the description and restored after
// the click.
_bw = mostCurrent._ib._box_width;
_bh = mostCurrent._ib._box_height;
mostCurrent._ib._box_width = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300));
mostCurrent._ib._box_height = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200));
mostCurrent._ib._myinputbox2("Type Here",_location.Description,"Description of this Location",mostCurrent._currentlocation.Name,"Save New Description","","Cancel",mostCurrent._currentlocation.IconImg);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._ib);
this.state = 113;
return;
case 113:
this.state = 40;
// restore the input box size
mostCurrent._ib._box_width = (int) (_bw);
mostCurrent._ib._box_height = (int) (_bh);
if (true) break;

case 40:
this.state = 43;
if (mostCurrent._ib._response==mostCurrent._ib._response_positive) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
// Commas in the new description are replaced by spaces before the list is saved.
_location.Description = mostCurrent._ib._inputtext.replace(","," ");
mostCurrent._ls._savealllocations();
_show_prompt("Saved New Description",(int) (50));
 if (true) break;

case 43:
this.state = 44;
 if (true) break;

case 44:
this.state = 45;
 if (true) break;

case 45:
this.state = 110;
if (true) break;

case 47:
this.state = 48;
if (true) break;

case 48:
this.state = 69;
if (mostCurrent._currentlocation!= null) { 
this.state = 50;
}if (true) break;

case 50:
this.state = 51;
mostCurrent._mb._mymsgbox2("You can Change the Icon or Rename this Location.\n",mostCurrent._currentlocation.Name,"Change Icon","Rename","Cancel",mostCurrent._currentlocation.IconImg);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 114;
return;
case 114:
this.state = 51;
if (true) break;

case 51:
this.state = 68;
switch (BA.switchObjectToInt(mostCurrent._mb._response,mostCurrent._mb._response_positive,mostCurrent._mb._response_negative)) {
case 0: {
this.state = 53;
if (true) break;
}
case 1: {
this.state = 55;
if (true) break;
}
}
if (true) break;

case 53:
this.state = 68;
// Change Icon marks the current location and opens _ai, so the next AI_Selected runs in change
// mode.
mostCurrent._changeiconlocation = mostCurrent._currentlocation;
mostCurrent._ai._slideopen();
 if (true) break;

case 55:
this.state = 56;
// The location is captured before the wait, so the rename applies to the location that was current
// when the dialog opened.
_thislocation = mostCurrent._currentlocation;
mostCurrent._ib._myinputbox2("Type Here",_thislocation.Name,"Location Name","Rename this Location","Save New Name","","Cancel",_thislocation.IconImg);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._ib);
this.state = 115;
return;
case 115:
this.state = 56;
if (true) break;

case 56:
this.state = 67;
if (mostCurrent._ib._response==mostCurrent._ib._response_positive) { 
this.state = 58;
}if (true) break;

case 58:
this.state = 59;
_l = mostCurrent._ls._find(_thislocation.IconFilename);
if (true) break;

case 59:
this.state = 66;
if (_l!= null) { 
this.state = 61;
}if (true) break;

case 61:
this.state = 62;
_newname = mostCurrent._ib._inputtext.trim();
if (true) break;

case 62:
this.state = 65;
// A blank name shows "Invalid Name" and ends the flow without asking again.
if (_newname.equals("")) { 
this.state = 64;
}if (true) break;

case 64:
this.state = 65;
_show_prompt("Invalid Name",(int) (30));
if (true) return ;
 if (true) break;

case 65:
this.state = 66;
// The name is updated in the list entry, the tracked location object and the app label, then
// saved.
_l.Name.setText(BA.ObjectToCharSequence(_newname));
_thislocation.Name = _newname;
mostCurrent._applabel.setText(BA.ObjectToCharSequence(_newname));
mostCurrent._ls._savealllocations();
 if (true) break;

case 66:
this.state = 67;
 if (true) break;

case 67:
this.state = 68;
 if (true) break;

case 68:
this.state = 69;
 if (true) break;

case 69:
this.state = 110;
if (true) break;

case 71:
this.state = 72;
if (true) break;

case 72:
this.state = 75;
if (mostCurrent._currentlocation!= null) { 
this.state = 74;
}if (true) break;

case 74:
this.state = 75;
// The current location is read before _setdefaultapptitle nulls it, so the order of these calls
// matters.
mostCurrent._ec._removelocation(mostCurrent._currentlocation.IconFilename);
mostCurrent._ec._showpointerorradarfield(anywheresoftware.b4a.keywords.Common.False);
_setdefaultapptitle();
mostCurrent._ls._savealllocations();
 if (true) break;

case 75:
this.state = 110;
if (true) break;

case 77:
this.state = 78;
if (true) break;

case 78:
this.state = 85;
if (mostCurrent._currentlocation!= null) { 
this.state = 80;
}if (true) break;

case 80:
this.state = 81;
_title = "Delete - "+mostCurrent._currentlocation.Name;
mostCurrent._mb._mymsgbox2("Delete this Location from My Locations.\n\nAre you sure?",_title,"Yes, Delete it","","Cancel",mostCurrent._currentlocation.IconImg);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 116;
return;
case 116:
this.state = 81;
if (true) break;

case 81:
this.state = 84;
if (mostCurrent._mb._response==mostCurrent._mb._response_positive) { 
this.state = 83;
}if (true) break;

case 83:
this.state = 84;
// Here too _setdefaultapptitle comes after the calls that read _currentlocation.IconFilename.
mostCurrent._ec._showpointerorradarfield(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ec._removelocation(mostCurrent._currentlocation.IconFilename);
mostCurrent._ls._deletelocation(mostCurrent._currentlocation.IconFilename);
mostCurrent._ls._slideopen(anywheresoftware.b4a.keywords.Common.False);
_setdefaultapptitle();
mostCurrent._ls._savealllocations();
 if (true) break;

case 84:
this.state = 85;
 if (true) break;

case 85:
this.state = 110;
if (true) break;

case 87:
this.state = 110;
mostCurrent._gs._slideopen();
if (true) break;

case 89:
this.state = 90;
// The pointer state is flipped. When it is being turned on and a location is current, that
// location becomes _ec's clicked location first.
_newstate = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._ec._ispointerorradarfield());
if (true) break;

case 90:
this.state = 97;
if (_newstate) { 
this.state = 92;
}if (true) break;

case 92:
this.state = 93;
if (true) break;

case 93:
this.state = 96;
if (mostCurrent._currentlocation!= null) { 
this.state = 95;
}if (true) break;

case 95:
this.state = 96;
mostCurrent._ec._clickedlocation = mostCurrent._currentlocation;
 if (true) break;

case 96:
this.state = 97;
 if (true) break;

case 97:
this.state = 110;
mostCurrent._ec._showpointerorradarfield(_newstate);
if (true) break;

case 99:
this.state = 110;
mostCurrent._ec._sethighcontrast(anywheresoftware.b4a.keywords.Common.Not(mostCurrent._ec._ishighcontrast()));
if (true) break;

case 101:
this.state = 110;
// Digital degrees hides the pointer, then toggles the numeric compass value.
mostCurrent._ec._showpointerorradarfield(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._ec._showcompassvalue = anywheresoftware.b4a.keywords.Common.Not(mostCurrent._ec._showcompassvalue);
if (true) break;

case 103:
this.state = 110;
_showcompasshelp();
if (true) break;

case 105:
this.state = 110;
mostCurrent._mb._mymsgbox("Normally, you ADD your current GPS location to \"My Fovourites\"\n\nYou can however, save any Latitude/Longitude coordinate as a new location.\n\nFirst, COPY the Lat/Lon onto the Clipboard.\n\nThen, just re-select the \""+_capp_name+"\" app. It will do the rest.","Add a New Location from the Clipboard");
if (true) break;

case 107:
this.state = 110;
_visit_our_website();
if (true) break;

case 109:
this.state = 110;
// Finished closes the activity; its onPause and activity_pause then run.
mostCurrent._activity.Finish();
 if (true) break;

case 110:
this.state = -1;
if (true) break;

            }
    }
}
}
public static String  _menuicon_click() throws Exception{
// The menu is rebuilt before each opening, so it reflects the current location at that moment.
if (mostCurrent._mm._isopen) { 
mostCurrent._mm._closemenu();
 }else {
_build_mainmenu();
mostCurrent._mm._openmenu();
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Restores the default title, trademark label and logo, and clears _currentlocation. Callers that
 * still need the current location must read it before this call.
 */
public static String  _setdefaultapptitle() throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(_capp_name));
mostCurrent._applabel.setText(BA.ObjectToCharSequence(_capp_name+"\u2122"));
mostCurrent._locationicon.setBitmap((android.graphics.Bitmap)(mostCurrent._logoimage.getObject()));
mostCurrent._currentlocation = (b4a.takethis.walk2gps.mycompassclass._mcc_locationtype)(anywheresoftware.b4a.keywords.Common.Null);
return "";
}
/**
 * A new toast object is created per call. _alpha varies by caller (25 to 70), and 2000 is passed
 * as the duration argument.
 */
public static String  _show_prompt(String _msg,int _alpha) throws Exception{
b4a.example.mytoastclass _mp = null;
_mp = new b4a.example.mytoastclass();
_mp._initialize(mostCurrent.activityBA,mostCurrent._activity);
_mp._showmessage(anywheresoftware.b4a.keywords.Common.Colors.White,anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (80),(int) (80)),anywheresoftware.b4a.keywords.Common.Colors.Gray,_msg,(int) (25),anywheresoftware.b4a.keywords.Common.Colors.White,_alpha,(int) (2000));
return "";
}
public static void  _showcompasshelp() throws Exception{
ResumableSub_ShowCompassHelp rsub = new ResumableSub_ShowCompassHelp(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_ShowCompassHelp extends BA.ResumableSub {
public ResumableSub_ShowCompassHelp(b4a.takethis.walk2gps.main parent) {
this.parent = parent;
}
b4a.takethis.walk2gps.main parent;
double _bw = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = -1;
_bw = mostCurrent._mb._box_width;
// The box width is set to 90% of the panel width, e.g. a 1000 px panel gives 900, and the old
// width is restored after the click.
mostCurrent._mb._box_width = (int) (mostCurrent._panel1.getWidth()*0.90);
mostCurrent._mb._mymsgbox2("Sometimes your phone's compass needs re-calibration. \n\nWhy?\n     1. Significant changes in magnetic fields in your area.\n     2. Large metalic objects near your phone - you might be in your car.\n\nHow do I recalibrate my phone?\n     1. Make sure this "+_capp_name+" App is running.\n     2. Slowly move your phone in a figure-8 pattern while rolling your wrist. (move through all X/Y/Z axis)\n     3. Repeat the pattern at least 3 times - 10 seconds per time.\n     4. If the re-calibration warning doesn't go away, try doing it again.","Help - Re-Calibrate the Compass","","","Ok",mostCurrent._logoimage);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 1;
return;
case 1:
this.state = -1;
// restore the message box width
mostCurrent._mb._box_width = (int) (_bw);
if (true) break;

            }
    }
}
}
public static String  _showthislocationoncompass(b4a.takethis.walk2gps.locationselectorclass._ls_type _l) throws Exception{
// A null location, such as a failed lookup in AI_Selected, leaves everything unchanged.
if (_l== null) { 
if (true) return "";};
mostCurrent._ec._addlocation(_l.Name.getText(),_l.IconFile,_l.Latitude,_l.Longitude,_l.CreationDT,anywheresoftware.b4a.keywords.Common.True);
// The location is added to _ec and then fetched back from _ec by icon file name, so
// _currentlocation is _ec's object rather than the list entry.
mostCurrent._currentlocation = mostCurrent._ec._findlocation(_l.IconFile);
mostCurrent._applabel.setText(BA.ObjectToCharSequence(mostCurrent._currentlocation.Name));
mostCurrent._locationicon.setBitmap((android.graphics.Bitmap)(mostCurrent._currentlocation.IconImg.getObject()));
mostCurrent._ec._clickedlocation = mostCurrent._currentlocation;
mostCurrent._ec._showpointerorradarfield(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._ls._slideclosed();
// high value so no arrival vibration happens right away
_arrivedcounter = (int) (999);
mostCurrent._ls._savealllocations();
return "";
}
public static String  _visit_our_website() throws Exception{
// Opens the link through extras in the browser.
extras._open_weblink_in_browser(mostCurrent.activityBA,"https://www.app-vendor.example");
return "";
}
public static void  _visit_us_online_promo() throws Exception{
ResumableSub_Visit_Us_Online_Promo rsub = new ResumableSub_Visit_Us_Online_Promo(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_Visit_Us_Online_Promo extends BA.ResumableSub {
public ResumableSub_Visit_Us_Online_Promo(b4a.takethis.walk2gps.main parent) {
this.parent = parent;
}
b4a.takethis.walk2gps.main parent;
int _count = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// Waits 3 s before touching the counter file.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (3000));
this.state = 13;
return;
case 13:
this.state = 1;
_count = (int) (0);
if (true) break;

case 1:
this.state = 4;
// A missing promo.txt counts as 0. The file holds a plain number, e.g. "4" is read as 4, becomes 5
// and shows the dialog, while "3" becomes 4 and returns.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"promo.txt")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_count = (int)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"promo.txt")));
 if (true) break;

case 4:
this.state = 5;
_count = (int) (_count+1);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"promo.txt",BA.NumberToString(_count));
if (true) break;

case 5:
this.state = 8;
// the promotion is only shown on every fifth call
if (_count<5) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
if (true) return ;
 if (true) break;

case 8:
this.state = 9;
// The counter is reset and written before the dialog opens, so the count starts again even if the
// user leaves without answering.
_count = (int) (0);
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"promo.txt",BA.NumberToString(_count));
mostCurrent._mb._mymsgbox2("Download the PAID version of this App and you can work with as many FLocations as you need.","FREE Version only supports 1 location","Download Now","","Cancel",mostCurrent._logoimage);
anywheresoftware.b4a.keywords.Common.WaitFor("click", processBA, this, mostCurrent._mb);
this.state = 14;
return;
case 14:
this.state = 9;
if (true) break;

case 9:
this.state = 12;
if (mostCurrent._mb._response==mostCurrent._mb._response_positive) { 
this.state = 11;
}if (true) break;

case 11:
this.state = 12;
// A positive reply opens the download link and ends; any other reply opens the website instead.
extras._open_weblink_in_browser(mostCurrent.activityBA,main._cdownload_app_weblink);
if (true) return ;
 if (true) break;

case 12:
this.state = -1;
_visit_our_website();
if (true) break;

            }
    }
}
}
}
