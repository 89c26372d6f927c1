/*
 * Declares an empty final class with no fields or methods.
 */
package com.fenrirex.mergelife.dl;

public final class AttrIds {
}
