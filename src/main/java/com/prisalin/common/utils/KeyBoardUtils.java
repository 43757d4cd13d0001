/*
 * Soft keyboard helpers that fetch the InputMethodManager from the application Context on each
 * call and show or hide input for a given view or window.
 */
package com.prisalin.common.utils;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class KeyBoardUtils {

    private static InputMethodManager getManager() {
        return (InputMethodManager) YDPUIUtils.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 软键盘是否处于打开状态
     */
    public static boolean isShow() {
        return getManager().isActive();
    }

    public static void showKeyboard(View view) {
        // Focus comes first, since the input method shows for the focused view.
        view.requestFocus();
        getManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(View view) {
        getManager().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏窗口当前焦点所在的软键盘
     */
    public static void hideKeyboard(Window window) {
        View view = window.getCurrentFocus();
        if (view == null) {
            // The decor view supplies a window token when nothing has focus.
            view = window.getDecorView();
        }
        hideKeyboard(view);
    }
}
