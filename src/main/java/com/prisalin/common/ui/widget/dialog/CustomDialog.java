/*
 * Collects dialog settings through chained setters. On the first show it builds an AlertDialog
 * whose window shows the custom layout_customer_dialog instead of the stock content. The private
 * Builder creates and shows the dialog and installs the layout on a transparent background. It
 * then copies the stored title, message, custom views, buttons, dismiss listener and cancel flags
 * onto the dialog. All settings are read only then, so every setter, including setCancelable and
 * setCanceledOnTouchOutside, must be called before show(); later changes never reach the dialog.
 */
package com.prisalin.common.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.common.R;
import com.prisalin.common.utils.YDPStringUtils;
import com.prisalin.common.utils.YDPUIUtils;

/**
 * @desc:自定义对话框
 */
public class CustomDialog {

    //上下文
    private Context mContext;
    //bind view
    private View mView;
    //message view
    private View mMessageView;
    //标题
    private String mTitle;
    //内容
    private String mMessage;
    //确认按钮的内容和点击事件
    private String mPositiveButtonStr;
    /**
     * Click listeners go straight onto the button views; a click does not close the dialog unless
     * the listener calls dismiss().
     */
    private View.OnClickListener mPositiveButtonListener;
    //取消按钮的内容和点击事件
    private String mNegativeButtonStr;
    private View.OnClickListener mNegativeButtonListener;
    //点击外面是否可以取消,默认可以
    private boolean mOutCancel = true;
    //是否可以点击返回键取消,默认可以
    private boolean mCancel = true;

    private AlertDialog mAlertDialog;

    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * Non-null once show() has built the dialog; it is the flag that guards both show() and
     * dismiss().
     */
    private Builder mBuilder;

    public CustomDialog(Context context) {
        this.mContext = context;
    }


    public CustomDialog setView(View view) {
        this.mView = view;
        return this;
    }

    public CustomDialog setMessageView(View view) {
        this.mMessageView = view;
        return this;
    }
    public CustomDialog setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.mMessage = message;
        return this;
    }

    public CustomDialog setPositiveButton(String name, View.OnClickListener onClickListener) {
        this.mPositiveButtonStr = name;
        this.mPositiveButtonListener = onClickListener;
        return this;
    }

    public CustomDialog setNegativeButton(String name, View.OnClickListener onClickListener) {
        this.mNegativeButtonStr = name;
        this.mNegativeButtonListener = onClickListener;
        return this;
    }

    public CustomDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.mDismissListener = listener;
        return this;
    }

    public void show() {
        // Only the first call builds and shows the dialog; later calls, even after dismiss(), do
        // nothing.
        if (mBuilder == null)
            mBuilder = new Builder();
    }

    public void dismiss() {
        // Before show() there is no dialog, so dismissing is a no-op.
        if (mBuilder != null)
            mAlertDialog.dismiss();
    }

    /**
     * 设置点击外面是否可以取消
     */
    public void setCanceledOnTouchOutside(boolean outCancel) {
        mOutCancel = outCancel;
    }

    /**
     * 设置是否可以取消
     */
    public void setCancelable(boolean cancel) {
        mCancel = cancel;
    }

    private class Builder {

        private LinearLayout ll_button;//button
        private TextView tv_title;
        private TextView tv_message;
        private LinearLayout ll_message;

        private TextView tv_positive;//确定的按钮
        private TextView tv_negative;//取消的按钮

        private Window mAlertDialogWindow;

        private Builder() {
            //1. 生成dialog,show,window设置
            mAlertDialog = new AlertDialog.Builder(mContext).create();
            // The dialog is shown before its window content is replaced, because AlertDialog
            // installs its own content when first shown and would overwrite a view set earlier.
            mAlertDialog.show();
            mAlertDialogWindow = mAlertDialog.getWindow();
            View mDialogView = YDPUIUtils.inflate(R.layout.layout_customer_dialog);
            mDialogView.setFocusable(true);
            mDialogView.setFocusableInTouchMode(true);
            //2. window属性设置
            initDialogAttr();
            mAlertDialogWindow.setBackgroundDrawableResource(R.drawable.shape_transparent);//设置透明背景
            mAlertDialogWindow.setContentView(mDialogView);
            //3. 对是否显示title,message,button的处理
            //获取dialog的view信息
            tv_title = (TextView) mAlertDialogWindow.findViewById(R.id.tv_title);
            tv_message = (TextView) mAlertDialogWindow.findViewById(R.id.tv_message);
            // ll_button is used directly in the next lines, so layout_customer_dialog must contain
            // it along with the button ids.
            ll_button = (LinearLayout) mAlertDialogWindow.findViewById(R.id.ll_button);
            tv_positive = (TextView) ll_button.findViewById(R.id.tv_positive);
            tv_negative = (TextView) ll_button.findViewById(R.id.tv_negative);
            ll_message = (LinearLayout) mAlertDialogWindow.findViewById(R.id.ll_message_view);
            //4. 设置显示
            if (mView != null) {
                // Unqualified calls inside Builder resolve to Builder's own methods, which apply
                // the stored values to the inflated views, not to the outer setters that store
                // them.
                setView(mView);
            }
            if (mMessageView != null) {
                setMessageView(mMessageView);
            }
            if (mTitle != null) {
                setTitle(mTitle);
            }

            // A null title hides the title view, while a null message leaves tv_message as the
            // layout defines it.
            if (mTitle == null) {
                tv_title.setVisibility(View.GONE);
            }
            if (mMessage != null) {
                setMessage(mMessage);
            }
            //5. 针对单个按钮的设置
            if (!YDPStringUtils.isEmpty(mPositiveButtonStr)) {
                // Buttons whose text is null or empty are not touched, so they keep the layout's
                // visibility.
                setPositiveButton(mPositiveButtonStr, mPositiveButtonListener);
            }
            if (!YDPStringUtils.isEmpty(mNegativeButtonStr)) {
                setNegativeButton(mNegativeButtonStr, mNegativeButtonListener);
            }
            //6. 针对dialog的设置
            if (mDismissListener != null) {
                mAlertDialog.setOnDismissListener(mDismissListener);
            }
            //7.设置取消
            mAlertDialog.setCanceledOnTouchOutside(mOutCancel);
            mAlertDialog.setCancelable(mCancel);

        }

        private void initDialogAttr() {
        }

        //设置标题
        public void setTitle(String text) {
            if (tv_title != null) {
                tv_title.setText(text);
            }
        }

        //设置文字信息
        public void setMessage(String text) {
            if (tv_message != null) {
                tv_message.setText(text);
            }
        }

        //设置内容
        public void setView(View view) {
            LinearLayout ll_content = (LinearLayout) mAlertDialogWindow.findViewById(R.id.ll_content);
            // Earlier children of ll_content are removed, so the given view replaces whatever the
            // layout put there; it is sized to full width and its own height.
            ll_content.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll_content.addView(view);
        }
        //设置文字信息
        public void setMessageView(View view) {
            LinearLayout ll_message_view = (LinearLayout) mAlertDialogWindow.findViewById(R.id.ll_message_view);
            // Same replacement as setView, but in ll_message_view, the container the constructor
            // also stores in ll_message.
            ll_message_view.removeAllViews();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll_message_view.addView(view);
        }
        //设置正向按钮文字和点击事件
        public void setPositiveButton(String text, View.OnClickListener onClickListener) {
            if (tv_positive != null) {
                // The button is made visible here, whatever its visibility in the layout.
                tv_positive.setVisibility(View.VISIBLE);
                tv_positive.setText(text);
                tv_positive.setOnClickListener(onClickListener);
            }
        }

        //设置反向按钮文字和点击事件
        public void setNegativeButton(String text, View.OnClickListener onClickListener) {
            if (tv_negative != null) {
                tv_negative.setVisibility(View.VISIBLE);
                tv_negative.setText(text);
                tv_negative.setOnClickListener(onClickListener);
            }
        }
    }

}
