// Stand-in for the B4A runtime: a canvas that draws on a mutable bitmap, with the Bitmap object.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
	public Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void Initialize2(Bitmap mutable) {
		canvas = new Canvas(mutable);
	}

	private Paint paint(int color, boolean filled, float strokeWidth) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		return paint;
	}

	public void DrawColor(int color) {
		canvas.drawColor(color, android.graphics.PorterDuff.Mode.SRC);
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
	}

	public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
		/** Loads a bitmap file; fails when it is missing or unreadable. */
		public void Initialize(String dir, String fileName) throws IOException {
			InputStream in = File.OpenInput(dir, fileName).getObject();
			try {
				Bitmap b = BitmapFactory.decodeStream(in);
				if (b == null)
					throw new IOException("Error loading bitmap: " + fileName);
				setObject(b);
			} finally {
				in.close();
			}
		}

		public void InitializeMutable(int width, int height) {
			setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		}

		public int getWidth() {
			return getObject().getWidth();
		}

		public int getHeight() {
			return getObject().getHeight();
		}
	}
}
