/*
 * Serializable list of past matches, each with league, time, teams, result and remark strings and
 * three odds. Totals follow: a count, win, standoff and lose counts, and three float values.
 */
package com.brarevio.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SameHistroyOddsJcModel  implements  Serializable{
	public class OddStandardJc implements Serializable{
		public String league = "";
		public String time = "";
		public String home = "";
		public String guest = "";
		public String result = "";
		public String remark = "";
		public float win;
		public float standOff;
		public float lose;
	}
	
	public ArrayList<OddStandardJc> list;
	
	public int count;
	public int wincount;
	public int standoffcount;
	public int losecount;
	public float homewin;
	public float standoff;
	public float lose;
	
}
