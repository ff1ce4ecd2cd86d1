/*
 * Holds a directory path, a file name and an integer data type; unlike its sibling data classes it
 * does not implement Serializable.
 */
package com.dorrenia.data;

public class FilePathVO {
	private int DataType;
	private String DirPath;
	private String fileName;

	public void setDataType(int dataType) {
		this.DataType = dataType;
	}

	public int getDataType() {
		return DataType;
	}

	public void setDirPath(String dirPath) {
		this.DirPath = dirPath;
	}

	public String getDirPath() {
		return DirPath;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}
}
