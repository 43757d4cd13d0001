package com.prisalin.clddst.common.ui.widget;

import android.content.Context;

/**
 * The other version's name for MaterialDialogBuilder.
 */
public class ConfirmDialog extends MaterialDialogBuilder {

    public ConfirmDialog(Context context) {
        super(context);
    }
}
