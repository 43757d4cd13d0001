/*
 * Watches an EditText's text and sets a bound view's selected state from whether the text is
 * empty. For money or weight input it also corrects the text in place: it trims extra decimal
 * places, turns a lone point into "0." and cuts a leading zero before a digit back to "0". It
 * drops the last character when the value is outside mMin..mMax. Each correction goes through
 * mEditText.setText, which fires the watcher again, so the next pass sees the corrected text. The
 * caller must register this listener on the EditText; point size and range default to 2, 0 and 60.
 */
package com.prisalin.common.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.prisalin.common.utils.LogUtils;
import com.prisalin.common.utils.YDPStringUtils;

public class CustomEditTextChangeListener implements TextWatcher {
    private static final String TAG = "CustomEditTextChangeListener";
    /**
     * mCheckType selects one of these in onTextChanged; any other value runs no check, like
     * TYPE_NORMAL.
     */
    public static final int TYPE_NORMAL = 0; //普通
    public static final int TYPE_MONEY = 1; //金钱
    public static final int TYPE_WEIGHT = 2; //重量


    public static final int DEFAULT_POINT_SIZE = 2; //小数点后的位数
    public static final int DEFAULT_MAX = 60; //最大值
    public static final int DEFAULT_MIN = 0; //最小值


    /**
     * 小数点后位数
     */
    private int mPointSize = DEFAULT_POINT_SIZE;
    /**
     * 最大值
     */
    private double mMax = DEFAULT_MAX;

    /**
     * 最小值
     */
    private double mMin = DEFAULT_MIN;

    /**
     * 绑定的view
     */
    private View mBindView;
    /**
     * edit text控件
     */
    private EditText mEditText;
    /**
     * 校验的类型
     */
    private int mCheckType;


    public CustomEditTextChangeListener() {
    }


    /**
     * 绑定一个view
     */
    public CustomEditTextChangeListener(EditText editText, View bindView, int checkType) {
        mEditText = editText;
        mBindView = bindView;
        mCheckType = checkType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // The bound view's selected state follows emptiness for every check type, before any
        // correction is made.
        if (YDPStringUtils.isEmpty(text)) {
            if (mBindView != null)
                mBindView.setSelected(false);
        } else {
            if (mBindView != null)
                mBindView.setSelected(true);

        }
        switch (mCheckType) {
            case TYPE_NORMAL: //1.正常执行
                break;
            case TYPE_MONEY: //2.钱（检查小数点之类
                checkMoney(text);
                break;
            case TYPE_WEIGHT: //3. 重量
                checkWeight(text);
                break;

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 检查钱的输入
     */
    private boolean checkMoney(String text) {
        if (YDPStringUtils.isEmpty(text)) {
            return false;
        }
        // checkRange is skipped when checkPointLimit has written the text back, since the watcher
        // then runs again with the new text.
        if (checkPointLimit(text, mPointSize)) return true;
        checkRange(text, mMin, mMax);
        return true;
    }

    /**
     * 检查重量的输入
     */
    private boolean checkWeight(String text) {
        if (YDPStringUtils.isEmpty(text)) {
            return false;
        }
        // Weight input follows the same rules as money, with the same point size and range.
        if (checkPointLimit(text, mPointSize)) return true;
        checkRange(text, mMin, mMax);
        return true;
    }

    /**
     * 小数点限制
     */
    private boolean checkPointLimit(String text, int size) {

        if (YDPStringUtils.isEmpty(text)) {
            return false;
        }
        if (mEditText == null) {
            return false;
        }
        // Example with size 2: "12.345" has its point at index 2 and 6-1-2 = 3 digits after it, so
        // it becomes substring(0, 5) = "12.34" and the caret moves to the end.
        if (text.contains(".") && text.length() - 1 - text.indexOf(".") > size) {
            text = text.substring(0, text.indexOf(".") + size + 1);
            mEditText.setText(text);
            mEditText.setSelection(text.length());
            return true;
        }
        // substring(0) is the whole trimmed text, so this matches only when the input is just a
        // point, which becomes "0.".
        if (".".equals(text.trim().substring(0))) {
            text = "0" + text;
            mEditText.setText(text);
            mEditText.setSelection(text.length());
            return true;
        }
        // A leading zero followed by anything other than a point is cut back to "0", so "05"
        // becomes "0". The length check ensures substring(1, 2) has a character to read.
        if (text.startsWith("0") && text.trim().length() > 1) {

            if (!text.substring(1, 2).equals(".")) {
                mEditText.setText(text.substring(0, 1));
                mEditText.setSelection(1);
                return true;
            }
        }
        return false;
    }

    /**
     * 检查范围
     */
    private boolean checkRange(String text, double min, double max) {
        if (YDPStringUtils.isEmpty(text)) {
            return false;
        }
        double number = 0.0;
        try {
            // Text that fails to parse leaves number at 0.0 and is judged as zero.
            number = Double.parseDouble(text);
        } catch (Exception e) {
            LogUtils.e(TAG, "double parse error", e);
        }
        // Example with the defaults 0 and 60: "600" is out of range and becomes "60". That setText
        // runs the watcher again, which repeats the cut until the value fits or the text is empty.
        if (min <= number && max >= number) {
            return true;
        } else {
            text = text.substring(0, text.length() - 1);
            mEditText.setText(text);
            mEditText.setSelection(text.length());
            return false;
        }
    }


    public View getBindView() {
        return mBindView;
    }

    public void setBindView(View bindView) {
        this.mBindView = bindView;
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setEditText(EditText editText) {
        this.mEditText = editText;
    }

    public int getCheckType() {
        return mCheckType;
    }

    public void setCheckType(int checkType) {
        this.mCheckType = checkType;
    }

    public int getPointSize() {
        return mPointSize;
    }

    public void setPointSize(int pointSize) {
        this.mPointSize = pointSize;

    }

    public double getMax() {
        return mMax;
    }

    public void setMax(double max) {
        this.mMax = max;
    }

    public double getMin() {
        return mMin;
    }

    public void setMin(double min) {
        this.mMin = min;
    }
}
