/*
 * Serializable list row for one match: info and issue strings, three options each with two labels,
 * odds and a selected flag, and optional briefing data; rows order by id.
 */
package com.brarevio.tools.model;

import java.io.Serializable;

public class JcListItemModel implements Comparable<JcListItemModel>, Serializable {
	public Integer id ;
	public int dateMatchCount ;
	public String infoStr1 = "";
	public String infoStr2 = "";
	public String infoStr3 = "";
	public boolean infoShow = true;
	public String issue = "";
	public String hostStr1 = "";
	public String hostStr2 = "";
	public float hostOdds;
	public boolean hostSelected = false;
	public String vsStr1 = "";
	public String vsStr2 = "";
	public float vsOdds;
	public boolean vsSelected = false;
	public String guestStr1 = "";
	public String guestStr2 = "";
	public float guestOdds;
	public boolean guestSelected = false;
	public int lowbet = 0;
	public String dateStr = "";
	public String gameIden = "";
	public JcBetBriefingDataModel briefingData = null;
	public int briefingShowType = 0;
	public String scheduleId = "";
	public boolean isdan = false;
	/**
	 * Orders rows by the boxed id, ascending; a null id on either side throws
	 * NullPointerException, so id must be set before sorting.
	 */
	@Override
	public int compareTo(JcListItemModel another) {
		return id.compareTo(another.id);
	}
}
