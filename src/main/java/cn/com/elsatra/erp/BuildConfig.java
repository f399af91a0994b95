package cn.com.elsatra.erp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
