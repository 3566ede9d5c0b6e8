/*
 * Serializable event record holding a team id, home-side flag, time, player name and int kind.
 */
package com.brarevio.tools.model;

import java.io.Serializable;

public class BifenzhiboJzDetailInfoModel implements Serializable{
	public String TeamID;
	public boolean isHomeTeam;
	public int Time;
	public String PlayName;
	public int Kind;
}
