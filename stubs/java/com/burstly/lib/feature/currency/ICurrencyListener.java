/*
 * Stand-in for the Burstly ad service's SDK, which is not served: what a currency check reports,
 * keyed by currency.
 */
package com.burstly.lib.feature.currency;

import com.burstly.lib.currency.BalanceUpdateInfo;

import java.util.Map;

public interface ICurrencyListener
{
	void didUpdateBalance(Map<String, BalanceUpdateInfo> updates);

	void didFailToUpdateBalance(Map<String, BalanceUpdateInfo> updates);
}
