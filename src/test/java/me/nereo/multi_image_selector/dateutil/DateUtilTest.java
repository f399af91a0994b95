/*
 * Checks DateUtil's text for one local minute, with the default and a given pattern, and for a
 * file's date before and after the file is deleted.
 */
package me.nereo.multi_image_selector.dateutil;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void formatsDatesAndFiles() throws Exception {
		long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2016-03-04 05:06").getTime();
		assertEquals("2016-03-04", DateUtil.formatDate(time));
		assertEquals("05:06 04/03", DateUtil.formatDate(time, "HH:mm dd/MM"));
		File file = File.createTempFile("date", ".txt");
		file.setLastModified(time);
		assertEquals("2016-03-04", DateUtil.formatFileDate(file.getPath()));
		file.delete();
		// With the file gone its stored time is lost, so the expected text is the day of time
		// zero.
		assertEquals("1970-01-01", DateUtil.formatFileDate(file.getPath()));
	}
}
