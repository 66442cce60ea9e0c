package com.ty.xdd.chat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One action of a TitlePopup: a title with an icon in front of it.
 */
public class ActionItem {

    private Drawable drawable;
    private CharSequence title;

    public ActionItem(Context context, CharSequence title, int drawableId) {
        this.title = title;
        this.drawable = context.getResources().getDrawable(drawableId);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public CharSequence getTitle() {
        return title;
    }
}
