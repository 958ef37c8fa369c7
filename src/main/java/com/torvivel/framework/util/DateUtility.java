/*
 * Static helpers that reformat date strings between SimpleDateFormat patterns, shift the current
 * time by whole days, measure the gap between two dates in days, hours, minutes or seconds, and
 * count completed years between two calendars. The formatting and difference methods catch any
 * failure, log it through CustomLogHandler and rethrow it wrapped in CustomException. The
 * day-shift and year methods do no wrapping. Each call builds its own SimpleDateFormat, and the
 * methods share no state beyond the TAG prefix on error messages.
 */
package com.torvivel.framework.util;

import android.content.Context;

import com.torvivel.framework.exception.CustomException;
import com.torvivel.framework.log.CustomLogHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtility 
{
	/**
	 * Class simple name, put at the front of every CustomException message built here.
	 */
	private static final String TAG = DateUtility.class.getSimpleName();

	/**************************************************************************************************************************************
     * <p/><b>Description: </b> <i> This method accepts a date string of current format & converts it into required format date</i>
     * Eg: p_date- "2010-01-01" & p_requiredFormat- "dd.MM.yyyy" returns "01.01.2010"
     * @param p_context
     * @param p_date
     * @param p_currentFormat
     * @param p_requiredFormat
     * @return
	 * @throws CustomException 
     */
    public static String formatDate(Context p_context, String p_date, String p_currentFormat, String p_requiredFormat) throws CustomException
    {
    	try
    	{
    		SimpleDateFormat m_requiredFormat = new SimpleDateFormat(p_requiredFormat);
    		SimpleDateFormat m_currentFormat = new SimpleDateFormat(p_currentFormat);
    		
    		// The string is parsed with the current pattern, then re-emitted with the required
    		// one. If the text does not match the pattern, a ParseException is thrown and reported
    		// below as a format mismatch.
    		Date m_date = m_currentFormat.parse(p_date);
    		
    		return m_requiredFormat.format(m_date);
    	}
		catch(ParseException e)
		{
			// This ParseException branch has to come before the Throwable branch so that a
			// mismatch gets its own message.
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Date format mismatch in formatDate() of DateUtility" + e.getMessage(), 0, e);
		}
    	catch(Throwable e)
    	{
    		// This catches everything else, such as an invalid pattern (IllegalArgumentException
    		// from the SimpleDateFormat constructor) or a null argument.
    		CustomLogHandler.printErrorlog(e);
    		throw new CustomException(TAG+" Error in formatDate() of DateUtility" + e.getMessage(), 0, e);
    	}	
    }
    
    public static String formatDate(Date p_date, String p_requiredFormat) throws CustomException 
    {
    	try
    	{
    		SimpleDateFormat m_requiredFormat = new SimpleDateFormat(p_requiredFormat);
    		// Formatting uses the default locale and time zone of the device.
    		return m_requiredFormat.format(p_date);
    	}
    	catch(Throwable e)
		{
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG+" Error in formatDate(Date p_date, String p_requiredFormat) of DateUtility" + e.getMessage(), 0, e);
		}
    }
    
    public static String formatDate(long p_date, String p_requiredFormat) throws CustomException 
	{
		try 
		{
			SimpleDateFormat m_requiredFormat = new SimpleDateFormat(p_requiredFormat);
			
			// The long is treated as epoch milliseconds, since DateFormat.format(Object) accepts a
			// Number. For example, 0 formats as the epoch instant in the default time zone.
			return m_requiredFormat.format(p_date);
		} 
		catch (Throwable e) 
		{
			CustomLogHandler.printErrorlog(e);
			throw new CustomException(TAG + " Error in formatDate(long p_date, String p_requiredFormat) of DateUtility"+e.getMessage(), 0, e);
		}
	}
    
    /**************************************************************************************************************************************
     * <p/><b>Description: </b> <i> Returns the date the given number of days before now.</i>
     * @param p_days number of days back date from today
     * @return
     */
    public static Date getDateBeforeDays(int p_days)
    {
    	// The long literals force the product into long arithmetic. Without them, 30 days would be
    	// 2,592,000,000 ms, which overflows int. Days are fixed 24-hour spans, not calendar days.
    	// A negative p_days moves forward in time.
    	long m_backDateMS = System.currentTimeMillis()-(p_days*24L*60L*60L*1000L);
    	Date m_backDate = new Date();
    	m_backDate.setTime(m_backDateMS);
    	return m_backDate;
    }
    
    /**************************************************************************************************************************************
     * <p/><b>Description: </b> <i> Returns the date the given number of days after now.</i>
     * @param p_days number of days forward date from today
     * @return
     */
    public static Date getDateAfterDays(int p_days)
    {
    	// This mirrors getDateBeforeDays, adding the same long millisecond span instead of
    	// subtracting it.
    	long m_forwardDateMS = System.currentTimeMillis()+(p_days*24L*60L*60L*1000L);
    	Date m_forwardDate = new Date();
    	m_forwardDate.setTime(m_forwardDateMS);
    	return m_forwardDate;
    }
    
    /**************************************************************************************************************************************
     * <p/><b>Description: </b> <i> Gets the number of remaining days.</i>
     * @param p_toDate
     * @param p_fromDate
     * @return
     */
    public static int getRemainingDays(Date p_toDate, Date p_fromDate) throws CustomException 
    {
    	int m_remainingDays;
    	long m_diffMS;
    	
    	try 
		{
			// Integer division truncates, so only whole days count. For example, a gap of
			// 90,000,000 ms (25 h) gives 1. A null date throws NullPointerException, which is
			// wrapped below.
			m_diffMS = (p_toDate.getTime() - p_fromDate.getTime()) / (24 * 60 * 60 * 1000);
			m_remainingDays = (int) m_diffMS;
			// A result of zero or less is clamped to 0, so a target date already in the past
			// reports 0 remaining.
			m_remainingDays = (m_remainingDays<=0) ? 0 : m_remainingDays; 
		} 
		catch (Throwable t) 
		{
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " Error in getRemainingDays(Date p_toDate,Date p_fromDate)" + " of DateUtility", t);
		}
		
		return m_remainingDays;
    }
    
    /**************************************************************************************************************************************
     * <p/><b>Description: </b> <i>
     * Gets the number of remaining hours.</i>
     * @param p_toDate
     * @param p_fromDate
     * @return
     */
    public static int getRemainingHours(Date p_toDate, Date p_fromDate) throws CustomException 
	{
		int m_remainingHrs;
		long m_diffMS;
		
		try 
		{
			// Whole hours, truncated. For example, 5,400,000 ms (90 min) gives 1. A negative
			// result is clamped to 0 on the next lines.
			m_diffMS = (p_toDate.getTime() - p_fromDate.getTime()) / (60 * 60 * 1000);
			m_remainingHrs = (int) m_diffMS;
			m_remainingHrs = (m_remainingHrs <= 0) ? 0 : m_remainingHrs; 
		} 
		catch (Throwable t) 
		{
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " Error in etRemainingHours(Date p_toDate, Date p_fromDate)" + " of DateUtility", t);
		}
		
		return m_remainingHrs;
	}
    
    /**************************************************************************************************************************************
     * <p/><b>Description: </b> <i>
     * Gets the number of remaining minutes.</i>
     * @param p_toDate
     * @param p_fromDate
     * @return
     */
    public static int getRemainingMinutes(Date p_toDate, Date p_fromDate) throws CustomException 
	{
		int m_remainingMins;
		long m_diffMS;
		
		try 
		{
			// Whole minutes, truncated. For example, 150,000 ms gives 2. A past target is clamped
			// to 0.
			m_diffMS = (p_toDate.getTime() - p_fromDate.getTime()) / (60 * 1000);
			m_remainingMins = (int) m_diffMS;
			m_remainingMins = (m_remainingMins <= 0) ? 0 : m_remainingMins; 
		} 
		catch (Throwable t) 
		{
			CustomLogHandler.printErrorlog(t);
			throw new CustomException(TAG + " Error in getRemainingMinutes(Date p_toDate, Date p_fromDate)" + " of DateUtility", t);
		}
		
		return m_remainingMins;
	}
    
    /**************************************************************************************************************************************
     * <p/><b>Description: </b> <i>
     * Gets the number of remaining seconds.</i>
     * @param p_toDate
     * @param p_fromDate
     * @return
     * @throws CustomException 
     */
    public static int getRemainingSeconds(Date p_toDate, Date p_fromDate) throws CustomException 
    {
        int m_remainingSec;
        long m_diffMS;
        
        try 
        {
            // Whole seconds, truncated. For example, 2,500 ms gives 2. A past target is clamped to
            // 0.
            m_diffMS = (p_toDate.getTime() - p_fromDate.getTime()) / 1000;
            m_remainingSec = (int) m_diffMS;
            m_remainingSec = (m_remainingSec <= 0) ? 0 : m_remainingSec; 
        } 
        catch (Throwable t) 
        {
        	CustomLogHandler.printErrorlog(t);
            throw new CustomException(TAG + " Error in getRemainingSeconds(Date p_toDate, Date p_fromDate)" + " of DateUtility", t);
        }
        
        return m_remainingSec;
    }
    
    /**************************************************************************************************************************************
     * <p/><b>Description: </b> <i>
     * Gets the difference of two dates.</i>
     * @param p_toDate
     * @param p_fromDate
     * @return
     * @throws CustomException
     */
    public static String getDateDifference(Date p_toDate, Date p_fromDate) throws CustomException 
    {
        int m_days, m_hour, m_min, m_zero = 0;
        long m_diff;
        StringBuffer m_stringBuff;
        
        try 
        {
            // The span is split into total days, the hours left within the last day, and the
            // minutes left within the last hour. Seconds are dropped.
            m_diff = p_toDate.getTime() - p_fromDate.getTime();
            m_days = (int) (m_diff / (1000 * 60 * 60 * 24));
            // Taking % 24 keeps only the hours past whole days. For example, 90,060,000 ms gives
            // days 1, hours 25 % 24 = 1 and minutes 1501 % 60 = 1, which builds "1 day 1 hr 1 min
            // ".
            m_hour = (int) ((m_diff / (1000 * 60 * 60)) % 24);
            m_min = (int) ((m_diff / (1000 * 60)) % 60);

            m_stringBuff = new StringBuffer();
            // A negative part, which occurs when p_toDate is before p_fromDate because % keeps the
            // sign of the dividend, is printed as 0. The plural unit is used only above 1, so both
            // 0 and 1 take the singular form.
            m_stringBuff.append(( m_days > 0 ) ? m_days : m_zero );
            if ( m_days > 1 )
            {
                m_stringBuff.append(" days ");
            }
            else
            {
                m_stringBuff.append(" day ");
            }
            m_stringBuff.append(( m_hour > 0 ) ? m_hour : m_zero );
            if ( m_hour > 1 )
            {
                m_stringBuff.append(" hrs ");
            }
            else
            {
                m_stringBuff.append(" hr ");
            }
            m_stringBuff.append(( m_min > 0 ) ? m_min : m_zero );
            if ( m_min > 1 )
            {
                m_stringBuff.append(" mins ");
            }
            else
            {
                m_stringBuff.append(" min ");
            }
        } 
        catch (Throwable t) 
        {
            CustomLogHandler.printErrorlog(t);
            throw new CustomException(TAG + " Error in getDateDifference(Date p_toDate, Date p_fromDate)" + " of DateUtility", t);
        }
        
        return m_stringBuff.toString();
    }

    /**************************************************************************************************************************************
     * <p/><b>Description: </b> <i>
     * Gets the difference year formatted.</i>
     * @param p_selectedDate
     * @param p_currentDate
     * @return
     */
    public static int getYear( Calendar p_selectedDate, Calendar p_currentDate ) 
    {
        // The count starts at the year difference minus one, then adds one back only if the
        // current month and day have reached the selected month and day. For example, 24 years
        // apart, with the selected day being the 15th and the current day the 14th of the same
        // month, gives 23; on the 15th it gives 24. A selected date after the current one gives a
        // negative value.
        int m_year = p_currentDate.get( Calendar.YEAR ) - p_selectedDate.get( Calendar.YEAR ) - 1;
        if ( p_currentDate.get( Calendar.MONTH ) > p_selectedDate.get( Calendar.MONTH ) || ( p_currentDate.get( Calendar.MONTH ) == p_selectedDate.get( Calendar.MONTH ) && p_currentDate.get( Calendar.DAY_OF_MONTH ) >= p_selectedDate.get( Calendar.DAY_OF_MONTH ) ) )
        {
            m_year++;
        }
        return m_year;
    }
}
