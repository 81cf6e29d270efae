/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.tornetix.jiudouyu;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.tornetix.jiudouyu.permission.JPUSH_MESSAGE";
  }
}
