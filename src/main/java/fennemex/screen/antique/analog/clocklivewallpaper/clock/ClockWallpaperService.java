/*
 * Gives the wallpaper host a ClockEngine that redraws the clock through ClockDrawer about every
 * FRAME_DELAY_MS while it is visible. The host's surface callbacks store the holder and draw at
 * once. Visibility starts or stops a loop in which drawFrame re-posts drawRunner on the main
 * looper. The engine's state is the holder and the visible flag, and both are set only by those
 * callbacks.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class ClockWallpaperService extends WallpaperService {
	/**
	 * 100 ms gives at most ten frames a second; WallpaperTest checks that the next frame is
	 * scheduled exactly this far ahead.
	 */
	static final long FRAME_DELAY_MS = 100;

	@Override
	public Engine onCreateEngine() {
		return new ClockEngine();
	}

	class ClockEngine extends Engine {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final ClockDrawer clockDrawer = new ClockDrawer(ClockWallpaperService.this);
		private final Runnable drawRunner = new Runnable() {
			@Override
			public void run() {
				drawFrame();
			}
		};
		private SurfaceHolder surfaceHolder;
		private boolean visible;

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			surfaceHolder = holder;
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			surfaceHolder = holder;
			drawFrame();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			if (visible) {
				drawFrame();
			} else {
				// Only cancels here, because drawFrame re-posts only while visible is true.
				handler.removeCallbacks(drawRunner);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Cleared so that a drawFrame still reached later will not start the loop again on a
			// destroyed surface.
			visible = false;
			handler.removeCallbacks(drawRunner);
		}

		void drawFrame() {
			// Draws on the holder the host handed to onSurfaceCreated/onSurfaceChanged.
			Canvas canvas = surfaceHolder == null ? null : surfaceHolder.lockCanvas();
			if (canvas != null) {
				try {
					// Height is passed before width, which is the order drawClock takes them in.
					clockDrawer.drawClock(canvas, canvas.getHeight(), canvas.getWidth());
				} finally {
					// Kept in finally so the surface is released even when drawing throws.
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// drawFrame is also called from onSurfaceChanged and onVisibilityChanged. Clearing the
			// pending runner first keeps a single chain, where each extra call would otherwise add
			// another chain and multiply the frame rate.
			handler.removeCallbacks(drawRunner);
			if (visible) {
				handler.postDelayed(drawRunner, FRAME_DELAY_MS);
			}
		}
	}
}
