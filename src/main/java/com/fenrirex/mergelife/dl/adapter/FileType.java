/*
 * Kind of a file list entry: a plain file or a directory.
 */
package com.fenrirex.mergelife.dl.adapter;

enum FileType {
	FILE,
	DIRECTORY
}
