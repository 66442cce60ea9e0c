// Stand-in for the EaseUI kit's EaseSwitchButton: an on/off switch shown as a green (open) or grey
// (closed) block; it starts open. Usable from layout XML. A click does not flip it: the owner's click
// listener calls openSwitch()/closeSwitch().
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class EaseSwitchButton extends FrameLayout {

    private final ImageView openImage;
    private final ImageView closeImage;
    private boolean open;

    public EaseSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (48 * density));
        setMinimumHeight((int) (28 * density));
        openImage = new ImageView(context);
        openImage.setBackgroundColor(Color.rgb(0x4C, 0xAF, 0x50));
        closeImage = new ImageView(context);
        closeImage.setBackgroundColor(Color.rgb(0xBD, 0xBD, 0xBD));
        addView(openImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(closeImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        openSwitch();
    }

    public boolean isSwitchOpen() {
        return open;
    }

    public void openSwitch() {
        open = true;
        openImage.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.INVISIBLE);
    }

    public void closeSwitch() {
        open = false;
        openImage.setVisibility(View.INVISIBLE);
        closeImage.setVisibility(View.VISIBLE);
    }
}
