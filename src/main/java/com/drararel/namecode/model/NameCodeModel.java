/*
 * Holds one entry's pinyin, character and code as strings fixed at construction; the grid adapter
 * reads only name and code.
 */
package com.drararel.namecode.model;

// 一个汉字的拼音、字及其电码
public class NameCodeModel {
	private String pinyin;
	private String name;
	private String code;

	public NameCodeModel(String pinyin, String name, String code) {
		this.pinyin = pinyin;
		this.name = name;
		this.code = code;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
