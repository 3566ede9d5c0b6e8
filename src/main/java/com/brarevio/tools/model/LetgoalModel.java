/*
 * Serializable list of per-company entries with ids, name, current and first goal and up and down
 * odds, country, flag and a selection marker.
 */
package com.brarevio.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LetgoalModel implements Serializable {
	public ArrayList<LetgoalInfo> List;
	
	public class LetgoalInfo implements Serializable{
		public int CompanyId;
        public String Name;
        public int OddsId;
		public float Goal;
		public float UpOdds;
		public float DownOdds;
		public String Country;
		public float FirstGoal;
		public float FirstUpOdds;
		public float FirstDownOdds;
		public int Flag;
		public boolean isSel;
	}
}
