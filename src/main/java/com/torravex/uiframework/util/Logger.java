package com.torravex.uiframework.util;

import android.util.Log;

/**
 * Logger util - wraps android.util.Log for log printing
 *
 */
public class Logger {

  /**
   * This one switch is shared by every overload. When it is false, every method returns -1 without
   * logging.
   */
  private static boolean enabled = true;

  /**
   * default tag name
   */
  private static String tag = "Log";

  /**
   * don't new instance
   */
  private Logger() {
    super();
  }

  /**
   * Set LOG enabled state
   * 
   * @param enabled LOG enabled state,<br>
   *            <code>true</code> printing LOG,<br>
   *            <code>false</code> not printing LOG
   */
  public static void setEnabled(boolean enabled) {
    Logger.enabled = enabled;
  }

  /**
   * Set default TAG
   * 
   * @param tag default tag
   */
  public static void setTag(String tag) {
    Logger.tag = tag;
  }

  /**
   * Print with default Tag
   * 
   * @param sb Object to be printed
   */
  public static int info(Object sb) {
    // Returns -1 when sb is null or logging is disabled, otherwise whatever Log.i returns. A
    // String argument binds to info(String) below, not to this overload.
    return (enabled && sb != null) ? Log.i(tag, sb.toString())
        : -1;
  }

  /**
   * Print with default Tag
   * 
   * @param msg Object to be printed
   */
  public static int info(String msg) {
    return (enabled && msg != null) ? Log.i(tag, msg) : -1;
  }

  /**
   * verbose before printing
   * 
   * @param tagName String
   * @param msg String
   * @return int
   */
  public static int verbose(String tagName, String msg) {
    return (enabled && msg != null) ? Log.v(tagName, msg) : -1;
  }

  /**
   * debug before printing
   * 
   * @param tagName String
   * @param msg String
   * @return int
   */
  public static int debug(String tagName, String msg) {
    return (enabled && msg != null) ? Log.d(tagName, msg) : -1;
  }

  /**
   * info before printing
   * 
   * @param tagName String
   * @param msg String
   * @return int
   */
  public static int info(String tagName, String msg) {
    return (enabled && msg != null) ? Log.i(tagName, msg) : -1;
  }

  /**
   * warn before printing
   * 
   * @param tagName String
   * @param msg String
   * @return int
   */
  public static int warn(String tagName, String msg) {
    return (enabled && msg != null) ? Log.w(tagName, msg) : -1;
  }

  /**
   * error before printing
   * 
   * @param tagName String
   * @param msg String
   * @return int
   */
  public static int error(String tagName, String msg) {
    return (enabled && msg != null) ? Log.e(tagName, msg) : -1;
  }

  // ========= format log methods
  // ======================================================================================

  /**
   * verbose before printing
   * 
   * @param tagName String
   * @param fmt String
   * @return int
   */
  public static int verbose(String tagName, Object... fmt) {
    // With exactly two String arguments, the (String, String) overload is chosen instead of this
    // one. Unlike the single-message overloads, nothing is filtered here: all-null or empty
    // arguments still log an empty line.
    return enabled ? Log.v(tagName, joinArgs(fmt)) : -1;
  }

  /**
   * debug before printing
   * 
   * @param tagName String
   * @param fmt String
   * @return int
   */
  public static int debug(String tagName, Object... fmt) {
    return enabled ? Log.d(tagName, joinArgs(fmt)) : -1;
  }

  /**
   * info before printing
   * 
   * @param tagName String
   * @param fmt String
   * @return int
   */
  public static int info(String tagName, Object... fmt) {
    return enabled ? Log.i(tagName, joinArgs(fmt)) : -1;
  }

  /**
   * warn before printing
   * 
   * @param tagName String
   * @param fmt String
   * @return int
   */
  public static int warn(String tagName, Object... fmt) {
    return enabled ? Log.w(tagName, joinArgs(fmt)) : -1;
  }

  /**
   * error before printing
   * 
   * @param tagName String
   * @param fmt String
   * @return int
   */
  public static int error(String tagName, Object... fmt) {
    return enabled ? Log.e(tagName, joinArgs(fmt)) : -1;
  }

  /**
   * Concatenate the messages, single text
   * 
   * @param fmt String
   * @return String
   */
  private static String joinArgs(Object... fmt) {
    // Arguments are joined with no separator, and null entries are dropped: ("id=", null, 7) gives
    // "id=7".
    if (fmt == null || fmt.length <= 0) {
      return "";
    }
    final StringBuilder builder = new StringBuilder();
    for (final Object obj : fmt) {
      if (null != obj) {
        builder.append(obj.toString());
      }
    }
    return builder.toString();
  }

  // ========= print and Throwable log methods
  // ======================================================================================

  /**
   * verbose before printing
   * 
   * @param tagName String
   * @param msg String
   * @param tr Throwable
   * @return int
   */
  public static int verbose(String tagName, String msg, Throwable tr) {
    return (enabled && msg != null) ? Log.v(tagName, msg, tr)
        : -1;
  }

  /**
   * debug before printing
   * 
   * @param tagName String
   * @param msg String
   * @param tr Throwable
   * @return int
   */
  public static int debug(String tagName, String msg, Throwable tr) {
    return (enabled && msg != null) ? Log.d(tagName, msg, tr)
        : -1;
  }

  /**
   * info before printing
   * 
   * @param tagName String
   * @param msg String
   * @param tr Throwable
   * @return int
   */
  public static int info(String tagName, String msg, Throwable tr) {
    return (enabled && msg != null) ? Log.i(tagName, msg, tr)
        : -1;
  }

  /**
   * warn before printing
   * 
   * @param tagName String
   * @param msg String
   * @param tr Throwable
   * @return int
   */
  public static int warn(String tagName, String msg, Throwable tr) {
    return (enabled && msg != null) ? Log.w(tagName, msg, tr)
        : -1;
  }

  /**
   * error before printing
   * 
   * @param tagName String
   * @param msg String
   * @param tr Throwable
   * @return int
   */
  public static int error(String tagName, String msg, Throwable tr) {
    return (enabled && msg != null) ? Log.e(tagName, msg, tr)
        : -1;
  }

  // ========= object and format log methods
  // ======================================
  // ======================================================================================

  public static int verbose(Object obj, String emessage) {
    // The tag is the simple class name of obj, so obj must not be null. emessage is passed through
    // without a null check.
    return enabled ? Log.v(obj.getClass().getSimpleName(), emessage)
        : -1;
  }

  /**
   * debug before printing
   * 
   * @param obj Object
   * @param emessage String
   * @return int
   */
  public static int debug(Object obj, String emessage) {
    return enabled ? Log.d(obj.getClass().getSimpleName(), emessage)
        : -1;
  }

  /**
   * info before printing
   * 
   * @param obj Object
   * @param emessage String
   * @return int
   */
  public static int info(Object obj, String emessage) {
    return enabled ? Log.i(obj.getClass().getSimpleName(), emessage)
        : -1;
  }

  /**
   * warn before printing
   * 
   * @param obj Object
   * @param emessage String
   * @return int
   */
  public static int warn(Object obj, String emessage) {
    return enabled ? Log.w(obj.getClass().getSimpleName(), emessage)
        : -1;
  }

  /**
   * error before printing
   * 
   * @param obj Object
   * @param emessage String
   * @return int
   */
  public static int error(Object obj, String emessage) {
    return enabled ? Log.e(obj.getClass().getSimpleName(), emessage)
        : -1;
  }

}
