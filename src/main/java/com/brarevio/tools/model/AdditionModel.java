/*
 * Plain holder for a token, money amount, points and system time; both strings default to empty.
 */
package com.brarevio.tools.model;

public class AdditionModel {
	public String token="";
	public float money;
	public int points;
	public String systime="";
}
