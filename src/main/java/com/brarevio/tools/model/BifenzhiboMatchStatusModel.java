/*
 * Serializable live-status snapshot of one match: status and time strings, card counts, half and
 * full scores, four per-period scores per side, names, rankings and start time.
 */
package com.brarevio.tools.model;

import java.io.Serializable;

public class BifenzhiboMatchStatusModel  implements Serializable {
	public long scheduleId;
	public String status;
	public String time;
	/** 主队红牌 */
	public int homered;
	/** 客队红牌 */
	public int guestred;
	/** 主队黄牌 */
	public int homeyeellow;
	/** 客队黄牌 */
	public int guestyellow;
	/** 主队半场得分 */
	public int homeHalfScore;
	/** 客队半场得分 */
	public int guestHalfScore;
	/** 主队全场得分 */
	public int homeScore;
	/** 客队全场得分 */
	public int guestScore;
	/**
	 * Four per-period home scores, paired index by index with guestOne to guestFour.
	 */
	public int homeOne;
	public int homeTwo;
	public int homeThree;
	public int homeFour;
	
	public int guestOne;
	public int guestTwo;
	public int guestThree;
	public int guestFour;
	
	/**
	 * These lowercase-n names are separate fields from homeName and guestName below, so reading
	 * one pair never yields the other.
	 */
	public String guestname;
	public String homename;
	/** 主队名字 */
	public String homeName;
	/** 客队名字 */
	public String guestName;
	/** 主队排名 */
	public String homeorder;
	/** 客队排名 */
	public String guestorder;
	/**暂时不确定什么意义*/
	public String hmp;
	public String gmp;
	/**比赛开始时间**/
	public String matchTime;
}
