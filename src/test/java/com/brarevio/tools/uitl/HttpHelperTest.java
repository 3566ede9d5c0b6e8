/*
 * Calls HttpHelper against the briefing address and parses each answer with Gson into a
 * BaseDataModel of JcBetBriefingDataModel. A status of 0 marks a known match, and the home team
 * name shows that the answer belongs to the scheduleId sent. The first test posts form parameters;
 * the second sends an https GET with the id in the query.
 */
package com.brarevio.tools.uitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.brarevio.tools.model.BaseDataModel;
import com.brarevio.tools.model.JcBetBriefingDataModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubhost.Host;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest
{
	private HttpHelper http;

	@Before
	public void start() throws Exception
	{
		Host.prepare();
		http = HttpHelper.getInstance(RuntimeEnvironment.getApplication());
	}

	private static BaseDataModel<JcBetBriefingDataModel> briefing(String json)
	{
		// The anonymous TypeToken subclass keeps the generic argument, so model is parsed as
		// JcBetBriefingDataModel rather than as a raw map.
		return new Gson().fromJson(json, new TypeToken<BaseDataModel<JcBetBriefingDataModel>>() {}.getType());
	}

	@Test
	public void postSendsItsFormParameters()
	{
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("scheduleId", "1025");
		BaseDataModel<JcBetBriefingDataModel> known = briefing(http.Post(ApiAddressHelper.JcBriefingData(), param));
		assertEquals(0, known.status);
		assertEquals("阿森纳", known.model.HomeTeamName);

		param.put("scheduleId", "999999");
		assertNotEquals(0, briefing(http.Post(ApiAddressHelper.JcBriefingData(), param)).status);
	}

	@Test
	public void httpsGetGoesThroughTheTunnel()
	{
		// The id is appended with "&", so the address is expected to carry a query already; only
		// the scheme changes, to https.
		String url = ApiAddressHelper.JcBriefingData().replace("http://", "https://") + "&scheduleId=1039";
		assertEquals("巴塞罗那", briefing(http.doHttpsGet(url)).model.HomeTeamName);
	}
}
