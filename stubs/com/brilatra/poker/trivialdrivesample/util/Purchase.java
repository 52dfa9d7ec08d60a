// Stand-in for the billing sample helper's Purchase (store billing can't be had here).
package com.brilatra.poker.trivialdrivesample.util;

public class Purchase {
	private final String developerPayload;

	public Purchase(String developerPayload) {
		this.developerPayload = developerPayload;
	}

	public String getDeveloperPayload() {
		return developerPayload;
	}
}
