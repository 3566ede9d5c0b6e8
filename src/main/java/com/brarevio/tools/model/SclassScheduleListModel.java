/*
 * Holds a list of schedule rows and a current round string; each row's values are Strings,
 * including both scores, except the int schedule id.
 */
package com.brarevio.tools.model;

import java.util.List;

public class SclassScheduleListModel {
	/**
	 * 某个赛事的赛程信息列表
	 */
	public List<SclassScheduleItemModel> list;
	/**
	 * 当前轮次
	 */
	public String currentround;

	/**
	 * Non-static inner class, so each row is tied to an enclosing SclassScheduleListModel
	 * instance.
	 */
	public class SclassScheduleItemModel {
		/**
		 * 赛程ID
		 */
		public int scheduleid;
		/**
		 * 赛事分组
		 */
		public String grouping;
		/**
		 * 交手分组
		 */
		public String grouping2;
		/**
		 * 轮次
		 */
		public String round;
		/**
		 * 主队名称
		 */
		public String homename;
		/**
		 * 客队名称
		 */
		public String guestname;
		/**
		 * 赛程时间
		 */
		public String matchtime;
		/**
		 * 比分状态
		 */
		public String hmp;
		public String gmp;
		/**
		 * 全场比分
		 */
		public String score;
		/**
		 * 半场比分
		 */
		public String halfscore;
	}
	
}
