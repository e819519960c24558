// Stand-in for the B4A runtime library's Phone library: the intent to open a web page, the
// vibrator, and a sensor listener that raises "<name>_sensorchanged"(float[] values) and
// "<name>_accuracychanged"(int accuracy) on the BA given to StartListening (through SensorManager).
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import anywheresoftware.b4a.BA;

public class Phone {
	public static class PhoneIntents {
		public Intent OpenBrowser(String Url) {
			return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(Url));
		}
	}

	public static class PhoneVibrate {
		@SuppressWarnings("deprecation")
		public void Vibrate(BA ba, long TimeMs) {
			Vibrator v = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
			if (v != null)
				v.vibrate(TimeMs);
		}
	}

	public static class PhoneSensors {
		@SuppressWarnings("deprecation")
		public static final int TYPE_ORIENTATION = Sensor.TYPE_ORIENTATION;
		private int type;
		private SensorEventListener listener;

		public void Initialize(int SensorType) {
			type = SensorType;
		}

		/** Returns False when the device has no such sensor (it still listens, as a no-op). */
		public boolean StartListening(final BA ba, String EventName) {
			StopListening(ba);
			final String ev = EventName.toLowerCase(BA.cul);
			final SensorManager sm = (SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE);
			listener = new SensorEventListener() {
				@Override
				public void onSensorChanged(SensorEvent event) {
					ba.raiseEvent(PhoneSensors.this, ev + "_sensorchanged", new Object[] {event.values.clone()});
				}

				@Override
				public void onAccuracyChanged(Sensor sensor, int accuracy) {
					ba.raiseEvent(PhoneSensors.this, ev + "_accuracychanged", accuracy);
				}
			};
			return sm.registerListener(listener, sm.getDefaultSensor(type), SensorManager.SENSOR_DELAY_UI);
		}

		public void StopListening(BA ba) {
			if (listener != null)
				((SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(listener);
			listener = null;
		}
	}
}
