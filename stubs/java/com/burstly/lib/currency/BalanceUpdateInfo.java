/*
 * Stand-in for the Burstly ad service's SDK, which is not served: one currency's change between
 * two checks.
 */
package com.burstly.lib.currency;

public class BalanceUpdateInfo
{
	private final String currency;
	private final int oldTotal;
	private final int newTotal;

	BalanceUpdateInfo(String currency, int oldTotal, int newTotal)
	{
		this.currency = currency;
		this.oldTotal = oldTotal;
		this.newTotal = newTotal;
	}

	public String getCurrency()
	{
		return currency;
	}

	public int getOldTotal()
	{
		return oldTotal;
	}

	public int getNewTotal()
	{
		return newTotal;
	}

	public int getChange()
	{
		return newTotal - oldTotal;
	}
}
