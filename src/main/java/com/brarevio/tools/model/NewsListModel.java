/*
 * Holds a page of news: url and name, a type list, an item list and paging ints. Items sort by ct
 * descending, then by nid descending.
 */
package com.brarevio.tools.model;

import java.util.List;

public class NewsListModel {
	public String url;
	public String name;
	public List<Ftype> ftypes;
	public List<NewsItem> newslists;
	/**
	 * Package-private, so code outside this package cannot name this type.
	 */
	class Ftype {
		public String url;
		public String name;
		public int ftp;
	}

	public class NewsItem implements Comparable<NewsItem> {
		public int nid;
		public String t;
		public String ct;
		public int ftp;
		public Object attach;
		@Override
		public int compareTo(NewsItem rhs) {
			int result = rhs.ct.compareTo(ct);
			if(result==0){
				if(rhs.nid>nid){
					result = 1;
				}else if(rhs.nid<nid){
					result =-1;
				}
			}
			return result;
		}
	}
	public int pn;
	public int pages;
	public int l;
	public int ftp;
}
