/*
 * Holds one permission name string constant inside a nested permission class.
 */
package org.welvelio.enjoyspendmoney;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="org.welvelio.android.enjoyspendmoney.zhouzhoubao.permission.JPUSH_MESSAGE";
  }
}
