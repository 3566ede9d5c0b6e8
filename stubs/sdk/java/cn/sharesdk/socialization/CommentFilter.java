/*
 * Stand-in for ShareSDK's comment filter: a new comment is refused when any item's onFilter
 * returns true.
 */
package cn.sharesdk.socialization;

import java.util.ArrayList;

public class CommentFilter {

	private final ArrayList<FilterItem> items;

	private CommentFilter(ArrayList<FilterItem> items) {
		this.items = items;
	}

	boolean accepts(String content) {
		for (FilterItem item : items) {
			if (item.onFilter(content)) {
				return false;
			}
		}
		return true;
	}

	public interface FilterItem {
		boolean onFilter(String content);

		int getFilterCode();
	}

	public static class Builder {
		private final ArrayList<FilterItem> items = new ArrayList<FilterItem>();

		public Builder append(FilterItem item) {
			items.add(item);
			return this;
		}

		public CommentFilter build() {
			return new CommentFilter(new ArrayList<FilterItem>(items));
		}
	}
}
