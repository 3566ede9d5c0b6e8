/*
 * Serializable match entry with league, issue and team names, a schedule id, id and video strings,
 * a nested status snapshot and an attention flag.
 */
package com.brarevio.tools.model;

import java.io.Serializable;

public class BifenzhiboMatchModel  implements Serializable {
	public String LeagueName;
	public String IssueShort;
	public String HomeTeamName;
	public String GuestTeamName;
	public long ScheduleId;
	public String dqdId;
	public String videoStr;
	public BifenzhiboMatchStatusModel statusData;

	/** 是否关注 */
	public boolean Attention;
}
