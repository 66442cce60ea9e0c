package com.ty.xdd.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ty.xdd.chat.myactivity.DensityUtil;

/**
 * A small dark popup with its actions side by side, shown to the left of the view that opened
 * it (the comment button of a friend-circle post). A tap on an action closes the popup and
 * reports the action with its position, 0 for the first one added.
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private Context context;
    private LinearLayout actionsLayout;
    private OnItemOnClickListener itemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.rgb(0x4c, 0x51, 0x54)));

        actionsLayout = new LinearLayout(context);
        actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionsLayout.setGravity(Gravity.CENTER_VERTICAL);
        setContentView(actionsLayout);
    }

    public void addAction(final ActionItem action) {
        final int position = actionsLayout.getChildCount();

        TextView itemView = new TextView(context);
        itemView.setText(action.getTitle());
        itemView.setTextColor(Color.WHITE);
        itemView.setGravity(Gravity.CENTER);
        if (action.getDrawable() != null) {
            itemView.setCompoundDrawablesWithIntrinsicBounds(action.getDrawable(), null, null, null);
            itemView.setCompoundDrawablePadding(DensityUtil.dip2px(context, 4));
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (itemOnClickListener != null) {
                    itemOnClickListener.onItemClick(action, position);
                }
            }
        });
        actionsLayout.addView(itemView, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        itemOnClickListener = listener;
    }

    /**
     * Shows the popup left of the anchor, vertically centred on it.
     */
    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0] - getWidth() - DensityUtil.dip2px(context, 5);
        int y = location[1] - (getHeight() - anchor.getHeight()) / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }
}
