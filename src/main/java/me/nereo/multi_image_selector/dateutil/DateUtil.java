/*
 * Static helpers that turn millisecond timestamps and file modification times into date strings,
 * using a new SimpleDateFormat per call under Locale.CHINA; formatFileDate falls back to a fixed
 * epoch string when the file does not exist.
 */
package me.nereo.multi_image_selector.dateutil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	public static String formatDate(long date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		return sdf.format(new Date(date));
	}

	public static String formatDate(long date) {
		return formatDate(date, "yyyy-MM-dd");
	}

	public static String formatFileDate(String path) {
		File file = new File(path);
		if(file.exists()) {
			return formatDate(file.lastModified());
		}
		return "1970-01-01";
	}
}
