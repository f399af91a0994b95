/*
 * Robolectric tests of ReflectionHelper: describeField must report each SampleBean field's type
 * constant and the value set through its setter, and runDemo must log five lines under one tag,
 * each joining a field's name, type and value with dashes.
 */
package cn.com.elsatra.erp.a;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ReflectionHelperTest {

	private static ReflectionHelper.FieldInfo describe(Object bean, String name) throws Exception {
		// Looks the field up by name on the bean's own class, so only fields SampleBean declares
		// itself are found.
		return ReflectionHelper.describeField(bean.getClass().getDeclaredField(name), bean);
	}

	@Test
	public void describesEachFieldThroughItsGetter() throws Exception {
		ReflectionHelper.SampleBean bean = new ReflectionHelper.SampleBean();
		Date birthday = new Date(5000);
		bean.setName("名字");
		bean.setAge(3);
		bean.setNumber(9L);
		bean.setEnabled(true);
		bean.setBirthday(birthday);
		assertEquals(ReflectionHelper.TYPE_STRING, describe(bean, "name").getType());
		assertEquals("名字", describe(bean, "name").getValue());
		assertEquals(ReflectionHelper.TYPE_INT, describe(bean, "age").getType());
		// The int field's value comes back boxed as Integer 3, so assertEquals compares objects.
		assertEquals(3, describe(bean, "age").getValue());
		assertEquals(9L, describe(bean, "number").getValue());
		assertEquals(ReflectionHelper.TYPE_BOOLEAN, describe(bean, "enabled").getType());
		assertEquals(true, describe(bean, "enabled").getValue());
		assertEquals(ReflectionHelper.TYPE_DATE, describe(bean, "birthday").getType());
		assertEquals(birthday, describe(bean, "birthday").getValue());
	}

	@Test
	public void runDemoLogsEachField() {
		ShadowLog.clear();
		ReflectionHelper.runDemo();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("internalTypeMode");
		assertEquals(5, logs.size());
		assertEquals("name-" + ReflectionHelper.TYPE_STRING + "-更符合规范", logs.get(0).msg);
		// The fourth line is the boolean field, whose type is logged as the word boolean.
		assertEquals("enabled-boolean-true", logs.get(3).msg);
	}
}
