/*
 * Shows a one-button message dialog as soon as it is constructed: the constructor fills in the
 * title and message, lets the message scroll, and closes on the confirm view or on a touch
 * outside.
 */
package com.prisalin.clddst.common.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context, String title,String msg) {
        super(context, R.style.cardDialog);
        setContentView(R.layout.dialog);
        setCanceledOnTouchOutside(true);
        TextView mTitle = (TextView) this.findViewById(R.id.title_dialog);
        TextView mMsg = (TextView) this.findViewById(R.id.msg_dialog);
        TextView mConfirm = (TextView) this.findViewById(R.id.confirm_dialog);
        mTitle.setText(title);
        mMsg.setText(msg);
        // ScrollingMovementMethod lets a long message scroll within the TextView's own bounds.
        mMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Creating the object is enough to display it, so callers need no separate show() call.
        show();
    }
}
