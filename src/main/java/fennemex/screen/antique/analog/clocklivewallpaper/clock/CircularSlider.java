/*
 * Draws a gray ring with a coloured arc and a round thumb, where the arc sweeps progress/max of a
 * full turn. Each touch becomes a progress value taken from its clockwise angle from the top. The
 * setters only store a value and invalidate, so onDraw works out every size from the current view
 * size. A touch goes through setProgress, and the listener is called only when the value changed.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ring whose progress runs clockwise from 12 o'clock, from 0 to max; a touch sets it from its angle
 * around the centre.
 */
public class CircularSlider extends View {

	/**
	 * Called only from onTouchEvent, with the new value; calls to setProgress from code never
	 * reach it.
	 */
	public interface OnCircleProgressListener {
		void onProgressChanged(int progress);
	}

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Package-visible, as are max and progress, because SettingsTest reads these fields directly.
	 */
	final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF ringBounds = new RectF();
	int max = 100, progress;
	private OnCircleProgressListener listener;

	public CircularSlider(Context context, AttributeSet attrs) {
		super(context, attrs);
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setColor(Color.GRAY);
		progressPaint.setStyle(Paint.Style.STROKE);
		setCircleProgressColor(Color.WHITE);
	}

	public void setCircleProgressColor(int color) {
		progressPaint.setColor(color);
		thumbPaint.setColor(color);
		invalidate();
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setOnSeekBarChangeListener(OnCircleProgressListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Example: a 200 by 200 view gives a stroke of about 16.7 and a radius of about 83.3, so
		// the thumb (stroke radius, centred on the ring) reaches exactly to the edge.
		float stroke = Math.min(cx, cy) / 6, radius = Math.min(cx, cy) - stroke;
		ringPaint.setStrokeWidth(stroke);
		progressPaint.setStrokeWidth(stroke);
		ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawCircle(cx, cy, radius, ringPaint);
		// A max of zero or less draws no arc instead of dividing by it.
		float sweep = max > 0 ? 360f * progress / max : 0;
		canvas.drawArc(ringBounds, -90, sweep, false, progressPaint);
		// Screen y grows downward, so cos and sin of the angle measured from the top place the
		// thumb clockwise, at the arc's end.
		double thumbAngle = Math.toRadians(sweep - 90);
		canvas.drawCircle(cx + radius * (float) Math.cos(thumbAngle), cy + radius * (float) Math.sin(thumbAngle), stroke,
				thumbPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The horizontal offset comes first and the upward offset second, so up is 0, right 90,
		// left -90 and down 180. Example with 200 by 200 and max 400: a touch at (0, 100) gives
		// -90, then 270, then 300.
		double degrees = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
		int touched = (int) Math.round((degrees < 0 ? degrees + 360 : degrees) / 360 * max);
		if (touched != progress) {
			setProgress(touched);
			if (listener != null) {
				listener.onProgressChanged(touched);
			}
		}
		// Returning true for every action keeps the gesture's later moves coming here, so a drag
		// updates progress continuously.
		return true;
	}
}
