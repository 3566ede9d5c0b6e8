/*
 * Holds a league name and two selection flags; the constructor resets them to empty and false.
 */
package com.brarevio.tools.model;

public class LeagueModel {
	public LeagueModel() {
		leagueName = "";
		isSelected = false;
		valueSelected = false;
	}
	
	public String leagueName;
	public boolean isSelected;
	public boolean valueSelected;

}
