/*
 * Builds the menu in code each time showMenu runs, from what the setters stored: a vertical panel
 * of white buttons, items first in the order added, then cancel, inside a title-less Dialog pinned
 * to the bottom at full width. Items and settings must be in place before showMenu. Each call
 * builds a new Dialog into the shared dialog field, which every button's listener closes. A tap
 * outside stays ignored unless setCancelableOnTouchMenuOutside(true) is called.
 */
package com.ty.xdd.chat.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ty.xdd.chat.myactivity.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that slides in at the bottom of the screen: one button per item, then a separate cancel
 * button. Tapping an item closes the menu and reports the item's position (0 for the first item
 * added); cancel, back and (if allowed) a tap outside only close it.
 */
public class ActionSheet {

    public interface MenuItemClickListener {
        void onItemClick(int itemPosition);
    }

    private Context context;
    private Dialog dialog;
    private List<String> items = new ArrayList<String>();
    /**
     * Shown on the cancel button unless setCancelButtonTitle replaces it.
     */
    private String cancelTitle = "取消";
    private MenuItemClickListener itemClickListener;
    private boolean cancelableOnTouchOutside = false;

    public ActionSheet(Context context) {
        this.context = context;
    }

    public void setCancelButtonTitle(String title) {
        cancelTitle = title;
    }

    /**
     * Appends items in the order given; positions continue after earlier items.
     */
    public void addItems(String... titles) {
        for (String title : titles) {
            items.add(title);
        }
    }

    public void setItemClickListener(MenuItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setCancelableOnTouchMenuOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
    }

    public void showMenu() {
        int padding = DensityUtil.dip2px(context, 8);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);

        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each listener reports its own index. With no items,
            // only the cancel button appears.
            final int position = i;
            Button item = createButton(items.get(i), Color.rgb(0x1e, 0x88, 0xe5));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the menu before calling the listener; with a null listener, an item
                    // behaves like cancel.
                    dialog.dismiss();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 48));
            // There is no gap above the first item and a 1-unit gap, through dip2px, between later
            // ones. Cancel gets 10 above it, and every button is 48 tall.
            params.topMargin = i == 0 ? 0 : DensityUtil.dip2px(context, 1);
            panel.addView(item, params);
        }

        Button cancel = createButton(cancelTitle, Color.rgb(0xe5, 0x39, 0x35));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 48));
        cancelParams.topMargin = DensityUtil.dip2px(context, 10);
        panel.addView(cancel, cancelParams);

        dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects a window feature requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(panel);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
        Window window = dialog.getWindow();
        // The transparent window background lets only the white buttons show, with the 8-unit
        // padding around them see-through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    private Button createButton(String title, int textColor) {
        Button button = new Button(context);
        button.setText(title);
        button.setTextColor(textColor);
        button.setTextSize(16);
        button.setBackgroundColor(Color.WHITE);
        return button;
    }
}
