/*
 * Serializable holder for a list of WuGeYiPi items, exposed through one plain getter and setter.
 */
package com.belrero.zhbz.Model;

import java.io.Serializable;
import java.util.List;

public class FiveBatch implements Serializable
{
	private List<WuGeYiPi> fiveBatch;

	public List<WuGeYiPi> getFiveBatch() {
		return fiveBatch;
	}

	public void setFiveBatch(List<WuGeYiPi> fiveBatch) {
		this.fiveBatch = fiveBatch;
	}
}
