/*
 * Makes an activity's status bar translucent on KitKat and later and can push views below it.
 * setStatusBarTranslucent checks the API level, then sets the window flag when needHolder is true
 * and clears it otherwise. Only when needHolder is true does it pad each view by the status bar
 * height, which is read by reflection with a fixed fallback.
 */
package com.torravex.uiframework.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * status tool class
 */
public class StatusBarUtil {

	public static boolean isKitKatOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static int getStatusBarHeight(Context context) {
		// Fallback returned unchanged if any reflection step throws.
		int result = 75;
		try {
			// read the internal status bar height dimension by reflection
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			// The field value is turned into text and parsed back into a resource id.
			int resourceId = Integer.parseInt(field.get(obj).toString());
			result = context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void setStatusBarTranslucent(Activity activity, boolean needHolder, View... views) {
		if (isKitKatOrLater()) {
			setTranslucentFlag(activity, needHolder);
			if (needHolder && views.length > 0) {
				for (View view : views) {
					// Replaces all existing padding: only the top is kept, and left, right and
					// bottom become zero.
					view.setPadding(0, getStatusBarHeight(activity), 0, 0);
				}
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentFlag(Activity activity, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		// Only the translucent-status bit is changed; other window flags are kept.
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// The edited attributes take effect only once they are set back on the window.
		win.setAttributes(winParams);
	}
}
