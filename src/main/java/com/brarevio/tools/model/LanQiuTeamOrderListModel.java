/*
 * Serializable wrapper holding a list of team order entries and a competition system string.
 */
package com.brarevio.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LanQiuTeamOrderListModel implements Serializable{
	public ArrayList<LanQiuTeamOrderMldel> list;
	public String competitionsystem;
}
