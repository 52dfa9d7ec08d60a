// Stand-in for the billing sample helper's IabResult (store billing can't be had here).
package com.brilatra.poker.trivialdrivesample.util;

public class IabResult {
	private final int response;

	public IabResult(int response) {
		this.response = response;
	}

	public int getResponse() {
		return response;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}
