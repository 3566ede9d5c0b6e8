/*
 * Holds a list of per-player ranking rows, each with a rank, team, competition and player ids,
 * names, and total, penalty, home and away goal counts.
 */
package com.brarevio.tools.model;

import java.util.List;

/**
 * 某个赛事以前赛程的射手榜
 */
public class LeagueMatchArcherListModel {
	/**
	 * 射手榜的对象列表
	 */
	public List<LeagueMatchArcherItemModel> list;

	/**
	 * Non-static inner class, so each row is tied to an enclosing LeagueMatchArcherListModel
	 * instance.
	 */
	public class LeagueMatchArcherItemModel {
		/**
		 * 射手榜的排名
		 */
		public int raking;
		/**
		 * 球队ID
		 */
		public int teamid;
		/**
		 * 赛事ID
		 */
		public int sclassid;
		/**
		 * 球队名称
		 */
		public String teamname;
		/*
		 * 球员ID
		 */
		public int playid;
		
		/**
		 * 球员名称
		 */
		public String playname;
		/**
		 * 进球数量
		 */
		public int totalscore;
		/**
		 * 点球
		 */
		public int penalty;
		/**
		 * 主队
		 */
		public int homescore;
		
		/**
		 * 客队
		 */
		public int guestscore;
	}

}
