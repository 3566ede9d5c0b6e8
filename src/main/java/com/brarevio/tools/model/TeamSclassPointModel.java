/*
 * Serializable holder for a list of RankInfo rows; RankInfo is a non-static inner class, so each
 * row needs an enclosing TeamSclassPointModel instance.
 */
package com.brarevio.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TeamSclassPointModel implements Serializable {
	public ArrayList<RankInfo> list;
	
	public class RankInfo implements Serializable {
		public int Ranking;
		public int Type;
		public String TeamName;
		public int AddGoal;
		public int LoseGoal;
		public int Win;
		public int Standoff;
		public int Lose;
		public int TeamId;
		public int MatchPoint;
	}
}
