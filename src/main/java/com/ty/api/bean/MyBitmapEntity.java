package com.ty.api.bean;

/**
 * Entry of the group adapter's bitmap list. The adapter only declares a list of these and never
 * fills or reads one, so the class has no members.
 */
public class MyBitmapEntity {
}
