package com.prisalin.clddst.common.ui.widget;

import android.content.Context;

/**
 * The other version's name for MessageDialog: shown as soon as it is built.
 */
public class PromptDialog extends MessageDialog {

    public PromptDialog(Context context, String title, String msg) {
        super(context, title, msg);
    }
}
