/*
 * An enum of four view states; ordinals follow declaration order.
 */
package com.fenrirex.mergelife.util;

public enum ViewState {
    LOGIN_VIEW,
    LOGINING_VIEW,
    MAIN_VIEW,
    MAIN_HOME_VIEW,
}
