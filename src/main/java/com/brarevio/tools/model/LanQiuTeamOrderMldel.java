/*
 * Plain holder for one team's order row: id, name, rank, location, overall, home and away win
 * rates, home and away win, loss and score counts, and states.
 */
package com.brarevio.tools.model;

public class LanQiuTeamOrderMldel {
	public int teamid;
	public String teamname;
	public int rank;
	public float winscale;
	public float homewinscale;
	public float guestwinscale;
	public int location;
	public int matchaddrid;
	public int guestwin;
	public int guestloss;
	public int guestscore;
	public int guestlossscore;

	public int homewin;
	public int homeloss;
	public int homescore;
	public int homelossscore;

	public int state;
	public int gueststate;
	public int homestate;

	/**
	 * The boolean flags are separate fields from the int states with the same prefixes.
	 */
	public boolean stateiswin;
	public boolean gueststateiswin;
	public boolean homestateiswin;
}
