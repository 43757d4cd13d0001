package com.prisalin.clddst.common.ui;

import android.content.Context;

/**
 * The other version's name for CommonDialog.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }
}
