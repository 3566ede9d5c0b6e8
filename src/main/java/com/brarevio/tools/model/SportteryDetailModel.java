/*
 * Holds a top-level odds string array and a list of entries, each with a concede string, its own
 * odds array and a gamename.
 */
package com.brarevio.tools.model;

import java.util.ArrayList;

public class SportteryDetailModel {
	public class RQSPFSportteryDetailModel {
		public String concede = "";
		public String[] odds;
		public String gamename = "";
	}
	
	public String[] odds;
	public ArrayList<RQSPFSportteryDetailModel> list;
}
