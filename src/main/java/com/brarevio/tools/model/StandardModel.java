/*
 * Serializable list of per-company entries with ids, name, current and first win, standoff and
 * lose odds, create and modify time strings, country, flag and a selection marker.
 */
package com.brarevio.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StandardModel  implements  Serializable{
	public ArrayList<StandardInfo> List;
	
	public class StandardInfo implements Serializable{
		public int CompanyId;
        public String Name;
        public int OddsId;
		public float Win;
		public float Standoff;
		public float Lose;
        public String CreateTime;
        public String ModifyTime;
		public String Country;
		public float FirstWin;
		public float FirstStandoff;
		public float FirstLose;
		public int Flag;
		public boolean isSel;
	}
}
