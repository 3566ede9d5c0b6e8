/*
 * Topic record with four public string fields, each initialised to an empty string.
 */
package com.brarevio.tools.model;

public class TopicInfoModel {
	public String id="";
	public String title="";
	public String publishtime="";
	public String author=""; 
}
