/*
 * Lets Gson turn a month/day/year string into a Calendar set to midnight of that day in the
 * default time zone. A string that cannot be parsed comes out as a JsonParseException.
 */
package com.dradatro.android.common.util.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads a Facebook date ("MM/dd/yyyy") into a Calendar.
 */
public class CalendarDeserializer implements JsonDeserializer<Calendar>
{
	@Override
	public Calendar deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException
	{
		try
		{
			final Calendar calendar = Calendar.getInstance();
			// A formatter is made for each call because SimpleDateFormat holds mutable parsing
			// state. Locale.US fixes the parsing rules whatever the device locale is.
			calendar.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(json.getAsString()));
			return calendar;
		}
		catch (ParseException e)
		{
			throw new JsonParseException(e);
		}
	}
}
