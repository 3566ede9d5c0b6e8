/*
 * Serializable list row for one match, holding six parallel groups of selection-flag arrays and
 * odds-string lists, plus briefing data, with rows ordered by id. copy writes this instance to an
 * in-memory stream and reads it back, so the result shares no mutable state with the original.
 */
package com.brarevio.tools.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class JcListItemNewModel implements Comparable<JcListItemNewModel>, Serializable {
	/**
	 * The fixed serialVersionUID lets streams written by copy or elsewhere read back across
	 * recompiles; changing it makes earlier serialized data fail to load.
	 */
	private static final long serialVersionUID = 1006L;
	public Integer id ;
	public int dateMatchCount ;
	public int scheduleId;
	
	public String idenStr = "";
	public String leagueStr = "";
	public String matchTime = "";
	public String issue = "";
	public String host = "";
	public String guest = "";
	public String pankouStr = "";
	public String IssueShort = "";
	
	public float Concede;
	
	/**
	 * The flag arrays have fixed lengths 32, 3, 3, 32, 12 and 9 and are allocated per instance,
	 * unlike the odds lists, which start null.
	 */
	public boolean[] chooseItemList = new boolean[32];
	public boolean[] chooseItemList1 = new boolean[3];
	public boolean[] chooseItemList2 = new boolean[3];
	public boolean[] chooseItemList3 = new boolean[32];
	public boolean[] chooseItemList4 = new boolean[12];
	public boolean[] chooseItemList5 = new boolean[9];
	public ArrayList<String> oddList;
	public ArrayList<String> oddList1;
	public ArrayList<String> oddList2;
	public ArrayList<String> oddList3;
	public ArrayList<String> oddList4;
	public ArrayList<String> oddList5;
	
	public JcBetBriefingDataModel briefingData = null;
	public int briefingShowType = 0;
	public boolean isdan = false;
	/**混合投注是否选中*/
	public boolean hhtzChoose = false;
	public String dateStr = "";
	
	public String gameIden = "";
	public String chooseStr = "";
	public int Seq;
	
	/**
	 * Same id ordering as JcListItemModel; a null id throws NullPointerException.
	 */
	@Override
	public int compareTo(JcListItemNewModel another) {
		return id.compareTo(another.id);
	}
	
	/** Deep copy via serialization. */
	public Object copy() throws IOException, ClassNotFoundException {  
		 // Every reachable field, including briefingData and its nested objects, is serialized, so
		 // any non-serializable value makes writeObject throw NotSerializableException, which is
		 // an IOException.
		 ByteArrayOutputStream bos = new ByteArrayOutputStream();  
		 ObjectOutputStream oos = new ObjectOutputStream(bos);  
		 oos.writeObject(this);  
		 ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));  
		// Returns Object, so callers cast the result to JcListItemNewModel.
		return ois.readObject();
	} 
}
