/*
 * Logs each declared field of an object with its type and value, read through the public getter
 * found by reflection. dumpFields walks getDeclaredFields, and describeField records the type
 * string and name. It picks an "is" getter for primitive boolean fields and a "get" getter
 * otherwise, using capitalize to build the accessor name. runDemo fills a SampleBean and dumps it.
 * Failed lookups or calls print the stack trace and leave the value null.
 */
package cn.com.elsatra.erp.a;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;

public class ReflectionHelper {
    /**
     * These match Type.toString output: a class prints as "class " plus its name, and a primitive
     * prints as its bare name.
     */
    public static final String TYPE_STRING = "class java.lang.String";
    public static final String TYPE_DATE = "class java.util.Date";
    public static final String TYPE_BOOLEAN = "boolean";
    public static final String TYPE_INT = "int";
    public static final String TYPE_FLOAT= "float";

    public static void runDemo() {
        SampleBean sampleBean = new SampleBean();
        sampleBean.setAge(100);
        sampleBean.setEnabled(true);
        sampleBean.setBirthday(new Date());
        // The number field is a long, so its type string is "long", which matches none of the
        // constants; it still takes the get-getter path.
        sampleBean.setNumber(1231421432L);
        sampleBean.setName("更符合规范");

        dumpFields(sampleBean);
    }

    public static void dumpFields(Object object) {
        if (object == null) {
            return;
        }
        // Covers only the runtime class's own fields: private ones are included, inherited ones
        // are not.
        Class aClass = object.getClass();

        Field[] fields = aClass.getDeclaredFields();
        for (Field field : fields) {

            FieldInfo simpleField = describeField(field, object);

            // Logs at error level under a fixed tag as name-type-value, e.g. "age-int-100".
            Log.e("internalTypeMode", simpleField.getName()+"-"+simpleField.getType()+"-"+ simpleField.getValue());

        }

    }

    public static FieldInfo describeField(Field field, Object object) {
        FieldInfo fieldInfo = new FieldInfo();
        // For a plain class this matches getType's text; a parameterised field also prints its
        // type arguments, e.g. "java.util.List<java.lang.String>".
        String type = field.getGenericType().toString();
        fieldInfo.setType(type);
        fieldInfo.setName(field.getName());

        // Only primitive boolean uses the is prefix; a Boolean wrapper field has type "class
        // java.lang.Boolean" and gets a get getter.
        if (type.equals(TYPE_BOOLEAN)) {
            fieldInfo.setValue(readIsGetter(field, object));
        } else {
            fieldInfo.setValue(readGetter(field, object));
        }

        return fieldInfo;
    }
    
    // 首字母转为大写（仅处理小写ASCII首字母）
    private static String capitalize(String str) throws Exception {
        // Subtracting 32 from the first byte maps 'n' (110) to 'N' (78), so "name" becomes "Name";
        // an empty name throws at items[0], and the callers catch that.
        byte[] items = str.getBytes();
        items[0] = (byte) ((char) items[0] - 'a' + 'A');
        return new String(items);
    }

    private static Object readGetter(Field field, Object object) {
    	Object obj=null;
    	try {
            // getMethod finds only public methods, inherited ones included; a missing getter
            // throws NoSuchMethodException, which is caught, so the value stays null.
            Method method = object.getClass().getMethod("get" + capitalize(field.getName()));
            // Primitive results come back boxed, e.g. getAge returns an Integer.
            obj= method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    private static Object readIsGetter(Field field, Object object) {
    	Object obj=null;
        try {
            // For the enabled field this looks up isEnabled.
            Method method = object.getClass().getMethod("is" + capitalize(field.getName()));
            obj= method.invoke(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    /**
     * Sample bean whose getters follow the get/is naming that describeField expects.
     */
    public static class SampleBean {
        private String name;

        private int age;

        private long number;

        private boolean enabled;

        private Date birthday;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public long getNumber() {
            return number;
        }

        public void setNumber(long number) {
            this.number = number;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public Date getBirthday() {
            return birthday;
        }

        public void setBirthday(Date birthday) {
            this.birthday = birthday;
        }
    }

    /**
     * Plain holder for one field's type string, name and read value.
     */
    public static class FieldInfo {
        private String type;

        private String name;

        private Object value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
