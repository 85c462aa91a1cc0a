/*
 * Sorts text lines by their first char: true only when it falls in the CJK Unified Ideographs
 * block.
 */
package com.drararel.namecode.utils;

public class Utils {

	// 判断一行是否以汉字开头（即拼音分类行）
	public static boolean startWithCh(String line) {
		// Null and empty lines give false before charAt could throw; a leading space also gives
		// false.
		return line != null && line.length() > 0
				&& Character.UnicodeBlock.of(line.charAt(0)) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
	}
}
