/*
 * Stand-in for the Burstly ad service's SDK, which is not served. checkForUpdate asks the server
 * given to initManager, at once on the calling thread, for lines "currency=total" (HTTP GET, the
 * app id as query parameter appId), and reports each currency whose total differs from its last
 * check (0 when never seen). Before initManager, or when the request or a line fails, it reports
 * didFailToUpdateBalance with an empty map and keeps the totals it had.
 */
package com.burstly.lib.currency;

import android.content.Context;

import com.burstly.lib.feature.currency.ICurrencyListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CurrencyManager
{
	private final List<ICurrencyListener> listeners = new ArrayList<ICurrencyListener>();
	private final Map<String, Integer> totals = new HashMap<String, Integer>();
	private String serverUrl;
	private String appId;

	public void initManager(Context context, String serverUrl, String appId)
	{
		this.serverUrl = serverUrl;
		this.appId = appId;
	}

	public void addCurrencyListener(ICurrencyListener listener)
	{
		listeners.add(listener);
	}

	public void removeCurrencyListener(ICurrencyListener listener)
	{
		listeners.remove(listener);
	}

	public void checkForUpdate()
	{
		Map<String, Integer> fetched;
		try
		{
			fetched = fetch();
		}
		catch (IOException | RuntimeException exception)
		{
			for (ICurrencyListener listener : new ArrayList<ICurrencyListener>(listeners))
			{
				listener.didFailToUpdateBalance(new HashMap<String, BalanceUpdateInfo>());
			}
			return;
		}
		Map<String, BalanceUpdateInfo> updates = new LinkedHashMap<String, BalanceUpdateInfo>();
		for (Map.Entry<String, Integer> total : fetched.entrySet())
		{
			Integer old = totals.put(total.getKey(), total.getValue());
			int oldTotal = old == null ? 0 : old;
			if (oldTotal != total.getValue())
			{
				updates.put(total.getKey(), new BalanceUpdateInfo(total.getKey(), oldTotal, total.getValue()));
			}
		}
		if (!updates.isEmpty())
		{
			for (ICurrencyListener listener : new ArrayList<ICurrencyListener>(listeners))
			{
				listener.didUpdateBalance(updates);
			}
		}
	}

	private Map<String, Integer> fetch() throws IOException
	{
		if (serverUrl == null)
		{
			throw new IOException("initManager was not called");
		}
		String query = (serverUrl.contains("?") ? "&" : "?") + "appId=" + URLEncoder.encode(appId, "UTF-8");
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + query).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)))
		{
			Map<String, Integer> fetched = new LinkedHashMap<String, Integer>();
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				int equals = line.indexOf('=');
				if (!line.trim().isEmpty())
				{
					fetched.put(line.substring(0, equals).trim(), Integer.parseInt(line.substring(equals + 1).trim()));
				}
			}
			return fetched;
		}
		finally
		{
			connection.disconnect();
		}
	}
}
