/*
 * Collects a four-entry verification code by moving each piece of text typed into an EditText into
 * a list and echoing the list into four cells with underlines. Each text change clears the input
 * and appends to codes, and a delete key press pops the last entry. Both paths then call
 * refreshDisplay, which repaints the cells, notifies the InputListener and recolours the
 * underlines. clearCode resets through the same path, while setVer and setErrorColor only change
 * what is shown.
 */
package com.prisalin.clddst.common.ui.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisalin.clddst.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneCode extends RelativeLayout {

    /**
     * Typed entries in order, capped at four by the text watcher; the cells, underline colours and
     * listener callbacks are all derived from its size.
     */
    private List<String> codes = new ArrayList<>();
    private TextView codeView1;
    private TextView codeView2;
    private TextView codeView3;
    private TextView codeView4;
    private EditText codeInput;
    private InputMethodManager inputMethodManager;
    private View underline1;
    private View underline2;
    private View underline3;
    private View underline4;
    private InputListener listener;
    private Context context;

    public PhoneCode(Context context) {
        super(context);
        // context must be set before initLayout, which reads it for the input service and the
        // inflater.
        this.context = context;
        initLayout();
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    private void initLayout() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflating with this as the parent attaches the phone_code layout to this view so
        // initView can find its children; initView must run before initEvent, which uses
        // codeInput.
        View root = inflate.inflate(R.layout.phone_code, this);
        initView(root);
        initEvent();
    }

    private void initView(View root){
        codeView1 = root.findViewById(R.id.tv_code1);
        codeView2 = root.findViewById(R.id.tv_code2);
        codeView3 = root.findViewById(R.id.tv_code3);
        codeView4 = root.findViewById(R.id.tv_code4);
        codeInput = root.findViewById(R.id.et_code);
        underline1 = root.findViewById(R.id.v1);
        underline2 = root.findViewById(R.id.v2);
        underline3 = root.findViewById(R.id.v3);
        underline4 = root.findViewById(R.id.v4);
    }

    private void initEvent(){

        //监听软键盘输入内容
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field re-enters this callback with empty text, which this length
                // check ignores. The whole current text becomes one entry, so a multi-character
                // paste fills a single cell, and once four entries exist further input is dropped.
                if (s != null && s.length() > 0) {
                    codeInput.setText("");

                    if (codes.size() < 4) {
                        codes.add(s.toString());
                        refreshDisplay();
                    }

                }
            }
        });

        //监听软键盘删除键的点击事件
        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of DEL is handled; true is returned only when an entry was
                // removed, so with an empty list the event passes on.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        refreshDisplay();

                        return true;
                    }
                }

                return false;
            }
        });
    }

    /**
     * Cells past the current size get empty text, so a removal blanks the trailing cell.
     */
    private void refreshDisplay() {
        String code1 = "";
        String code2 = "";
        String code3 = "";
        String code4 = "";

        if (codes.size() >= 1) {
            code1 = codes.get(0);
        }
        if (codes.size() >= 2) {
            code2 = codes.get(1);
        }
        if (codes.size() >= 3) {
            code3 = codes.get(2);
        }
        if (codes.size() >= 4) {
            code4 = codes.get(3);
        }

        codeView1.setText(code1);
        codeView2.setText(code2);
        codeView3.setText(code3);
        codeView4.setText(code4);

        notifyInputListener();
        updateLineColors();
    }

    /**
     * 更新输入框下划线的颜色
     */
    private void updateLineColors() {
        // Every line is reset to gray, then the line of the next cell to fill turns blue: 0
        // entries highlights the first, 2 the third, and 3 or 4 both highlight the fourth.
        int gray = Color.parseColor("#999999");
        int blue = Color.parseColor("#3F8EED");
        underline1.setBackgroundColor(gray);
        underline2.setBackgroundColor(gray);
        underline3.setBackgroundColor(gray);
        underline4.setBackgroundColor(gray);

        if (codes.size() == 0) {
            underline1.setBackgroundColor(blue);
        }
        if (codes.size() == 1) {
            underline2.setBackgroundColor(blue);
        }
        if (codes.size() == 2) {
            underline3.setBackgroundColor(blue);
        }
        if (codes.size() >= 3) {
            underline4.setBackgroundColor(blue);
        }
    }

    private void notifyInputListener(){
        if (listener == null) {
            return;
        }

        // Exactly four entries reports the joined code through onSucess; any other count,
        // including 0 after clearCode, calls onInput.
        if (codes.size() == 4) {
            listener.onSucess(getPhoneCode());
        } else {
            listener.onInput();
        }
    }

    public interface InputListener{
        void onInput();
        void onSucess(String code);
    }

    public void setOnInputListener(InputListener listener){
        this.listener = listener;
    }

    public void showSoftInput(){
        if (inputMethodManager != null && codeInput != null) {
            codeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputMethodManager.showSoftInput(codeInput, 0);
                }
            }, 200);
        }
    }

    /**
     * 获取输入框的内容
     */
    public String getPhoneCode() {
        // Concatenates entries in order; with fewer than four the result is shorter, and empty
        // when there are none.
        StringBuilder sb = new StringBuilder();
        for (String code : codes) {
            sb.append(code);
        }

        return sb.toString();
    }

    public void setVer(String ver){
        // ver must not be null. Its split pieces fill the first four cells and extra pieces are
        // ignored, while codes, the underlines and the listener stay untouched, so later typing or
        // deletion repaints from codes.
        List<String> vers = Arrays.asList(ver.split(""));
        String code1 = "";
        String code2 = "";
        String code3 = "";
        String code4 = "";

        if (vers.size() >= 1) {
            code1 = vers.get(0);
        }
        if (vers.size() >= 2) {
            code2 = vers.get(1);
        }
        if (vers.size() >= 3) {
            code3 = vers.get(2);
        }
        if (vers.size() >= 4) {
            code4 = vers.get(3);
        }

        codeView1.setText(code1);
        codeView2.setText(code2);
        codeView3.setText(code3);
        codeView4.setText(code4);
    }

    public void setErrorColor(){
        // The red stays until the next refreshDisplay, which resets every line to gray and blue.
        int red = Color.parseColor("#FF3D66");

        underline1.setBackgroundColor(red);
        underline2.setBackgroundColor(red);
        underline3.setBackgroundColor(red);
        underline4.setBackgroundColor(red);
    }

    public void clearCode(){
        // Goes through refreshDisplay, so the cells blank, the first underline turns blue and the
        // listener receives onInput.
        codes.clear();
        refreshDisplay();
    }

}
