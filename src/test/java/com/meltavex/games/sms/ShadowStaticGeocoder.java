package com.meltavex.games.sms;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Geocodes every location to the addresses a test sets, since LocationUtils makes its own
 * Geocoder.
 */
@Implements(Geocoder.class)
public class ShadowStaticGeocoder {

	public static List<Address> addresses = new ArrayList<Address>();

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return addresses;
	}
}
