/*
 * Serializable briefing data for one match: two odds blocks, same-odds totals, vote and remark
 * strings, head-to-head and per-team record lists, ranking info and result tallies, all in nested
 * inner classes. The copy constructor takes a parsed instance and does not copy it whole: it keeps
 * its odds and votes and derives three ResultCount tallies from its record lists. Each record is
 * scored win, standoff or lose for the tracked team by comparing HomeScore with GuestScore. The
 * comparison is reversed when the tracked id is not the record's HomeTeamId.
 */
package com.brarevio.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JcBetBriefingDataModel implements Serializable{
	/**
	 * Inner classes are non-static, so each instance holds a reference to an enclosing
	 * JcBetBriefingDataModel and is created through one, as in outer.new Record().
	 */
	public class RankModel implements Serializable{
		public int GuestTeamHomeOrder;
		public int GuestTeamOrder;
		public int HomeTeamHomeOrder;
		public int HomeTeamOrder;
		public TeamOrderInfo HomeTeamOrderInfo;
		public TeamOrderInfo GuesTeamOrderInfo;
		public String Home_order="";
		public String Guest_order="";
		public int HomeTeamGuestOrder;
		public int GuestTeamGuestOrder;
		public int homeTeamRank;
		public int guestTeamRank;
	}
	
	public class TeamOrderInfo implements Serializable {
		public int GuestScore;
		public int GuestLossScore;
		public int HomeScore;
		public int HomeLossScore;
		public int State;
		public float WinScale;
		public float HomeWinScale;
		public float GuestWinScale;
		public int Homewin;
		public int Homeloss;
		public int Guestwin;
		public int Guestloss;
		public int TeamId;
		public int MatchAddrID;
		public String MatchSeason;
		public int SclassId;
		public int Id;
	}
	
	public class Record implements Serializable {
		public String SclassName="";
		public int GuestHalfScore;
		public float Goal;
		public String Time="";
		public String HomeTeam="";
		public int GuestScore;
		public int HomeHalfScore;
		public int HomeScore;
		public String GuestTeam="";
		public float HomeWin;
		public float GuestWin;
		public int HomeTeamId;
		public int GuestTeamId;
	}
	
	public class HS implements Serializable{
		public ArrayList<Record> HomeTeam;
		public ArrayList<Record> GuestTeam;
	}
	
	public class BriefingOdds implements Serializable{
		public String Goal;
		public float Win;
		public float Standoff;
		public float Lose;
		public String UpOdds;
		public String DownOdds;
	}
	
	public class SameOdds implements Serializable {
		public int TotalCount;
		public int Win;
		public int Standoff;
		public int Lose;
	}
	
	public class ResultCount implements Serializable {
		public int win;
		public int standoff;
		public int lose;
	}
	
	public BriefingOdds Letgoal;
	public BriefingOdds Standard;
	public SameOdds HistroyOdds;
	public String[] Vote;
	
	public ArrayList<Record> Confrontation;
	public HS History;
	public HS Futrue;
	public int HomeTeamId;
	public int GuestTeamId;
	
	public String HomeTeamLocationName = "";
	public String GuestTeamLocationName = "";
	public String HomeTeamName = "";
	public String GuestTeamName = "";
	public String SclassName = "";

	public String MatchSeason = "";
	public String Grouping = "";
	
	public RankModel Rank;
	
	public String MatchTime = "";
	public String status = "";
	public String score = "";
	public String hmp = "";
	public String gmp = "";
	
	public int Round = 0;
	public int MatchCount = 0;
	

	
	/**
	 * 主队对战历史结果统计
	 */
	public ResultCount ConfrointationResultCount;
	/**
	 * 主队的历史结果统计
	 */

	public ResultCount HomeTeamResultCount;
	/**
	 * 客队的历史结果统计
	 */

	public ResultCount GuestTeamResultCount;
	
	/**
	 * 主队出现相同赔率的胜平负统计
	 */
	public SameOdds sameHistroyOdds1;
	/**
	 * 客队出现相同赔率的胜平负统计
	 */
	public SameOdds sameHistroyOdds2;
	
	public String[] remarkList;
	
	/**
	 * SclassId and sclassid differ only in case; they are two separate fields, and setting one
	 * leaves the other at 0.
	 */
	public int SclassId = 0;
	public int sclassid = 0;
	
	public JcBetBriefingDataModel(){}
	
	/**
	 * Keeps references to tdb's Letgoal, Standard, HistroyOdds and Vote, so both objects share
	 * them, and leaves every other field at its default. A null tdb throws NullPointerException at
	 * the first read.
	 */
	public JcBetBriefingDataModel(JcBetBriefingDataModel tdb) {
		Letgoal = tdb.Letgoal;
		Standard = tdb.Standard;
		HistroyOdds = tdb.HistroyOdds;
		Vote = tdb.Vote;
		// Created before the loops so all three tallies are non-null with zero counts even when
		// History or Confrontation is null or empty.
		ConfrointationResultCount = new ResultCount();
		HomeTeamResultCount = new ResultCount();
		GuestTeamResultCount = new ResultCount();
		
		if (tdb.History != null) {
			if (tdb.History.HomeTeam != null) {
				for (Record record : tdb.History.HomeTeam) {
					// A record whose HomeTeamId matches the tracked team is a win when HomeScore
					// is higher. Any other record is scored from the away side, so a 1–3 result
					// with a different HomeTeamId adds a win.
					if (tdb.HomeTeamId == record.HomeTeamId) {
						if (record.HomeScore > record.GuestScore) {
							HomeTeamResultCount.win++;
						} else if (record.HomeScore == record.GuestScore) {
							HomeTeamResultCount.standoff++;
						} else {
							HomeTeamResultCount.lose++;
						}
					} else {
						if (record.HomeScore < record.GuestScore) {
							HomeTeamResultCount.win++;
						} else if (record.HomeScore == record.GuestScore) {
							HomeTeamResultCount.standoff++;
						} else {
							HomeTeamResultCount.lose++;
						}
					}
				}
			}
			// Same scoring for the guest team's list, keyed on tdb.GuestTeamId; a 2–2 record adds
			// a standoff whichever branch it takes.
			if (tdb.History.GuestTeam != null) {
				for (Record record : tdb.History.GuestTeam) {
					if (tdb.GuestTeamId == record.HomeTeamId) {
						if (record.HomeScore > record.GuestScore) {
							GuestTeamResultCount.win++;
						} else if (record.HomeScore == record.GuestScore) {
							GuestTeamResultCount.standoff++;
						} else {
							GuestTeamResultCount.lose++;
						}
					} else {
						if (record.HomeScore < record.GuestScore) {
							GuestTeamResultCount.win++;
						} else if (record.HomeScore == record.GuestScore) {
							GuestTeamResultCount.standoff++;
						} else {
							GuestTeamResultCount.lose++;
						}
					}
				}
			}
		}

		if (tdb.Confrontation != null) {
			// Head-to-head records are scored for tdb.HomeTeamId. With id 7, a 2–0 record hosted
			// by team 7 adds a win, and a 2–0 record hosted by another id adds a lose. A null
			// element in any list throws NullPointerException.
			for (Record record : tdb.Confrontation) {
				if (tdb.HomeTeamId == record.HomeTeamId) {
					if (record.HomeScore > record.GuestScore) {
						ConfrointationResultCount.win++;
					} else if (record.HomeScore == record.GuestScore) {
						ConfrointationResultCount.standoff++;
					} else {
						ConfrointationResultCount.lose++;
					}
				} else {
					if (record.HomeScore < record.GuestScore) {
						ConfrointationResultCount.win++;
					} else if (record.HomeScore == record.GuestScore) {
						ConfrointationResultCount.standoff++;
					} else {
						ConfrointationResultCount.lose++;
					}
				}
			}
		}
		
	}
}
