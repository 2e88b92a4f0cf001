/*
 * Draws one clock frame onto a supplied canvas: a blue fill, then a centred face sized from stored
 * preferences, then a star overlay whose alpha rises and falls by 5 each frame, then hour, minute
 * and second hands rotated about the canvas centre from the current time. The face and hands are
 * decoded and scaled again on every call through loadScaledBitmap, which reads the canvas width
 * that drawClock stores first. Colour and size are re-read from WallpaperPrefs on each frame.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.util.Calendar;

public final class ClockDrawer {

	protected BitmapFactory.Options bitmapOptions;
	private Bitmap faceBitmap, hourHandBitmap, minuteHandBitmap, secondHandBitmap;
	private int faceWidth, faceHeight, canvasWidth, canvasHeight;
	private int hourHandWidth, minuteHandWidth, secondHandWidth, hourHandHeight, minuteHandHeight, secondHandHeight;
	Paint dialPaint, starPaint;
	Bitmap starBitmap;
	/**
	 * fadeAlpha turns back only because steps of 5 from 2 land exactly on 252; changing the start
	 * value or the step would let it pass both turning points.
	 */
	int hourAngle = 0, minuteAngle = 0, secondAngle = 0, fadeAlpha = 2,
			fadeStep = 0;

	private Context context;

	public ClockDrawer(Context contextPassed) {
		context = contextPassed;

		dialPaint = new Paint();
		starPaint = new Paint();

		dialPaint.setAntiAlias(true);
		dialPaint.setFilterBitmap(true);
		dialPaint.setDither(true);

		starPaint.set(dialPaint);
		this.bitmapOptions = new BitmapFactory.Options();

	}

	public final void drawClock(Canvas canvas, int cHeight, int cWidth) {

		canvasWidth = cWidth;
		canvasHeight = cHeight;
		// MULTIPLY tints each bitmap by the stored colour, and the default white leaves the
		// bitmaps unchanged.
		dialPaint.setColorFilter(new PorterDuffColorFilter(WallpaperPrefs.getColor(context), PorterDuff.Mode.MULTIPLY));
		starPaint.setColorFilter(new PorterDuffColorFilter(WallpaperPrefs.getColor(context), PorterDuff.Mode.MULTIPLY));
		// The applied alpha runs 7, 12, … 252, then 247, … 2, so one full rise and fall takes 100
		// frames.
		if (fadeAlpha == 2) {
			fadeStep = 1;
		} else if (fadeAlpha == 252) {
			fadeStep = 2;
		}

		if (fadeStep == 1) {
			fadeAlpha = fadeAlpha + 5;
		} else if (fadeStep == 2) {
			fadeAlpha = fadeAlpha - 5;
		}
		starPaint.setAlpha(fadeAlpha);

		// With the default height 800 and size 1, clock_size = 880 + 1 = 881 and the hand size is
		// (int)(881 / 2.7) = 326.
		int clock_size = (int) ((WallpaperPrefs.getHeight(context) * 1.1)
				+ WallpaperPrefs.getClockSize(context));
		int clock_hand_size = (int) (clock_size / 2.7);
		canvas.drawColor(Color.BLUE);

		faceBitmap = loadScaledBitmap(R.drawable.bg_1_bg_1024, clock_size, clock_size);
		faceWidth = faceBitmap.getWidth();
		faceHeight = faceBitmap.getHeight();

		// The star is loaded once, at 1.2 times the canvas in each dimension, so a later change of
		// canvas size does not resize it.
		if(starBitmap == null)
			starBitmap = loadScaledBitmap(R.drawable.star, canvas.getWidth()+(canvas.getWidth()/5), canvas.getHeight()+(canvas.getHeight()/5));

		hourHandBitmap = loadScaledBitmap(R.drawable.hand1_file, clock_hand_size, clock_hand_size);
		hourHandWidth = hourHandBitmap.getWidth();
		hourHandHeight = hourHandBitmap.getHeight();

		minuteHandBitmap = loadScaledBitmap(R.drawable.hand2_file, clock_hand_size, clock_hand_size);
		minuteHandWidth = minuteHandBitmap.getWidth();
		minuteHandHeight = minuteHandBitmap.getHeight();

		secondHandBitmap = loadScaledBitmap(R.drawable.hand3_file, clock_hand_size, clock_hand_size);
		secondHandWidth = secondHandBitmap.getWidth();
		secondHandHeight = secondHandBitmap.getHeight();

		canvas.drawBitmap(faceBitmap, cWidth / 2 - faceWidth / 2, cHeight / 2
				- faceHeight / 2, dialPaint);
		canvas.save();
		canvas.drawBitmap(starBitmap, (cWidth / 2) - starBitmap.getWidth() / 2, cHeight / 2 - starBitmap.getHeight() / 2, starPaint);
		canvas.restore();

		Calendar now = Calendar.getInstance();
		int mHours = now.get(Calendar.HOUR);
		int mMinutes = now.get(Calendar.MINUTE);
		int mSeconds = now.get(Calendar.SECOND);

		// Rotations accumulate on the canvas, so each hand turns only by its difference from the
		// previous one. At 3:45 the hour hand is at 90 + 45/2 = 112 degrees, using integer
		// division.
		hourAngle = 30 * mHours + mMinutes / 2;
		canvas.rotate(hourAngle, cWidth / 2, cHeight / 2);
		canvas.drawBitmap(hourHandBitmap, cWidth / 2 - hourHandWidth / 2,
				cHeight / 2 - hourHandHeight / 2, dialPaint);

		minuteAngle = 6 * mMinutes;
		// At 3:45 the relative turn is 270 - 112 = 158, which added to 112 gives the absolute 270.
		minuteAngle = minuteAngle - hourAngle;
		canvas.rotate(minuteAngle, cWidth / 2, cHeight / 2);
		canvas.drawBitmap(minuteHandBitmap, cWidth / 2 - minuteHandWidth / 2,
				cHeight / 2 - minuteHandHeight / 2, dialPaint);

		// The canvas now stands at 6 degrees per minute, so that is subtracted to leave the second
		// hand at 6 degrees per second in absolute terms.
		secondAngle = 6 * mSeconds - 6 * mMinutes;
		// No restore follows, so the canvas is still rotated by 6 × seconds degrees when the
		// method returns.
		canvas.rotate(secondAngle, cWidth / 2, cHeight / 2);
		canvas.drawBitmap(secondHandBitmap, cWidth / 2 - secondHandWidth / 2,
				cHeight / 2 - secondHandHeight / 2, dialPaint);
	}

	private Bitmap loadScaledBitmap(int idRes, int reqWidth, int reqHeight) {
		// The options object is reused between calls, so every field is reset here. Density
		// scaling is off so that outWidth is the image's stored pixel width.
		bitmapOptions.inTargetDensity = 0;
		bitmapOptions.inScaled = false;
		bitmapOptions.inSampleSize = 1;
		bitmapOptions.inJustDecodeBounds = true;

		BitmapFactory.decodeResource(context.getResources(), idRes,
				bitmapOptions);

		// A 1440-pixel-wide image on a 720 canvas gives inSampleSize round(2.0) = 2. Images no
		// wider than the canvas decode at full size.
		if (bitmapOptions.outWidth > canvasWidth) {
			bitmapOptions.inSampleSize = Math
					.round((float) bitmapOptions.outWidth / (float) canvasWidth);
		}
		bitmapOptions.inJustDecodeBounds = false;

		Bitmap scaledBitmap = BitmapFactory.decodeResource(
				context.getResources(), idRes, bitmapOptions);
		// The result is stretched to exactly the requested size, whatever the source aspect ratio.
		scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, reqWidth,
				reqHeight, false);

		return scaledBitmap;
	}
}
