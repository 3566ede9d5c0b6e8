/*
 * Stand-in for the Mob tools (ShareSDK) R helper: only toWordText, which cuts a text to a
 * number of words.
 */
package com.mob.tools.utils;

public class R {

	/**
	 * Cuts the text to lenInWords words: a char below U+0100 counts half a word, any other one
	 * word. A text that fits comes back unchanged.
	 */
	public static String toWordText(String text, int lenInWords) {
		int halves = 0;
		for (int i = 0; i < text.length(); i++) {
			halves += text.charAt(i) < 0x100 ? 1 : 2;
			if (halves > lenInWords * 2) {
				return text.substring(0, i);
			}
		}
		return text;
	}
}
