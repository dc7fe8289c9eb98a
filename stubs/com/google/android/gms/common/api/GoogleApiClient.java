package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Play services client: sign-in is not rebuilt, so connecting signs in at once.
 * It also stands in for the game server's settings: a short fixed list of achievement ids, each
 * mapped to whether it is unlocked, all locked when the client is built.
 */
public class GoogleApiClient {
	private static final String[] ACHIEVEMENT_IDS = { "achievement_1", "achievement_2", "achievement_3" };

	public final Map<String, Boolean> achievements = new LinkedHashMap<String, Boolean>();
	private final List<ConnectionCallbacks> callbacks;
	private boolean connected = false;

	private GoogleApiClient(List<ConnectionCallbacks> callbacks) {
		this.callbacks = callbacks;
		for (String id : ACHIEVEMENT_IDS) {
			achievements.put(id, false);
		}
	}

	public void connect() {
		connected = true;
		for (ConnectionCallbacks c : callbacks) {
			c.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public static final class Builder {
		private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks.add(listener);
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks);
		}
	}
}
