package com.google.android.gms.common.api;

/** Stand-in for a Play services API handle, such as Games.API, that a client is built with. */
public final class Api {
}
