package com.google.android.gms.common.api;

/** Stand-in for the callback that receives a Play services call's result. */
public interface ResultCallback<R> {
	void onResult(R result);
}
