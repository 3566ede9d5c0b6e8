/*
 * Wrapper holding a list of DqdLiveModel entries in the field living.
 */
package com.brarevio.tools.model;

import java.util.ArrayList;

public class DqdMatchDetailModel {
	public ArrayList<DqdLiveModel> living; 
}
