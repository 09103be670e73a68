// Stand-in for the ad service's request (not served by any registry; an ad service is not rebuilt).
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public Builder setRequestAgent(String agent) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
