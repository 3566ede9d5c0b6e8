/*
 * Holds app-wide constants: client identifiers, the broadcast action that MainActivity's receiver
 * listens for along with one of its command values, cache keys, and theme colours.
 */
package com.brarevio.tools.liaoqiu;

public class Global
{
	public final static int TID = 1021;
	public final static int CLIENTID = 12;
	public final static String API_VERSION = "1.1";

	// 通用广播名
	public final static String BROADCAST_NAME = "com.brarevio.tools.liaoqiu.msg";
	// 进入购彩大厅
	public final static String ACTION_INTO_BUYHALL = "into_buyhall";

	public final static String CACHE_RECOMMEND_SOUND = "cache_recommend_sound";
	public final static String CACHE_CHARTSETTING_QICI = "cache_chartsetting_qici";

	// 灰色
	public final static String COLOR_GRAY_STR = "#898989";
	/**
	 * Each colour is a hex string and, where needed, also an ARGB int with a full 0xFF alpha; for
	 * example, #898989 becomes 0xFF898989.
	 */
	public final static int COLOR_GRAY_INT = 0xFF898989;
	// 蓝色
	public final static String COLOR_BLUE_STR = "#2986f9";
	public final static int COLOR_BLUE_INT = 0xFF2986F9;
	// 黑
	public final static String COLOR_BLACK_STR = "#404141";
	// 白
	public final static String COLOR_WHITE_STR = "#ffffff";
	public final static int COLOR_WHITE_INT = 0xFFFFFFFF;
	// 红
	public final static String COLOR_RED_STR = "#fa3a55";
	public final static int COLOR_RED_INT = 0xFFFA3A55;
}
