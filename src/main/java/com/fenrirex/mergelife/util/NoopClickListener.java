/*
 * Dialog button listener whose click does nothing, used by AppUtils.showNetworkDialog for its
 * cancel button so the dialog only closes.
 */
package com.fenrirex.mergelife.util;

import android.content.DialogInterface;

/**
 * Dialog 取消按钮监听
 */
final class NoopClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
