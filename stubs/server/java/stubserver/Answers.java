// What the stub server answers: the data service's endpoints (JSON in the shape the app's models
// read, BaseDataModel {status, msg, model}), the football site's lists and pages, the web pages the
// app opens, and a placeholder for every image. Each answer is selected from the data set by the
// request's path and parameters.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.DataSet.Banner;
import stubserver.DataSet.Company;
import stubserver.DataSet.League;
import stubserver.DataSet.Match;
import stubserver.DataSet.News;
import stubserver.DataSet.Page;
import stubserver.DataSet.Team;
import stubserver.DataSet.Zone;

class Answers
{
	static class Answer
	{
		final int code;
		final String type;
		final byte[] body;

		Answer(int code, String type, String body)
		{
			this(code, type, body.getBytes(StandardCharsets.UTF_8));
		}

		Answer(int code, String type, byte[] body)
		{
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	private static final String JSON = "application/json; charset=utf-8";
	private static final String HTML = "text/html; charset=utf-8";
	private static final String[] WEEK = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };

	private final DataSet data;
	private final byte[] placeholder;
	private final byte[] bannerPlaceholder;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Set<Integer> attention = ConcurrentHashMap.newKeySet();

	Answers(DataSet data, byte[] placeholder, byte[] bannerPlaceholder)
	{
		this.data = data;
		this.placeholder = placeholder;
		this.bannerPlaceholder = bannerPlaceholder;
	}

	Answer answer(String path, Map<String, String> p)
	{
		String lower = path.toLowerCase();
		if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif"))
			return new Answer(200, "image/png", path.startsWith("/banner/") ? bannerPlaceholder : placeholder);
		try
		{
			if (path.startsWith("/api/") && path.endsWith(".action"))
			{
				String name = path.substring(5, path.length() - 7);
				Answer answer = json(api(name, p));
				// a reply cut short, for tests: the endpoints named in the stub.cut property (comma
				// separated) answer the first half of their body
				if (Arrays.asList(System.getProperty("stub.cut", "").split(",")).contains(name))
					return new Answer(200, JSON, Arrays.copyOf(answer.body, answer.body.length / 2));
				return answer;
			}
			if (path.equals("/data/tab/lottery"))
				return siteList(p.get("start"));
			if (path.startsWith("/data/detail/match/"))
				return siteDetail(path.substring(19));
			if (path.startsWith("/data/event/match/"))
				return siteEvent(path.substring(18));
			if (path.equals("/help/detail.html"))
				return newsPage(p);
			Page page = data.pages.get(path);
			if (page != null)
				return new Answer(200, HTML, html(page.title, "", page.text, ""));
		}
		catch (NumberFormatException | IllegalStateException | JsonParseException e)
		{
			// a number, or the actions JSON, that does not parse
			return json(fail("参数错误"));
		}
		return notFound();
	}

	private Answer notFound()
	{
		return new Answer(404, HTML, html("404", "", "页面不存在", ""));
	}

	private Answer json(Object body)
	{
		return new Answer(200, JSON, gson.toJson(body));
	}

	private Object api(String name, Map<String, String> p)
	{
		switch (name)
		{
		case "SportteryMatchPoint":
			return matchPoint(p.get("day"), p.get("gameName"));
		case "AddSportteryMatchAttention":
			return addAttention(p.get("scheduleId"));
		case "SportteryDetail":
			return sportteryDetail(p.get("scheduleId"), p.get("gameName"));
		case "getactives":
			return actives(p.get("position"));
		case "proxy":
			return proxy(p.get("actions"));
		case "ScheduleList":
			return scheduleList(p.get("scheduleIds"), true);
		case "ScheduleListLanQiu":
			return scheduleList(p.get("scheduleIds"), false);
		case "SprotteryTakingonData":
			return briefing(p.get("scheduleId"), true);
		case "LanQiuSprotteryTakingonData":
			return briefing(p.get("scheduleId"), false);
		case "Standard":
			return standard(p.get("scheduleId"), true);
		case "LanQiuStandard":
			return standard(p.get("scheduleId"), false);
		case "Letgoal":
			return letgoal(p.get("scheduleId"), true, "let");
		case "LanQiuLetgoal":
			return letgoal(p.get("scheduleId"), false, "let");
		case "LanQiuTotalScore":
			return letgoal(p.get("scheduleId"), false, "tot");
		case "ZuQiuOddsChange":
			return oddsChange(p.get("scheduleId"), p.get("companyId"), p.get("flag"), true);
		case "LanQiuOddsChange":
			return oddsChange(p.get("scheduleId"), p.get("companyId"), p.get("flag"), false);
		case "ZuQiuSameHistroyOdds":
			return sameOdds(p.get("oddsId"), p.get("flag"), p.get("pn"), p.get("ps"), true);
		case "LanQiuSameHistroyOdds":
			return sameOdds(p.get("oddsId"), p.get("flag"), p.get("pn"), p.get("ps"), false);
		case "SprotterySameOdds":
			return sameOddsJc(p.get("scheduleId"));
		case "ZuQiuHistory":
			return history(p);
		case "ZuQiuConfirntation":
			return confrontation(p);
		case "SclassTeamRakingTable":
			return rankingTable(p.get("sclassId"), p.get("scheduleId"), p.get("type"));
		case "SclassScheduleList":
			return scheduleOfLeague(p.get("sclassId"));
		case "Archer":
			return scorers(p.get("sclassId"));
		case "ScheduleDetail":
			return events(p.get("scheduleId"));
		case "LanQiuTeamOrderList":
			return teamOrder(p.get("sclassId"), p.get("scheduleId"));
		case "LanQiuTechnic":
			return technic(p.get("scheduleId"));
		default:
			return fail("接口不存在");
		}
	}

	// ---------------------------------------------------------------- helpers

	private static Map<String, Object> ok(Object model)
	{
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("status", 0);
		o.put("msg", "");
		o.put("model", model);
		return o;
	}

	private static Map<String, Object> fail(String msg)
	{
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("status", 1);
		o.put("msg", msg);
		return o;
	}

	/** An object from name, value pairs, in that order. */
	private static Map<String, Object> obj(Object... nameValues)
	{
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		for (int i = 0; i < nameValues.length; i += 2)
			o.put((String) nameValues[i], nameValues[i + 1]);
		return o;
	}

	private static String format(long millis, String pattern)
	{
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	private static double round2(double v)
	{
		return Math.round(v * 100) / 100.0;
	}

	/** The match of a scheduleId in the sport asked for, or null. */
	private Match match(String scheduleId, boolean football)
	{
		if (scheduleId == null)
			return null;
		Match m = data.matchById.get(Integer.parseInt(scheduleId.trim()));
		return m != null && data.football(m) == football ? m : null;
	}

	private Team team(int id)
	{
		return data.teams.get(id);
	}

	private String leagueName(Match m)
	{
		return data.leagues.get(m.league).name;
	}

	/** "2VS1" once the match has started, "VS" before; basketball puts the guest first. */
	private String vs(int[] s, boolean started, boolean football)
	{
		if (!started)
			return "VS";
		return football ? s[0] + "VS" + s[1] : s[1] + "VS" + s[0];
	}

	// ---------------------------------------------------------------- match lists

	private Object matchPoint(String day, String gameName)
	{
		boolean football;
		if (gameName == null || gameName.length() == 0)
			football = true;
		else if (gameName.equals("Sporttrey306"))
			football = false;
		else
			return fail("玩法不存在");
		LocalDate date = data.today;
		if (day != null && day.length() > 0)
		{
			try
			{
				date = LocalDate.parse(day, DateTimeFormatter.BASIC_ISO_DATE);
			}
			catch (Exception e)
			{
				return fail("日期格式错误");
			}
		}
		List<Object> list = new ArrayList<Object>();
		for (Match m : data.matches)
		{
			LocalDate on = LocalDate.parse(format(m.kickoff, "yyyy-MM-dd"));
			if (m.issue != null && data.football(m) == football && on.equals(date))
				list.add(obj("LeagueName", leagueName(m), "IssueShort", WEEK[on.getDayOfWeek().getValue() - 1] + m.issue,
						"HomeTeamName", team(m.home).name, "GuestTeamName", team(m.guest).name, "ScheduleId", m.id,
						"Attention", attention.contains(m.id)));
		}
		return ok(obj("list", list));
	}

	private Object addAttention(String scheduleId)
	{
		Match m = data.matchById.get(Integer.parseInt(scheduleId));
		if (m == null)
			return fail("赛事不存在");
		if (!attention.remove(m.id))
			attention.add(m.id);
		return ok(null);
	}

	private Object scheduleList(String ids, boolean football)
	{
		List<Object> list = new ArrayList<Object>();
		if (ids != null && ids.length() > 0)
		{
			Map<Integer, Integer> ranks = new HashMap<Integer, Integer>();
			for (String id : ids.split(","))
			{
				Match m = match(id, football);
				if (m != null)
					list.add(status(m, ranks));
			}
		}
		return ok(obj("list", list));
	}

	private Map<String, Object> status(Match m, Map<Integer, Integer> ranks)
	{
		boolean football = data.football(m);
		int[] s = data.score(m);
		int[] h = data.half(m);
		int[] cards = new int[4];
		for (Object[] e : data.events(m))
		{
			int kind = ((Number) e[2]).intValue();
			int side = e[1].equals("h") ? 0 : 1;
			if (kind == 2 || kind == 9)
				cards[side]++;
			else if (kind == 3)
				cards[2 + side]++;
		}
		Map<String, Object> o = obj("scheduleId", m.id, "status", data.status(m), "time", m.clock == null ? "" : m.clock,
				"homered", cards[0], "guestred", cards[1], "homeyeellow", cards[2], "guestyellow", cards[3],
				"homeHalfScore", h[0], "guestHalfScore", h[1], "homeScore", s[0], "guestScore", s[1]);
		String[] names = { "One", "Two", "Three", "Four" };
		for (int i = 0; i < 4; i++)
		{
			o.put("home" + names[i], m.quarters != null && i < m.quarters.length ? m.quarters[i][0] : 0);
			o.put("guest" + names[i], m.quarters != null && i < m.quarters.length ? m.quarters[i][1] : 0);
		}
		o.put("homeName", team(m.home).name);
		o.put("guestName", team(m.guest).name);
		o.put("homename", team(m.home).name);
		o.put("guestname", team(m.guest).name);
		if (!ranks.containsKey(m.home))
			ranks.putAll(football ? leagueRanks(m.league) : conferenceRanks(m.league));
		o.put("homeorder", ranks.containsKey(m.home) ? "" + ranks.get(m.home) : "");
		o.put("guestorder", ranks.containsKey(m.guest) ? "" + ranks.get(m.guest) : "");
		o.put("hmp", team(m.home).logo);
		o.put("gmp", team(m.guest).logo);
		o.put("matchTime", "/Date(" + m.kickoff + ")/");
		return o;
	}

	// ---------------------------------------------------------------- match analysis

	private Object briefing(String scheduleId, boolean football)
	{
		Match m = match(scheduleId, football);
		if (m == null)
			return fail("赛事不存在");
		League league = data.leagues.get(m.league);
		List<Object> h2h = new ArrayList<Object>();
		for (Match o : played(m.home, m.kickoff))
			if ((o.home == m.guest || o.guest == m.guest) && h2h.size() < 10)
				h2h.add(record(o, null));
		return ok(obj("HomeTeamId", m.home, "GuestTeamId", m.guest, "HomeTeamName", team(m.home).name,
				"GuestTeamName", team(m.guest).name, "SclassName", league.name, "SclassId", league.id, "sclassid", league.id,
				"MatchSeason", league.season, "Grouping", m.group == null ? "" : m.group,
				"MatchTime", format(m.kickoff, "yyyy-MM-dd HH:mm:ss"), "status", data.status(m),
				"score", vs(data.score(m), data.started(m), football), "hmp", team(m.home).logo, "gmp", team(m.guest).logo,
				"remarkList", m.remarks == null ? new String[0] : m.remarks, "Vote", m.vote,
				"Confrontation", h2h,
				"History", obj("HomeTeam", records(played(m.home, m.kickoff), 10), "GuestTeam", records(played(m.guest, m.kickoff), 10)),
				"Futrue", obj("HomeTeam", records(coming(m.home, m.kickoff), 5), "GuestTeam", records(coming(m.guest, m.kickoff), 5))));
	}

	/** Finished matches of a team that kicked off before the given time, latest first. */
	private List<Match> played(int teamId, long before)
	{
		List<Match> list = new ArrayList<Match>();
		for (Match m : data.matches)
			if ((m.home == teamId || m.guest == teamId) && m.kickoff < before && data.finished(m))
				list.add(m);
		Collections.reverse(list);
		return list;
	}

	/** Matches of a team that kick off after the given time, soonest first. */
	private List<Match> coming(int teamId, long after)
	{
		List<Match> list = new ArrayList<Match>();
		for (Match m : data.matches)
			if ((m.home == teamId || m.guest == teamId) && m.kickoff > after)
				list.add(m);
		return list;
	}

	private List<Object> records(List<Match> matches, int count)
	{
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < matches.size() && i < count; i++)
			list.add(record(matches.get(i), null));
		return list;
	}

	/**
	 * One past or coming match; with a company, its latest handicap: Goal the line the home side
	 * gives, HomeWin and GuestWin the two sides' odds.
	 */
	private Map<String, Object> record(Match m, String companyId)
	{
		int[] s = data.score(m);
		int[] h = data.half(m);
		double[] let = { 0, 0, 0, 0 };
		if (companyId != null)
		{
			List<double[]> changes = data.changes(m, "let", Integer.parseInt(companyId));
			if (changes.size() > 0)
				let = changes.get(changes.size() - 1);
		}
		return obj("SclassName", leagueName(m), "Time", format(m.kickoff, "yyyy-MM-dd"), "HomeTeam", team(m.home).name,
				"GuestTeam", team(m.guest).name, "HomeTeamId", m.home, "GuestTeamId", m.guest, "HomeScore", s[0],
				"GuestScore", s[1], "HomeHalfScore", h[0], "GuestHalfScore", h[1], "Goal", let[2], "HomeWin", let[1],
				"GuestWin", let[3]);
	}

	/** A team's recent results: type 1 at home, 2 away; sclass keeps one league. */
	private Object history(Map<String, String> p)
	{
		int teamId = Integer.parseInt(p.get("teamId"));
		if (!data.teams.containsKey(teamId))
			return fail("球队不存在");
		List<Match> list = new ArrayList<Match>();
		for (Match m : played(teamId, System.currentTimeMillis()))
			if (keep(m, p.get("sclass"), p.get("type"), m.home == teamId))
				list.add(m);
		return ok(obj("list", limited(list, p)));
	}

	/** Earlier meetings of a match's teams: type 1 with the same home side, 2 the other way round. */
	private Object confrontation(Map<String, String> p)
	{
		Match match = match(p.get("scheduleId"), true);
		if (match == null)
			return fail("赛事不存在");
		List<Match> list = new ArrayList<Match>();
		for (Match m : played(match.home, match.kickoff))
			if ((m.home == match.guest || m.guest == match.guest) && keep(m, p.get("sclass"), p.get("type"), m.home == match.home))
				list.add(m);
		return ok(obj("list", limited(list, p)));
	}

	private boolean keep(Match m, String sclass, String type, boolean atHome)
	{
		if (sclass != null && m.league != Integer.parseInt(sclass))
			return false;
		if ("1".equals(type))
			return atHome;
		if ("2".equals(type))
			return !atHome;
		return true;
	}

	private List<Object> limited(List<Match> matches, Map<String, String> p)
	{
		int count = p.get("count") == null ? 10 : Integer.parseInt(p.get("count"));
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < matches.size() && i < count; i++)
			list.add(record(matches.get(i), p.get("companyId")));
		return list;
	}

	private Object events(String scheduleId)
	{
		Match m = match(scheduleId, true);
		if (m == null)
			return fail("赛事不存在");
		List<Object> list = new ArrayList<Object>();
		for (Object[] e : data.events(m))
		{
			boolean home = e[1].equals("h");
			list.add(obj("TeamID", "" + (home ? m.home : m.guest), "isHomeTeam", home, "Time", ((Number) e[0]).intValue(),
					"PlayName", e[3], "Kind", ((Number) e[2]).intValue()));
		}
		return ok(obj("list", list));
	}

	private Object sportteryDetail(String scheduleId, String gameName)
	{
		Match m = match(scheduleId, true);
		if (m == null)
			return fail("赛事不存在");
		String[] spf = current(data.changes(m, "std", -1));
		List<Object> list = new ArrayList<Object>();
		for (String game : (gameName == null ? "" : gameName).split(","))
		{
			if (game.equals("Sporttrey320") && spf != null)
				list.add(obj("concede", "0", "odds", spf, "gamename", game));
			String[] rq = current(data.changes(m, "rq", -1));
			if (game.equals("Sporttrey301") && rq != null)
				list.add(obj("concede", "" + m.rq.concede, "odds", rq, "gamename", game));
		}
		return ok(obj("odds", spf, "list", list));
	}

	/** The latest of some odds changes as three strings, or null when there are none. */
	private static String[] current(List<double[]> changes)
	{
		if (changes.isEmpty())
			return null;
		double[] c = changes.get(changes.size() - 1);
		return new String[] { "" + c[1], "" + c[2], "" + c[3] };
	}

	// ---------------------------------------------------------------- odds

	private static int kindIndex(String kind)
	{
		return kind.equals("std") ? 1 : kind.equals("let") ? 2 : 3;
	}

	/** One id for the odds of a match, kind and company; sameOdds takes it apart again. */
	private static int oddsId(Match m, String kind, int company)
	{
		return (m.id * 10 + kindIndex(kind)) * 100 + company + 1;
	}

	/** The odds kind a request's flag names: football 2 and 3, basketball 1, 2 and 3. */
	private static String kindOf(String flag, boolean football)
	{
		if (football)
			return "2".equals(flag) ? "std" : "3".equals(flag) ? "let" : null;
		return "1".equals(flag) ? "std" : "2".equals(flag) ? "let" : "3".equals(flag) ? "tot" : null;
	}

	/** Companies with odds of a kind for a match, in the order of companies.json. */
	private List<Company> companiesWith(Match m, String kind)
	{
		List<Company> list = new ArrayList<Company>();
		for (Company c : data.companies)
			if (!data.changes(m, kind, c.id).isEmpty())
				list.add(c);
		return list;
	}

	/**
	 * 欧赔: the average of the companies first (the row the others are compared with), then one row
	 * a company.
	 */
	private Object standard(String scheduleId, boolean football)
	{
		Match m = match(scheduleId, football);
		if (m == null)
			return fail("赛事不存在");
		int flag = football ? 2 : 1;
		List<Object> list = new ArrayList<Object>();
		double[] sum = new double[6];
		List<Company> companies = companiesWith(m, "std");
		for (Company c : companies)
		{
			List<double[]> changes = data.changes(m, "std", c.id);
			double[] first = changes.get(0);
			double[] last = changes.get(changes.size() - 1);
			for (int i = 0; i < 3; i++)
			{
				sum[i] += first[i + 1];
				sum[i + 3] += last[i + 1];
			}
			list.add(obj("CompanyId", c.id, "Name", c.name, "OddsId", oddsId(m, "std", c.id), "Win", last[1],
					"Standoff", last[2], "Lose", last[3], "CreateTime", format((long) first[0], "yyyy-MM-dd HH:mm:ss"),
					"ModifyTime", format((long) last[0], "yyyy-MM-dd HH:mm:ss"), "Country", c.country,
					"FirstWin", first[1], "FirstStandoff", first[2], "FirstLose", first[3], "Flag", flag));
		}
		if (!companies.isEmpty())
		{
			int n = companies.size();
			list.add(0, obj("CompanyId", 0, "Name", "平均值", "OddsId", 0, "Win", round2(sum[3] / n), "Standoff", round2(sum[4] / n),
					"Lose", round2(sum[5] / n), "Country", "", "FirstWin", round2(sum[0] / n), "FirstStandoff", round2(sum[1] / n),
					"FirstLose", round2(sum[2] / n), "Flag", flag));
		}
		return ok(obj("List", list));
	}

	/** 亚盘 and 让分 (kind "let"), 大小分 ("tot"): one row a company. */
	private Object letgoal(String scheduleId, boolean football, String kind)
	{
		Match m = match(scheduleId, football);
		if (m == null)
			return fail("赛事不存在");
		int flag = football ? 3 : kindIndex(kind);
		List<Object> list = new ArrayList<Object>();
		for (Company c : companiesWith(m, kind))
		{
			List<double[]> changes = data.changes(m, kind, c.id);
			double[] first = changes.get(0);
			double[] last = changes.get(changes.size() - 1);
			list.add(obj("CompanyId", c.id, "Name", c.name, "OddsId", oddsId(m, kind, c.id), "Goal", last[2], "UpOdds", last[1],
					"DownOdds", last[3], "Country", c.country, "FirstGoal", first[2], "FirstUpOdds", first[1],
					"FirstDownOdds", first[3], "Flag", flag));
		}
		return ok(obj("List", list));
	}

	/** A company's odds changes; football latest first, basketball earliest first. */
	private Object oddsChange(String scheduleId, String companyId, String flag, boolean football)
	{
		Match m = match(scheduleId, football);
		String kind = kindOf(flag, football);
		if (m == null)
			return fail("赛事不存在");
		if (kind == null || companyId == null)
			return fail("参数错误");
		List<Object> list = new ArrayList<Object>();
		for (double[] c : data.changes(m, kind, Integer.parseInt(companyId)))
			list.add(obj("time", "/Date(" + (long) c[0] + ")/", "homeOdds", c[1], "goal", c[2], "guestOdds", c[3]));
		if (football)
			Collections.reverse(list);
		return ok(list);
	}

	/**
	 * Finished matches whose odds of the same kind by the same company opened with the same three
	 * numbers, latest first, with the home side's results against them.
	 */
	private Object sameOdds(String oddsId, String flag, String pn, String ps, boolean football)
	{
		int id = Integer.parseInt(oddsId);
		int company = id % 100 - 1;
		String kind = new String[] { "", "std", "let", "tot", "", "", "", "", "", "" }[id / 100 % 10];
		Match match = data.matchById.get(id / 1000);
		if (match == null || data.football(match) != football || data.changes(match, kind, company).isEmpty())
			return fail("赔率不存在");
		if (!kind.equals(kindOf(flag, football)))
			return fail("参数错误");
		double[] first = data.changes(match, kind, company).get(0);
		List<Object> list = new ArrayList<Object>();
		int[] results = new int[3];
		for (int i = data.matches.size() - 1; i >= 0; i--)
		{
			Match m = data.matches.get(i);
			List<double[]> changes = data.changes(m, kind, company);
			if (m == match || data.football(m) != football || !data.finished(m) || changes.isEmpty() || !same(changes.get(0), first))
				continue;
			double[] last = changes.get(changes.size() - 1);
			int[] s = data.score(m);
			double margin = kind.equals("tot") ? s[0] + s[1] - first[2] : s[0] - s[1] - (kind.equals("let") ? first[2] : 0);
			results[margin > 0 ? 0 : margin == 0 ? 1 : 2]++;
			list.add(obj("SclassName", leagueName(m), "HomeTeam", team(m.home).name, "GuestTeam", team(m.guest).name,
					"MatchTime", format(m.kickoff, "yyyy-MM-dd"), "Score", last[2], "HomeWin", last[1], "GuestWin", last[3],
					"HomeScore", s[0], "GuestScore", s[1], "FirstScore", first[2], "FirstHomeWin", first[1],
					"FirstGuestWin", first[3]));
		}
		return ok(obj("OddsInfos", page(list, pn, ps), "TotalCount", list.size(), "Win", results[0], "Standoff", results[1],
				"Lose", results[2]));
	}

	private static boolean same(double[] a, double[] b)
	{
		return Math.abs(a[1] - b[1]) < 0.001 && Math.abs(a[2] - b[2]) < 0.001 && Math.abs(a[3] - b[3]) < 0.001;
	}

	private static List<Object> page(List<Object> list, String pn, String ps)
	{
		int size = ps == null ? list.size() : Integer.parseInt(ps);
		int from = pn == null ? 0 : (Integer.parseInt(pn) - 1) * size;
		return new ArrayList<Object>(list.subList(Math.min(Math.max(from, 0), list.size()), Math.min(Math.max(from, 0) + size, list.size())));
	}

	/** 竞彩 same odds: finished matches whose 竞彩 胜平负 odds opened like this match's. */
	private Object sameOddsJc(String scheduleId)
	{
		Match match = match(scheduleId, true);
		if (match == null)
			return fail("赛事不存在");
		List<double[]> own = data.changes(match, "std", -1);
		if (own.isEmpty())
			return fail("赔率不存在");
		double[] first = own.get(0);
		double[] last = own.get(own.size() - 1);
		List<Object> list = new ArrayList<Object>();
		int[] results = new int[3];
		for (int i = data.matches.size() - 1; i >= 0; i--)
		{
			Match m = data.matches.get(i);
			List<double[]> changes = data.changes(m, "std", -1);
			if (m == match || !data.finished(m) || changes.isEmpty() || !same(changes.get(0), first))
				continue;
			double[] odds = changes.get(changes.size() - 1);
			int[] s = data.score(m);
			int r = s[0] > s[1] ? 0 : s[0] == s[1] ? 1 : 2;
			results[r]++;
			list.add(obj("league", leagueName(m), "time", format(m.kickoff, "yyyy-MM-dd"), "home", team(m.home).name,
					"guest", team(m.guest).name, "result", s[0] + ":" + s[1], "remark", new String[] { "胜", "平", "负" }[r],
					"win", odds[1], "standOff", odds[2], "lose", odds[3]));
		}
		return ok(obj("list", list, "count", list.size(), "wincount", results[0], "standoffcount", results[1],
				"losecount", results[2], "homewin", last[1], "standoff", last[2], "lose", last[3]));
	}

	// ---------------------------------------------------------------- leagues

	/** The league of a sclassId, or of a scheduleId's match. */
	private League league(String sclassId, String scheduleId)
	{
		if (sclassId != null && sclassId.length() > 0)
			return data.leagues.get(Integer.parseInt(sclassId.trim()));
		if (scheduleId != null && scheduleId.length() > 0)
		{
			Match m = data.matchById.get(Integer.parseInt(scheduleId.trim()));
			return m == null ? null : data.leagues.get(m.league);
		}
		return null;
	}

	private List<Match> matchesOf(League league)
	{
		List<Match> list = new ArrayList<Match>();
		for (Match m : data.matches)
			if (m.league == league.id)
				list.add(m);
		return list;
	}

	/**
	 * A football table from the league's finished matches: type 0 all, 1 home, 2 away; a cup has one
	 * table a group. Rows in order of points, goal difference, goals.
	 */
	private Map<String, List<int[]>> tables(League league, int type)
	{
		Map<String, Map<Integer, int[]>> groups = new LinkedHashMap<String, Map<Integer, int[]>>();
		List<Match> matches = matchesOf(league);
		matches.sort(Comparator.comparing((Match m) -> m.group == null ? "" : m.group));
		for (Match m : matches)
		{
			Map<Integer, int[]> rows = groups.computeIfAbsent(m.group == null ? "" : m.group, g -> new LinkedHashMap<Integer, int[]>());
			// [team, played, won, drawn, lost, for, against, points]
			int[][] sides = { rows.computeIfAbsent(m.home, t -> new int[] { t, 0, 0, 0, 0, 0, 0, 0 }),
					rows.computeIfAbsent(m.guest, t -> new int[] { t, 0, 0, 0, 0, 0, 0, 0 }) };
			if (!data.finished(m))
				continue;
			int[] s = data.score(m);
			for (int i = 0; i < 2; i++)
			{
				if (type == 1 && i == 1 || type == 2 && i == 0)
					continue;
				int[] row = sides[i];
				int own = s[i], other = s[1 - i];
				row[1]++;
				row[own > other ? 2 : own == other ? 3 : 4]++;
				row[5] += own;
				row[6] += other;
				row[7] += own > other ? 3 : own == other ? 1 : 0;
			}
		}
		Map<String, List<int[]>> out = new LinkedHashMap<String, List<int[]>>();
		for (Map.Entry<String, Map<Integer, int[]>> g : groups.entrySet())
		{
			List<int[]> rows = new ArrayList<int[]>(g.getValue().values());
			rows.sort((a, b) -> a[7] != b[7] ? b[7] - a[7] : a[5] - a[6] != b[5] - b[6] ? (b[5] - b[6]) - (a[5] - a[6]) : b[5] - a[5]);
			out.put(g.getKey(), rows);
		}
		return out;
	}

	/** Each team's place in its league table, or its group's; used as homeorder and guestorder. */
	private Map<Integer, Integer> leagueRanks(int leagueId)
	{
		Map<Integer, Integer> ranks = new HashMap<Integer, Integer>();
		for (List<int[]> rows : tables(data.leagues.get(leagueId), 0).values())
			for (int i = 0; i < rows.size(); i++)
				ranks.put(rows.get(i)[0], i + 1);
		return ranks;
	}

	/**
	 * The table of a league, asked for by sclassId (the league screens) or by scheduleId (a match's
	 * analysis). A cup's season reads "season|group|round" for the first and "season|group" for
	 * the second, as the two screens split it.
	 */
	private Object rankingTable(String sclassId, String scheduleId, String type)
	{
		League league = league(sclassId, scheduleId);
		if (league == null || !league.sport.equals("football"))
			return fail("赛事不存在");
		List<Object> list = new ArrayList<Object>();
		if (league.kind != null)
		{
			int t = type == null ? 0 : Integer.parseInt(type);
			boolean bySclass = sclassId != null && sclassId.length() > 0;
			for (Map.Entry<String, List<int[]>> g : tables(league, t).entrySet())
			{
				List<int[]> rows = g.getValue();
				for (int i = 0; i < rows.size(); i++)
				{
					int[] r = rows.get(i);
					String color = "";
					for (Zone z : league.zones)
						if (t == 0 && i + 1 >= z.first && i + 1 <= z.last)
							color = z.color + "," + z.name;
					String season = league.kind.equals("cup")
							? league.season + "|" + g.getKey() + (bySclass ? "|" + roundOf(league, g.getKey()) : "") : league.season;
					list.add(obj("raking", i + 1, "matchCount", r[1], "win", r[2], "standOff", r[3], "lose", r[4], "addGoal", r[5],
							"loseGoal", r[6], "matchPoint", r[7], "teamid", r[0], "levelcolor", color, "name", team(r[0]).name,
							"season", season));
				}
			}
		}
		return ok(obj("list", list, "competitionsystem", league.rule == null ? "" : league.rule));
	}

	private String roundOf(League league, String group)
	{
		for (Match m : matchesOf(league))
			if (group.equals(m.group))
				return m.round;
		return "";
	}

	private Object scheduleOfLeague(String sclassId)
	{
		League league = league(sclassId, null);
		if (league == null || !league.sport.equals("football"))
			return fail("赛事不存在");
		List<Object> list = new ArrayList<Object>();
		String current = "";
		List<Match> matches = matchesOf(league);
		for (Match m : matches)
		{
			boolean started = data.started(m);
			if (current.length() == 0 && !data.finished(m))
				current = m.round;
			list.add(obj("scheduleid", m.id, "grouping", m.group == null ? "" : m.group, "grouping2", "", "round", m.round,
					"homename", team(m.home).name, "guestname", team(m.guest).name,
					"matchtime", format(m.kickoff, "yyyy-MM-dd HH:mm"), "hmp", team(m.home).logo, "gmp", team(m.guest).logo,
					"score", vs(data.score(m), started, true), "halfscore", vs(data.half(m), started, true)));
		}
		if (current.length() == 0 && !matches.isEmpty())
			current = matches.get(matches.size() - 1).round;
		return ok(obj("list", list, "currentround", current));
	}

	/** Scorers from the goals (kind 1, and 7 from the spot) of the league's matches. */
	private Object scorers(String sclassId)
	{
		League league = league(sclassId, null);
		if (league == null || !league.sport.equals("football"))
			return fail("赛事不存在");
		Map<String, int[]> goals = new LinkedHashMap<String, int[]>();
		for (Match m : matchesOf(league))
		{
			for (Object[] e : data.events(m))
			{
				int kind = ((Number) e[2]).intValue();
				if (kind != 1 && kind != 7)
					continue;
				int teamId = e[1].equals("h") ? m.home : m.guest;
				// [team, goals, penalties, at home, away]
				int[] g = goals.computeIfAbsent(teamId + "\t" + e[3], k -> new int[] { teamId, 0, 0, 0, 0 });
				g[1]++;
				g[2] += kind == 7 ? 1 : 0;
				g[e[1].equals("h") ? 3 : 4]++;
			}
		}
		List<Map.Entry<String, int[]>> rows = new ArrayList<Map.Entry<String, int[]>>(goals.entrySet());
		rows.sort((a, b) -> b.getValue()[1] - a.getValue()[1]);
		List<Object> list = new ArrayList<Object>();
		int raking = 0;
		for (int i = 0; i < rows.size(); i++)
		{
			int[] g = rows.get(i).getValue();
			if (i == 0 || rows.get(i - 1).getValue()[1] != g[1])
				raking = i + 1;
			Team t = team(g[0]);
			String name = rows.get(i).getKey().substring(rows.get(i).getKey().indexOf('\t') + 1);
			list.add(obj("raking", raking, "teamid", t.id, "sclassid", league.id, "teamname", t.name,
					"playid", t.id * 100 + t.players.indexOf(name), "playname", name, "totalscore", g[1], "penalty", g[2],
					"homescore", g[3], "guestscore", g[4]));
		}
		return ok(obj("list", list));
	}

	// ---------------------------------------------------------------- basketball

	/**
	 * Basketball standings from the league's finished games, a row a team: wins, losses and points
	 * at home and away, win rates in percent, and the current runs.
	 */
	private List<Map<String, Object>> orderRows(League league)
	{
		Map<Integer, Map<String, Object>> rows = new LinkedHashMap<Integer, Map<String, Object>>();
		Map<Integer, int[]> runs = new HashMap<Integer, int[]>();
		for (Match m : matchesOf(league))
		{
			for (int id : new int[] { m.home, m.guest })
			{
				Team t = team(id);
				rows.computeIfAbsent(id, k -> obj("teamid", t.id, "teamname", t.name, "rank", 0, "winscale", 0f,
						"homewinscale", 0f, "guestwinscale", 0f, "location", t.location, "matchaddrid", t.division,
						"guestwin", 0, "guestloss", 0, "guestscore", 0, "guestlossscore", 0, "homewin", 0, "homeloss", 0,
						"homescore", 0, "homelossscore", 0, "state", 0, "gueststate", 0, "homestate", 0, "stateiswin", false,
						"gueststateiswin", false, "homestateiswin", false));
			}
			if (!data.finished(m))
				continue;
			int[] s = data.score(m);
			for (int i = 0; i < 2; i++)
			{
				String side = i == 0 ? "home" : "guest";
				Map<String, Object> row = rows.get(i == 0 ? m.home : m.guest);
				boolean won = s[i] > s[1 - i];
				add(row, side + (won ? "win" : "loss"), 1);
				add(row, side + "score", s[i]);
				add(row, side + "lossscore", s[1 - i]);
				// runs: [overall, home, away] as signed lengths, plus for wins, minus for losses
				int[] run = runs.computeIfAbsent(i == 0 ? m.home : m.guest, k -> new int[3]);
				run[0] = won ? Math.max(run[0], 0) + 1 : Math.min(run[0], 0) - 1;
				run[1 + i] = won ? Math.max(run[1 + i], 0) + 1 : Math.min(run[1 + i], 0) - 1;
			}
		}
		for (Map<String, Object> row : rows.values())
		{
			int hw = (Integer) row.get("homewin"), hl = (Integer) row.get("homeloss");
			int gw = (Integer) row.get("guestwin"), gl = (Integer) row.get("guestloss");
			row.put("winscale", rate(hw + gw, hl + gl));
			row.put("homewinscale", rate(hw, hl));
			row.put("guestwinscale", rate(gw, gl));
			int[] run = runs.getOrDefault((Integer) row.get("teamid"), new int[3]);
			String[] names = { "state", "homestate", "gueststate" };
			for (int i = 0; i < 3; i++)
			{
				row.put(names[i], Math.abs(run[i]));
				row.put(names[i] + "iswin", run[i] > 0);
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(rows.values());
		list.sort((a, b) -> Float.compare((Float) b.get("winscale"), (Float) a.get("winscale")));
		Map<Object, Integer> places = new HashMap<Object, Integer>();
		for (Map<String, Object> row : list)
		{
			int place = places.getOrDefault(row.get("location"), 0) + 1;
			places.put(row.get("location"), place);
			row.put("rank", place);
		}
		return list;
	}

	private static void add(Map<String, Object> row, String key, int n)
	{
		row.put(key, (Integer) row.get(key) + n);
	}

	private static float rate(int won, int lost)
	{
		return won + lost == 0 ? 0f : Math.round(1000f * won / (won + lost)) / 10f;
	}

	/** Each team's place in its conference. */
	private Map<Integer, Integer> conferenceRanks(int leagueId)
	{
		Map<Integer, Integer> ranks = new HashMap<Integer, Integer>();
		for (Map<String, Object> row : orderRows(data.leagues.get(leagueId)))
			ranks.put((Integer) row.get("teamid"), (Integer) row.get("rank"));
		return ranks;
	}

	private Object teamOrder(String sclassId, String scheduleId)
	{
		League league = league(sclassId, scheduleId);
		if (league == null || !league.sport.equals("basketball"))
			return fail("赛事不存在");
		return ok(obj("list", orderRows(league), "competitionsystem", ""));
	}

	private Object technic(String scheduleId)
	{
		Match m = match(scheduleId, false);
		if (m == null)
			return fail("赛事不存在");
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		String[] names = { "One", "Two", "Three", "Four" };
		for (int i = 0; i < 9; i++)
		{
			String name = i < 4 ? names[i] : "AddTime" + (i - 3);
			o.put("Home" + name, m.quarters != null && i < m.quarters.length ? m.quarters[i][0] : 0);
			o.put("Guest" + name, m.quarters != null && i < m.quarters.length ? m.quarters[i][1] : 0);
		}
		List<Object> players = new ArrayList<Object>();
		if (m.players != null)
		{
			for (Object[] p : m.players)
				players.add(obj("Name", p[1], "PlayTime", ((Number) p[2]).intValue(), "Shoot", ((Number) p[3]).intValue(),
						"Shoot_Hit", ((Number) p[4]).intValue(), "Defend", ((Number) p[5]).intValue(),
						"Attack", ((Number) p[6]).intValue(), "HelpAttack", ((Number) p[7]).intValue(),
						"Score", ((Number) p[8]).intValue(), "FirstJoin", p[9], "TeamID", p[0].equals("h") ? m.home : m.guest));
		}
		o.put("playerList", players);
		o.put("homeTeamTechnic", teamTechnic(m.tech == null ? null : m.tech.get("h")));
		o.put("guestTeamTechnic", teamTechnic(m.tech == null ? null : m.tech.get("g")));
		return ok(o);
	}

	private static Map<String, Object> teamTechnic(int[] t)
	{
		String[] names = { "Shoot", "Shoot_Hit", "ThreeMin", "ThreeMin_Hit", "PunishBall", "PunishBall_Hit", "TotalMis", "Rob",
				"HelpAttack", "Cover", "Foul" };
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		for (int i = 0; i < names.length; i++)
			o.put(names[i], t == null ? 0 : t[i]);
		return o;
	}

	// ---------------------------------------------------------------- news and banners

	private Object actives(String position)
	{
		long now = System.currentTimeMillis();
		List<Object> list = new ArrayList<Object>();
		for (Banner b : data.banners)
		{
			long start = data.at(b.startDay, "00:00");
			long end = data.at(b.endDay, "23:59");
			if ((position == null || position.equals(b.position)) && start <= now && now <= end)
				list.add(obj("id", b.id, "position", b.position, "img", b.img, "start", format(start, "yyyy-MM-dd HH:mm:ss"),
						"end", format(end, "yyyy-MM-dd HH:mm:ss"), "style", b.style, "color", b.color, "t", b.t, "url", b.url));
		}
		return ok(list);
	}

	/**
	 * The news proxy: actions is a JSON object of named actions; each NewsList action gets its page
	 * of the news of one type (ftp), latest first, under the same name. l is the number of items
	 * after the page.
	 */
	private Object proxy(String actions)
	{
		if (actions == null)
			return fail("参数错误");
		Map<String, Object> model = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(actions).getAsJsonObject().entrySet())
		{
			JsonObject action = entry.getValue().getAsJsonObject();
			if (!action.has("action") || !action.get("action").getAsString().equals("NewsList") || !action.has("ftp"))
				return fail("接口不存在");
			int ftp = action.get("ftp").getAsInt();
			int pn = action.has("pn") ? action.get("pn").getAsInt() : 1;
			int ps = action.has("ps") ? action.get("ps").getAsInt() : 20;
			List<News> news = new ArrayList<News>();
			for (News n : data.news)
				if (n.ftp == ftp)
					news.add(n);
			news.sort((a, b) -> a.day != b.day ? b.day - a.day : a.time.equals(b.time) ? b.nid - a.nid : b.time.compareTo(a.time));
			List<Object> items = new ArrayList<Object>();
			for (int i = (pn - 1) * ps; i >= 0 && i < pn * ps && i < news.size(); i++)
			{
				News n = news.get(i);
				items.add(obj("nid", n.nid, "t", n.t, "ct", format(data.at(n.day, n.time), "yyyy-MM-dd HH:mm"), "ftp", n.ftp));
			}
			model.put(entry.getKey(), obj("pn", pn, "pages", (news.size() + ps - 1) / ps, "l", Math.max(news.size() - pn * ps, 0),
					"ftp", ftp, "newslists", items));
		}
		return ok(model);
	}

	private Answer newsPage(Map<String, String> p)
	{
		String nid = p.get("nid");
		for (News n : data.news)
			if (nid != null && nid.equals("" + n.nid))
				return new Answer(200, HTML, html(n.t, format(data.at(n.day, n.time), "yyyy-MM-dd HH:mm"), n.text, ""));
		return notFound();
	}

	private static String html(String title, String time, String text, String more)
	{
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
				+ escape(title) + "</h1>" + (time.length() > 0 ? "<p class=\"time\">" + escape(time) + "</p>" : "") + "<p>"
				+ escape(text) + "</p>" + more + "</body></html>";
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---------------------------------------------------------------- the football site

	private Match siteMatch(String siteId)
	{
		for (Match m : data.matches)
			if (m.site != null && m.site.id.equals(siteId))
				return m;
		return null;
	}

	/** The site's match list for three days from start (yyyy-MM-dd), with its own team names. */
	private Answer siteList(String start)
	{
		LocalDate from;
		try
		{
			from = LocalDate.parse(start);
		}
		catch (Exception e)
		{
			return notFound();
		}
		List<Object> list = new ArrayList<Object>();
		for (Match m : data.matches)
		{
			LocalDate on = LocalDate.parse(format(m.kickoff, "yyyy-MM-dd"));
			long days = ChronoUnit.DAYS.between(from, on);
			if (m.site == null || days < 0 || days > 2)
				continue;
			Team home = team(m.home), guest = team(m.guest);
			String status = data.finished(m) ? "Played" : data.started(m) ? "Playing" : "Fixture";
			list.add(obj("TVList", m.site.tv == null ? "" : m.site.tv, "competition_name", leagueName(m),
					"start_play", format(m.kickoff, "yyyy-MM-dd HH:mm:ss"), "match_id", m.site.id, "status", status,
					"team_A_name", home.site != null ? home.site : home.name, "team_B_name", guest.site != null ? guest.site : guest.name,
					"videoFlag", m.site.video != null, "webLivingFlag", m.site.live != null && !m.site.live.isEmpty()));
		}
		return json(obj("list", list));
	}

	private Answer siteDetail(String siteId)
	{
		Match m = siteMatch(siteId);
		if (m == null)
			return notFound();
		List<Object> living = new ArrayList<Object>();
		if (m.site.live != null)
			for (DataSet.Live l : m.site.live)
				living.add(obj("title", l.title, "url", l.url, "resource", l.resource,
						"before_start", System.currentTimeMillis() < m.kickoff));
		return json(obj("living", living));
	}

	/** The site's page of a match: its video, where it has one, as a link around a picture. */
	private Answer siteEvent(String siteId)
	{
		Match m = siteMatch(siteId);
		if (m == null)
			return notFound();
		String title = team(m.home).name + " vs " + team(m.guest).name;
		String video = m.site.video == null ? ""
				: "<div class=\"video-list\"><a class=\"video\" href=\"" + m.site.video.url + "\" title=\"" + escape(m.site.video.title)
						+ "\"><img src=\"" + m.site.video.img + "\"></a></div>";
		return new Answer(200, HTML, html(title, format(m.kickoff, "yyyy-MM-dd HH:mm"), leagueName(m), video));
	}
}
