/*
 * Holds one Paint with anti-aliasing, bitmap filtering and dithering, and one empty
 * BitmapFactory.Options, both built in the constructor; nothing in this class reads them
 * afterwards.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

public final class ClockPaints {
	Paint paint;
	private Context context;
	protected BitmapFactory.Options options;

	public ClockPaints(Context contextPassed) {
		context = contextPassed;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		this.options = new BitmapFactory.Options();
	}

}
