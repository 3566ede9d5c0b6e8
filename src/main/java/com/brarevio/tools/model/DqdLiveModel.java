/*
 * Plain holder for a live entry's title, url and resource, plus a before_start flag.
 */
package com.brarevio.tools.model;

public class DqdLiveModel {
	public String title;
	public String url;
	public String resource;
	public boolean before_start;
}
