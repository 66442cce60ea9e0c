package com.ty.xdd.chat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ty.xdd.chat.R;

/**
 * A dialog with a title, one text field and two buttons. The buttons do nothing until a listener
 * is set; the listeners close the dialog themselves.
 */
public class SimpleEditTextDialog extends Dialog {

    private TextView titleText;
    private EditText editText;
    private Button positiveButton;
    private Button negativeButton;

    public SimpleEditTextDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.simple_edittext_dialog);
        titleText = (TextView) findViewById(R.id.title);
        editText = (EditText) findViewById(R.id.edittext);
        positiveButton = (Button) findViewById(R.id.positiveButton);
        negativeButton = (Button) findViewById(R.id.negativeButton);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setEditTextHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Makes the field the given number of lines tall.
     */
    public void setEditTextLineNum(int lines) {
        editText.setLines(lines);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnPositiveListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
