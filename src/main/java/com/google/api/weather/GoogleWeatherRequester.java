/*
 * Fetches weather XML over HTTP for a city name or for GPS coordinates and parses it with a SAX
 * GoogleWeatherHandler into a WeatherSet. The synchronous methods build the query Url and share
 * request, which turns any failure into GoogleWeatherException. The async variants run the same
 * call on a new thread and report to the Callback.
 */
package com.google.api.weather;

import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class GoogleWeatherRequester {
	
	public interface Callback {
		public abstract void onSuccess(WeatherSet weatherSet);
		public abstract void onFailure(Throwable t);
	}
	
	/**
	 * Lets callers implement only onSuccess; failures are ignored.
	 */
	public abstract static class CallbackAdapter implements Callback {
		public abstract void onSuccess(WeatherSet weatherSet);
		public void onFailure(Throwable t) {
			//do nothing
		}
	}
	
	public static class GoogleWeatherException extends Exception {
	
		private static final long serialVersionUID = 474055890615656892L;
	
		public GoogleWeatherException() {
			super();
		}
	
		public GoogleWeatherException(String detailMessage, Throwable throwable) {
			super(detailMessage, throwable);
		}
	
		public GoogleWeatherException(String detailMessage) {
			super(detailMessage);
		}
	
		public GoogleWeatherException(Throwable throwable) {
			super(throwable);
		}
	
	}
	
	protected static final String GOOGLE_WEATHERBYGPS_BASEURL = "http://www.google.com/ig/api?weather=,,,";
	protected static final String GOOGLE_WEATHER_BASEURL = "http://www.google.com/ig/api?weather=";
	
	public static void requestForGPSCoordinatesAsync(final double latitude, final double longitude, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// onSuccess and onFailure run on the worker thread, not the caller's.
					callback.onSuccess(requestForGPSCoordinates(latitude, longitude));
				} catch (GoogleWeatherException e) {
					callback.onFailure(e);
				}
			}
		}).start();
	}
	
	public static WeatherSet requestForGPSCoordinates(double latitude, double longitude) throws GoogleWeatherException {
		
		
		// Coordinates are sent as integer micro-degrees, truncated toward zero: latitude 47.5
		// gives 47500000 and longitude -12.25 gives -12250000.
		String url = GOOGLE_WEATHERBYGPS_BASEURL + (int) (latitude * 1E6) + "," + (int) (longitude * 1E6);
			
		return request(url);
		
	}
	
	public static void requestForCityAsync(final String city, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					callback.onSuccess(requestForCity(city));
				} catch (GoogleWeatherException e) {
					callback.onFailure(e);
				}
			}
		}).start();
	}
	
	public static WeatherSet requestForCity(String city) throws GoogleWeatherException {
		// Only spaces are escaped, so "New York" becomes "New%20York"; other characters go into
		// the query unchanged.
		String url = GOOGLE_WEATHER_BASEURL + city.replace(" ", "%20");
		return request(url);
	}
	
	private static WeatherSet request(String urlString) throws GoogleWeatherException {
				
		try {
			URL url = new URL(urlString);
			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();	
			XMLReader xr = parser.getXMLReader();
			// keep external entities out of the parsed response where the parser allows it
			try {
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// feature not supported by this parser
			}
			GoogleWeatherHandler wh = new GoogleWeatherHandler();
			xr.setContentHandler(wh);	
			xr.parse(new InputSource(url.openStream()));
			
			return wh.getWeatherSet();
		}
		catch (Throwable t) {
			// Every error, from a malformed Url to a network or parse failure, surfaces as a
			// GoogleWeatherException with no message or cause.
			throw new GoogleWeatherException();
		}
	}
	
}
