// Stand-in for the EaseUI kit's EaseAlertDialog: a message dialog built in code, with an optional title,
// an OK button and optionally a Cancel button; either button closes it and reports to the AlertDialogUser.
package com.hyphenate.easeui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ty.xdd.chat.R;

public class EaseAlertDialog extends Dialog {

    public interface AlertDialogUser {
        /** confirmed: OK (true) or Cancel (false); bundle: the one given to the constructor. */
        void onResult(boolean confirmed, Bundle bundle);
    }

    private final String title;
    private final String msg;
    private final Bundle bundle;
    private final AlertDialogUser user;
    private final boolean showCancel;

    public EaseAlertDialog(Context context, int msgId) {
        this(context, null, context.getString(msgId), null, null, false);
    }

    public EaseAlertDialog(Context context, String msg) {
        this(context, null, msg, null, null, false);
    }

    public EaseAlertDialog(Context context, String title, String msg, Bundle bundle, AlertDialogUser user,
            boolean showCancel) {
        super(context);
        this.title = title;
        this.msg = msg;
        this.bundle = bundle;
        this.user = user;
        this.showCancel = showCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        // This stub builds the dialog's views in code, while EaseUI's EaseAlertDialog inflates its
        // own layout resource for the title, message and buttons.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setId(R.id.title);
            titleView.setTextSize(18);
            titleView.setText(title);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setId(R.id.alert_message);
        messageView.setPadding(0, padding, 0, padding);
        messageView.setText(msg);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (showCancel) {
            addButton(buttons, R.id.btn_cancel, android.R.string.cancel, false);
        }
        addButton(buttons, R.id.btn_ok, android.R.string.ok, true);
        root.addView(buttons);

        setContentView(root);
    }

    private void addButton(LinearLayout buttons, int id, int text, boolean confirmed) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(confirmed);
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private void finish(boolean confirmed) {
        dismiss();
        if (user != null) {
            user.onResult(confirmed, bundle);
        }
    }
}
