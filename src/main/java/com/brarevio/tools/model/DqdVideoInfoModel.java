/*
 * Plain holder for a match's TV list, competition, start, id, status and team names, plus video
 * and web-living flags; strings default empty.
 */
package com.brarevio.tools.model;

public class DqdVideoInfoModel {
	public String TVList="";
	public String competition_name="";
	public String start_play="";
	public String match_id="";
	public String status="";
	public String team_A_name="";
	public String team_B_name="";
	public boolean videoFlag;
	public boolean webLivingFlag;
}
