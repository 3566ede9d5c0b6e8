/*
 * Serializable list of past matches with current and first odds values and final scores, plus
 * TotalCount and Win, Standoff and Lose counts; OddStandard strings default to empty.
 */
package com.brarevio.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SameHistroyOddsModel  implements Serializable{
	public class OddStandard implements Serializable{
		public String SclassName = "";
		public String HomeTeam = "";
		public String GuestTeam = "";
		public String MatchTime = "";
		public float Score;
		public float HomeWin;
		public float GuestWin;
		public int HomeScore;
		public int GuestScore;
		public float FirstScore;
		public float FirstHomeWin;
		public float FirstGuestWin;
	}
	
	public ArrayList<OddStandard> OddsInfos;
	
	public int TotalCount;
	public int Win;
	public int Standoff;
	public int Lose;
	
}
