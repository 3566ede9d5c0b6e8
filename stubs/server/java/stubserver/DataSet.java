// The stub server's data set, read from the JSON files in stubs/server/data at start. Match days
// are offsets from the day the server starts ("day" and "time"), or, for a match under way, the
// minutes since its kick-off at that moment ("ago", kept within the start day); odds changes are
// given in minutes before kick-off. A football match's score is counted from its goal events.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DataSet
{
	static class Team
	{
		int id;
		String name;
		/** The team's name on the football site, where it differs. */
		String site;
		String logo;
		/** Basketball: 1 east, 2 west; division 1-6. */
		int location;
		int division;
		List<String> players;
	}

	static class Zone
	{
		int first;
		int last;
		String color;
		String name;
	}

	static class League
	{
		int id;
		String name;
		String sport;
		/** "league" or "cup"; null for a league the data set has no matches of. */
		String kind;
		String season;
		String rule;
		List<Zone> zones;
	}

	static class Company
	{
		int id;
		String name;
		String country;
	}

	static class Video
	{
		String title;
		String img;
		String url;
	}

	static class Live
	{
		String title;
		String url;
		String resource;
	}

	/** The match on the football site. */
	static class Site
	{
		String id;
		String tv;
		Video video;
		List<Live> live;
	}

	static class Rq
	{
		int concede;
		double[][] odds;
	}

	static class Match
	{
		int id;
		int league;
		String round;
		String group;
		Integer day;
		String time;
		Integer ago;
		int home;
		int guest;
		/** Null for a football match under way: its minute follows the clock. */
		String status;
		/** Basketball: time on the clock of the quarter under way. */
		String clock;
		int[][] quarters;
		/** [minute, "h" or "g", kind, player] */
		List<Object[]> events;
		/** kind ("std", "let", "tot") -> company id -> changes [minutes before kick-off, home, middle, guest] */
		Map<String, Map<String, double[][]>> odds;
		Rq rq;
		String issue;
		String[] vote;
		String[] remarks;
		Site site;
		/** [side, name, play time, shots, hits, defensive rebounds, offensive rebounds, assists, points, starter] */
		List<Object[]> players;
		/** side -> [shots, hits, threes, threes hit, free throws, free throws hit, rebounds, steals, assists, blocks, fouls] */
		Map<String, int[]> tech;

		transient long kickoff;
	}

	static class News
	{
		int nid;
		int ftp;
		String t;
		int day;
		String time;
		String text;
	}

	static class Banner
	{
		int id;
		String position;
		String img;
		String t;
		String url;
		int startDay;
		int endDay;
		String style;
		String color;
	}

	static class Page
	{
		String title;
		String text;
	}

	final long start = System.currentTimeMillis();
	final LocalDate today = LocalDate.now();
	final Map<Integer, Team> teams = new HashMap<Integer, Team>();
	final Map<Integer, League> leagues = new HashMap<Integer, League>();
	final List<Company> companies;
	final List<Match> matches;
	final Map<Integer, Match> matchById = new HashMap<Integer, Match>();
	final List<News> news;
	final List<Banner> banners;
	final Map<String, Page> pages;

	DataSet(File dir) throws IOException
	{
		for (Team t : this.<List<Team>>read(dir, "teams.json", new TypeToken<List<Team>>(){}.getType()))
			teams.put(t.id, t);
		for (League l : this.<List<League>>read(dir, "leagues.json", new TypeToken<List<League>>(){}.getType()))
			leagues.put(l.id, l);
		companies = read(dir, "companies.json", new TypeToken<List<Company>>(){}.getType());
		matches = read(dir, "matches.json", new TypeToken<List<Match>>(){}.getType());
		for (Match m : matches)
		{
			m.kickoff = m.ago != null ? Math.max(start - m.ago * 60000L, at(0, "00:00")) : at(m.day, m.time);
			matchById.put(m.id, m);
		}
		matches.sort((a, b) -> Long.compare(a.kickoff, b.kickoff));
		news = read(dir, "news.json", new TypeToken<List<News>>(){}.getType());
		banners = read(dir, "banners.json", new TypeToken<List<Banner>>(){}.getType());
		pages = read(dir, "pages.json", new TypeToken<Map<String, Page>>(){}.getType());
	}

	private <T> T read(File dir, String name, Type type) throws IOException
	{
		return new Gson().fromJson(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8), type);
	}

	/** Millis of a time of day on the day the given number of days from the start day. */
	long at(int day, String time)
	{
		return today.plusDays(day).atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	boolean football(Match m)
	{
		return leagues.get(m.league).sport.equals("football");
	}

	/**
	 * The status text the app compares with: "未开场", "已结束", and for a match under way the
	 * minute and half ("30'上半场", "中场", "67'下半场") or, in basketball, the quarter ("1"-"4",
	 * "50" at half time, 5 and on for overtime).
	 */
	String status(Match m)
	{
		if (m.status != null)
			return m.status;
		long elapsed = (System.currentTimeMillis() - m.kickoff) / 60000 + 1;
		if (elapsed <= 45)
			return elapsed + "'上半场";
		if (elapsed <= 60)
			return "中场";
		return minute(m) + "'下半场";
	}

	/** The minute a football match under way is in; 90 for any other that has started. */
	long minute(Match m)
	{
		if (m.status != null)
			return "未开场".equals(m.status) ? 0 : 90;
		long elapsed = (System.currentTimeMillis() - m.kickoff) / 60000 + 1;
		return elapsed <= 45 ? elapsed : elapsed <= 60 ? 45 : Math.min(elapsed - 15, 90);
	}

	/** The events of a football match that have happened by now. */
	List<Object[]> events(Match m)
	{
		List<Object[]> out = new ArrayList<Object[]>();
		if (m.events == null)
			return out;
		long minute = minute(m);
		for (Object[] e : m.events)
			if (((Number) e[0]).intValue() <= minute)
				out.add(e);
		return out;
	}

	boolean finished(Match m)
	{
		return "已结束".equals(status(m));
	}

	boolean started(Match m)
	{
		return !"未开场".equals(status(m));
	}

	/** {home, guest} score: football counts the goals (kind 1, and 7 from the spot), basketball sums the quarters. */
	int[] score(Match m)
	{
		return score(m, 90);
	}

	int[] half(Match m)
	{
		return score(m, 45);
	}

	/** The score after the given minute, or basketball quarters within it (45: the first two). */
	private int[] score(Match m, int upTo)
	{
		int[] s = new int[2];
		if (m.quarters != null)
		{
			for (int i = 0; i < m.quarters.length && (upTo > 45 || i < 2); i++)
			{
				s[0] += m.quarters[i][0];
				s[1] += m.quarters[i][1];
			}
			return s;
		}
		for (Object[] e : events(m))
		{
			int kind = ((Number) e[2]).intValue();
			if ((kind == 1 || kind == 7) && ((Number) e[0]).intValue() <= upTo)
				s[e[1].equals("h") ? 0 : 1]++;
		}
		return s;
	}

	/**
	 * A company's odds changes of one kind that have happened by now, oldest first, each as
	 * [time millis, home, middle, guest]; empty when it has none.
	 */
	List<double[]> changes(Match m, String kind, int company)
	{
		List<double[]> out = new ArrayList<double[]>();
		double[][] all = m.odds == null || m.odds.get(kind) == null ? null : m.odds.get(kind).get("" + company);
		if (kind.equals("rq") && m.rq != null)
			all = m.rq.odds;
		if (all == null)
			return out;
		long now = System.currentTimeMillis();
		for (double[] c : all)
		{
			long time = m.kickoff - (long) c[0] * 60000L;
			if (time <= now)
				out.add(new double[] { time, c[1], c[2], c[3] });
		}
		return out;
	}

	Company company(int id)
	{
		for (Company c : companies)
			if (c.id == id)
				return c;
		return null;
	}
}
