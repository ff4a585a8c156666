/*
 * Stand-in for the jutility library's CalendarUtility (the library cannot be had): calendar and
 * date-text conversions.
 */
package com.velvera.jutility.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class CalendarUtility {

	/** The same instant, time zone and fields as an XML calendar. */
	public static XMLGregorianCalendar calendarToXMLGregorianCalendar(Calendar calendar)
			throws DatatypeConfigurationException {
		GregorianCalendar gregorianCalendar = new GregorianCalendar(calendar.getTimeZone());
		gregorianCalendar.setTimeInMillis(calendar.getTimeInMillis());
		return DatatypeFactory.newInstance().newXMLGregorianCalendar(gregorianCalendar);
	}

	/** Rewrites a date from one SimpleDateFormat pattern into another; both read in the same zone. */
	public static String changeDateFormat(String date, String fromFormat, String toFormat) throws ParseException {
		SimpleDateFormat from = new SimpleDateFormat(fromFormat);
		from.setLenient(false);
		return new SimpleDateFormat(toFormat).format(from.parse(date));
	}
}
