/*
 * Defines the app's custom permission names as string constants.
 */
package com.ty.xdd.chat;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.ty.xdd.chat.permission.MIPUSH_RECEIVE";
    public static final String C2D_MESSAGE = "com.ty.xdd.chat.permission.C2D_MESSAGE";
  }
}
