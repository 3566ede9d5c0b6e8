/*
 * Plain holder of a match id, name, icon, country and state; all five are reference types, so the
 * no-argument constructor leaves them null.
 */
package com.brarevio.tools.model;

/**
 * 赛事的model
 */
public class MatchModel {
	public MatchModel() {
		super();
	}
	
	/**
	 * Assigns each argument as given with no checks, so null arguments stay null.
	 */
	public MatchModel(Integer matchId, String matchName, Integer matchIcon, String country, String state) {
		super();
		this.matchId = matchId;
		this.matchName = matchName;
		this.matchIcon = matchIcon;
		this.country = country;
		this.state = state;
	}
	public Integer matchId;
	
	public String matchName;
	
	public String country;
	
	public String state;
	
	public Integer matchIcon;
	
}
