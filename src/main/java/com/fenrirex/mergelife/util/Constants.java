/*
 * A final class with no fields or methods, so it holds no constants.
 */
package com.fenrirex.mergelife.util;

public final class Constants {
}
