/*
 * Plain holder for an id and position, image, start, end, style, color, t and url strings.
 */
package com.brarevio.tools.model;

public class HuodongModel {
	public int id;
	public String position;
	public String img;
	public String start;
	public String end;
	public String style;
	public String color;
	public String t;
	public String url;
}
