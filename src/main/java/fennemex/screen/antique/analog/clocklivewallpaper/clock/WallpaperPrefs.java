/*
 * Static int accessors over one private SharedPreferences file named after the package. Each call
 * fetches the preferences anew, and each setter commits synchronously. Until a key is written, the
 * getters return defaults: clock size 1, height 800, flag 0 and colour white.
 */
package fennemex.screen.antique.analog.clocklivewallpaper.clock;

import android.content.Context;
import android.graphics.Color;

public final class WallpaperPrefs {
	
	/**
	 * ww and hh hold the display width and height that MainActivity saves once, and temp records
	 * that this has been done.
	 */
	private static String clockSizeKey = "clock_size", widthKey = "ww", heightKey = "hh", tempKey = "temp";
	private static String colorKey = "color";

	public static void setClockSize(Context context, int value) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(clockSizeKey, value).commit();
	}
	
	public static int getClockSize(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(clockSizeKey, 1);
	}
	
	public static void setWidth(Context context, int value) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(widthKey, value).commit();
	}
	
	public static void setHeight(Context context, int value) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(heightKey, value).commit();
	}
	
	public static int getHeight(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(heightKey, 800);
	}
	
	/**
	 * Always stores 1, so getTempFlag returns 0 only before the first call.
	 */
	public static void markTempDone(Context context) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(tempKey, 1).commit();
	}
	
	public static int getTempFlag(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(tempKey, 0);
	}
	
	public static void setColor(Context context, int value) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(colorKey, value).commit();
	}
	
	public static int getColor(Context context) {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(colorKey, Color.WHITE);
	}
}
