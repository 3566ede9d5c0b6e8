/*
 * Serializable standings list with a competition system string; each row holds the ranking,
 * matchCount, win, standOff and lose counts, addGoal, loseGoal, matchPoint, team id, levelcolor,
 * name and season.
 */
package com.brarevio.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SclassTeamRakinglModel implements Serializable  {
	public ArrayList<TeamRakinglModel> list;
	public String competitionsystem;

	public class TeamRakinglModel implements Serializable {
		public int raking;
		public int matchCount;
		public int win;
		public int standOff;
		public int lose;
		public int addGoal;
		public int loseGoal;
		public int matchPoint;
		public int teamid;
		public String levelcolor;
		public String name;
		public String season;
	}

}
