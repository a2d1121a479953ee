/*
 * Holds a mutable retry count that starts at zero, with a plain getter and setter.
 */
package com.melvinix.securecore.bean;

public class PLong
{
    private int RetryTime= 0;

	public void setRetryTime(int intRetryTime)
	{
		this.RetryTime = intRetryTime;
	}

	public int getRetryTime()
	{
		return this.RetryTime;
	}
}
