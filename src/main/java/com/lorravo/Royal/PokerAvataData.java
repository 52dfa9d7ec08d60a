/*
 * Holds one avatar string in a serializable bean with a plain getter and setter.
 */
package com.lorravo.Royal;

import java.io.Serializable;

public class PokerAvataData implements Serializable{
	private String avata;
	public void setAvata(String avata)
	{
		this.avata = avata;
	}
	public String getAvata()
	{
		return avata;
	}
}
