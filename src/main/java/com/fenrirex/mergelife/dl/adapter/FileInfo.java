/*
 * Immutable record of one directory entry for the file list: its absolute path, its name, and
 * whether it is a directory, stored as a FileType.
 */
package com.fenrirex.mergelife.dl.adapter;

public final class FileInfo {
	private FileType type;
	private String path;
	private String name;
	
	public FileInfo(String path, String fileName, boolean isDir) {
		this.path = path;
		this.name = fileName;
		this.type = isDir ? FileType.DIRECTORY : FileType.FILE;
	}
	
	public final boolean isDirectory() {
		return type == FileType.DIRECTORY;
	}

	public final String getName() {
		return name;
	}

	public final String getPath() {
		return path;
	}

	@Override
	public final String toString() {
		return "FileInfo [fileType=" + type + ", fileName=" + name + ", filePath=" + path + "]";
	}
}
