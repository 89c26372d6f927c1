/*
 * Enumerates scroll directions, with Unknown as a value of its own.
 */
package com.fenrirex.mergelife.dl.activity;

enum ScrollOrientation {
	Unknown, Vertical, Horizontal
}
