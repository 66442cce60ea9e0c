package com.ty.xdd.chat;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
