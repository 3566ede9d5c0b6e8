/*
 * Serializable wrapper holding a list of BifenzhiboJzDetailInfoModel records.
 */
package com.brarevio.tools.model;

import java.io.Serializable;
import java.util.ArrayList;

public class BifenzhiboJzDetailModel  implements Serializable {
	public ArrayList<BifenzhiboJzDetailInfoModel> list;
}
