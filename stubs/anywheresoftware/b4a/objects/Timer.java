// Stand-in for the B4A runtime: a timer raising "name_tick" on the main thread every interval while enabled.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String eventName;
	private long interval;
	private boolean enabled;
	private int generation;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
		this.interval = interval;
		setEnabled(false);
	}

	public void setEnabled(boolean enabled) {
		if (enabled == this.enabled)
			return;
		this.enabled = enabled;
		final int gen = ++generation;
		if (enabled)
			BA.handler.postDelayed(new Runnable() {
				public void run() {
					if (gen != generation)
						return;
					BA.handler.postDelayed(this, interval);
					ba.raiseEvent(Timer.this, eventName);
				}
			}, interval);
	}

	public boolean getEnabled() {
		return enabled;
	}

	/**
	 * Interval is read-only here; B4A's Timer also lets it be set.
	 */
	public long getInterval() {
		return interval;
	}

}
