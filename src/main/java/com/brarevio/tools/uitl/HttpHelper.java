package com.brarevio.tools.uitl;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Requests of the app, through java.net.HttpURLConnection. Each returns the body, or "" when the
 * request fails, which the callers show as a network error.
 */
public class HttpHelper
{
	private static HttpHelper instance = null;

	public static synchronized HttpHelper getInstance(Context context)
	{
		if (instance == null)
			instance = new HttpHelper();
		return instance;
	}

	/**
	 * Form POST of params to url.
	 */
	public String Post(String url, Map<String, String> params)
	{
		StringBuilder body = new StringBuilder();
		try
		{
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
			return request(url, body.toString());
		}
		catch (Exception e)
		{
			Log.e("iws", "HttpHelper Post e:" + e);
			return "";
		}
	}

	public String GetHtml(String url)
	{
		return request(url, null);
	}

	public String doHttpsGet(String url)
	{
		return request(url, null);
	}

	private String request(String url, String form)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (form != null)
			{
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return "";
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
				bytes.write(buffer, 0, n);
			in.close();
			return bytes.toString("UTF-8");
		}
		catch (Exception e)
		{
			Log.e("iws", "HttpHelper request e:" + e);
			return "";
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}
}
