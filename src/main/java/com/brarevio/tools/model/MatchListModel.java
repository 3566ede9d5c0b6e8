/*
 * Wrapper holding a list of JcBetBriefingDataModel.Record entries.
 */
package com.brarevio.tools.model;

import java.util.ArrayList;

public class MatchListModel {
	public ArrayList<JcBetBriefingDataModel.Record> list;
}
