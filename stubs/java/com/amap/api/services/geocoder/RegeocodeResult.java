// Stand-in for the AMap SDK (geocoding): result type of a reverse geocode; the app never asks for one, so GeocodeSearch never makes it.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
