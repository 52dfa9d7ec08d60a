// Stand-in for the ad offerwall SDK's callback type.
package com.tnkfactory.ad;

import android.content.Context;

public abstract class ServiceCallback {
	public abstract void onReturn(Context context, Object result);
}
