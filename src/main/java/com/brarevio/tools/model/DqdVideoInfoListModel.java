/*
 * Wrapper holding a list of DqdVideoInfoModel entries, null until assigned.
 */
package com.brarevio.tools.model;

import java.util.ArrayList;

public class DqdVideoInfoListModel {
	public ArrayList<DqdVideoInfoModel> list;
}
