/*
 * Static helpers for Android screens and user text: hiding the soft keyboard, offering the
 * wireless settings page when the network is down, and regex checks on input. The methods share no
 * state and can be called in any order.
 */
package com.fenrirex.mergelife.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.fenrirex.mergelife.dl.R;

import java.util.regex.Pattern;

/**
 * Application 工具类
 */
public final class AppUtils
{
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding by the decor view's window token works whichever view in the activity holds
        // focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showNetworkDialog(Context context) {
        new AlertDialog.Builder(context).setIcon(R.drawable.dialog_icon_warning).setTitle("网络检测").setMessage("发现当前网络不可用，是否跳转到网络设置页面进行设置？").setNegativeButton("取消",new NoopClickListener()).setPositiveButton("确定", new WirelessSettingsClickListener(context)).show();
    }


    public static boolean isSpecialCode(String code) {
        return code.equals("10000");
    }

    public static final boolean isEmail(String text) {
        // Needs letter-or-digit runs, optionally joined by -, | or ., then @, dotted domain
        // labels, and a final part of at least two letters.
        return Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", Pattern.CASE_INSENSITIVE).matcher(text).matches();
    }

    public static boolean hasSpecialChar(String text) {
        // True when the text contains any of ( ) [ ] $ #; null gives false.
        if (text != null)
            return  Pattern.compile("^.*[(\\[\\]\\(\\)$#)].*$", Pattern.CASE_INSENSITIVE).matcher(text).matches();
        return false;
    }

    public static boolean isAlphanumeric(String text) {
        if (text != null)
            return Pattern.compile("^[A-Za-z0-9一-龥]+$", Pattern.CASE_INSENSITIVE).matcher(text).matches();
        return false;
    }

}
