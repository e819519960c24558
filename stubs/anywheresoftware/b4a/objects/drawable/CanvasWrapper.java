// Stand-in for the B4A runtime: a canvas that draws on a view's background bitmap or on a mutable bitmap,
// with the Bitmap and Rect objects.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
	public Canvas canvas;
	private Bitmap bitmap;
	private View target;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Draws on a new bitmap of the view's size that becomes the view's background. */
	public void Initialize(View view) {
		target = view;
		int w = Math.max(1, view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : view.getWidth());
		int h = Math.max(1, view.getLayoutParams() != null && view.getLayoutParams().height > 0 ? view.getLayoutParams().height : view.getHeight());
		Initialize2(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
		view.setBackground(new android.graphics.drawable.BitmapDrawable(view.getResources(), bitmap));
	}

	public void Initialize2(Bitmap mutable) {
		bitmap = mutable;
		canvas = new Canvas(mutable);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	private Paint paint(int color, boolean filled, float strokeWidth) {
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		return paint;
	}

	private void changed() {
		if (target != null)
			target.invalidate();
	}

	public void DrawColor(int color) {
		canvas.drawColor(color, android.graphics.PorterDuff.Mode.SRC);
		changed();
	}

	public void DrawCircle(float x, float y, float radius, int color, boolean filled, float strokeWidth) {
		canvas.drawCircle(x, y, radius, paint(color, filled, strokeWidth));
		changed();
	}

	public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
		canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
		changed();
	}

	public void DrawRect(Rect rect, int color, boolean filled, float strokeWidth) {
		canvas.drawRect(rect, paint(color, filled, strokeWidth));
		changed();
	}

	public void DrawText(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align) {
		DrawTextRotated(ba, text, x, y, typeface, textSize, color, align, 0);
	}

	public void DrawTextRotated(BA ba, String text, float x, float y, Typeface typeface, float textSize, int color, Paint.Align align, float degrees) {
		Paint p = paint(color, true, 0);
		p.setTypeface(typeface);
		p.setTextSize(textSize * ba.context.getResources().getDisplayMetrics().density);
		p.setTextAlign(align);
		canvas.save();
		canvas.rotate(degrees, x, y);
		canvas.drawText(text, x, y, p);
		canvas.restore();
		changed();
	}

	public void DrawBitmap(Bitmap b, Rect src, Rect dest) {
		DrawBitmapRotated(b, src, dest, 0);
	}

	public void DrawBitmapRotated(Bitmap b, Rect src, Rect dest, float degrees) {
		canvas.save();
		canvas.rotate(degrees, dest.exactCenterX(), dest.exactCenterY());
		canvas.drawBitmap(b, src, dest, paint(0xFF000000, true, 0));
		canvas.restore();
		changed();
	}

	public static class RectWrapper extends AbsObjectWrapper<Rect> {
		public void Initialize(int left, int top, int right, int bottom) {
			setObject(new Rect(left, top, right, bottom));
		}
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
