/*
 * Serializable holder for one odds reading: time string, home odds, goal and guest odds.
 */
package com.brarevio.tools.model;

import java.io.Serializable;

public class OddsChangeModel  implements Serializable {
	public String time = "";
	public float homeOdds;
	public float goal;
	public float guestOdds;
}
