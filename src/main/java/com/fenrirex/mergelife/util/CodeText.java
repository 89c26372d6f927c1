/*
 * Holds an integer code with its text, both set once in the constructor.
 */
package com.fenrirex.mergelife.util;

/**
 * Code与text的key-value对
 */
final class CodeText {
    int code;
    String text;


    CodeText(int code, String text) {
        this.code = code;
        this.text = text;
    }
}
