/*
 * Runs a mobile monitoring agent from static state. start2 loads settings and stored state, starts
 * the dispatch and sender threads, opens a session and schedules a ten-second timer, and stop
 * tears these down. addEvent turns simple, enter and leave calls into events and persists finished
 * ones through the event store, tagged with the current session. fetchAndSend reads stored rows,
 * batches neighbouring rows that share a prefix into one HTTP request and marks them in flight.
 * onSendResult takes each reply, applies any server state, deletes or retries the rows and
 * releases them; the UEM state and send timeout from the server are kept both in the settings
 * store and in static fields.
 */
package com.mobile.monitoring.agent.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.client.ResponseHandler;

final class AgentController {
	private static boolean sessionStarted = false;	// the current (or subsequent if it has not been started) session will create an Event with Session Info, 
													//    App Info and Device Info
	private static Long sessionStartMs;      // When the session started
	private static Timer timer;		// the recurring timer thread
	static String serverUrl = null;
	static Context appContext;
	static Thread sendThread;
	static SignalThread dispatchThread = null;
	static boolean running = false;
	
	/**
	 * Ids of rows whose request is outstanding; fetchAndSend adds them and onSendResult removes
	 * them, and both do so under this vector's own monitor.
	 */
	static Vector<Long> inFlightIds;
	private static EventStore eventStore;
	private static ParmStore settingsStore;
	/**
	 * Id of the most recent failed event and the tries left for it; a failure of any other id
	 * restarts the count at maxRetries.
	 */
	private static Long lastFailedId = (long) -1;
	private static int retryCount;
	private static int maxRetries = 3;	// max retry attempts allowed for each event before it is discarded
	static long lastSessionId = -1;
	/**
	 * Maps the first row id of a batched request to the ids of the further rows sent with it, so
	 * the reply for the first id can settle them all.
	 */
	static Map< Long, ArrayList<Long> > bufferedRows = new HashMap< Long, ArrayList<Long> >();
	/**
	 * Per-thread stacks of entered but not yet left actions, keyed by the kernel thread id from
	 * Process.myTid().
	 */
	private static Map<Integer, Stack<RumEvent> > actionStacks = new HashMap<Integer, Stack<RumEvent> >();
	static NetworkDeviceInfo session = null;
	private static ClientEnvironment deviceInfo = null;
	private static SessionTracker sessionTracker = null;
	/**
	 * Starts at 54, but once set from a server reply it holds the timeout in ten-second ticks;
	 * startNewSession multiplies it by 10 to get seconds.
	 */
	private static long sendTimeoutMinutes = 54;	// send event timeout
	static long maxIdleSeconds = 120;	// max. idle time
	private static AtomicLong actionIdSeq = new AtomicLong(0);
	static AtomicBoolean forceUemUpdate = new AtomicBoolean(false);	// force send empty event to update UEM state
	static AtomicBoolean flushRequested = new AtomicBoolean(false);	// send all pending events
	static AtomicBoolean uemActive = new AtomicBoolean(false);
	static AtomicBoolean uemUpdatePending = new AtomicBoolean(false);	// waiting for UEM activation state received from server event request
	private static AtomicInteger stateRetries = new AtomicInteger(3);	// max retry attempts allowed to get initial UEM activation state from server, before
																		// updating to UEM off state
	static TimeoutTable eventCounter = new TimeoutTable();
	
	// marks the send thread as running
	static boolean markRunning() {
		// Sets the flag that stop clears; returns true in every case.
		running = true;
		return true;
	}
	
	// sends the stored events to the server; consecutive rows with a matching prefix are sent in one request
	static void fetchAndSend() {
		if (Config.debugEnabled) {
			logDebug("GmARum", "A70fetchsend begin");
		}
		// Opens a separate EventStore instance rather than the shared eventStore field; it stays
		// open until the end of the method.
		EventStore store = new EventStore(appContext);
		store.open();
		Cursor cursor = store.fetchEvents();
		int idColumn = cursor.getColumnIndexOrThrow("Id");
		int sessColumn = cursor.getColumnIndexOrThrow("Sess");
		int obcvColumn = cursor.getColumnIndexOrThrow("Obcv");
		int oaColumn = cursor.getColumnIndexOrThrow("Oa");
		// Reset at the start of each pass; the loop below stops as soon as it reads true.
		Config.commError = false;
		long sessionId = -1;
		if (cursor != null && cursor.moveToFirst()) {
			boolean bMoreRows;
			do {
				long rowId = cursor.getLong(idColumn);
				String sObcv = cursor.getString(obcvColumn);
				String sOa = cursor.getString(oaColumn);
				String info;
				// With telemetryEnabled the request is a POST and the text goes unencoded;
				// otherwise it is a GET and the text is URL-encoded.
				if (Config.telemetryEnabled) {
					info = sObcv + sOa;
				}
				else {
					info = URLEncoder.encode(sObcv + sOa);
				}
				// The check and the add happen under the inFlightIds monitor so onSendResult
				// cannot release ids in between; a row already in flight is skipped.
				synchronized (inFlightIds) {
					if (!inFlightIds.contains(rowId)) {
						inFlightIds.add(Long.valueOf(rowId));
						if (Config.debugEnabled) logDebug("GmARum", "A71Processed id:" + rowId);
						// Looks ahead at the following rows to batch them into this request.
						if (cursor.moveToNext()) {
							boolean bSameBlock = true;
							ArrayList<Long> bufferedIds = new ArrayList<Long>();
							Long firstId = new Long(rowId);
							do {
								long rowId2 = cursor.getLong(idColumn);
								sessionId = cursor.getLong(sessColumn);
								String sObcv2 = cursor.getString(obcvColumn);
								String sOa2 = cursor.getString(oaColumn);
								if (Config.debugEnabled) logDebug("GmARum", "A72Oa BlkTest ... id:" + rowId + " id2:" + rowId2);
								boolean bMatch = false;
								// A following row joins the block when its Obcv equals this row's
								// Obcv or is a prefix of it: Obcv "abc" accepts "abc" and "ab" but
								// not "abcd".
								if (sObcv.equals(sObcv2)) {
									bMatch = true;
								}
								if (!bMatch && sObcv2.length() <= sObcv.length() && sObcv.startsWith(sObcv2)) {
									bMatch = true;
								}
								String encodedOa2;
								if (Config.telemetryEnabled) {
									encodedOa2 = sOa2;
								}
								else {
									encodedOa2 = URLEncoder.encode(sOa2);
								}
								// The combined text is capped at 1650 characters: with info at
								// 1600 and an encoded Oa of 60, the total of 1660 ends the block.
								if (info.length() + encodedOa2.length() > 1650) {
									bMatch = false;
								}
								if (bMatch) {
									// A matching row that is already in flight is left out but
									// does not end the block.
									if (!inFlightIds.contains(rowId2)) {
										if (Config.debugEnabled) logDebug("GmARum", "A73Oa BlkHit");
										inFlightIds.add(Long.valueOf(rowId2));
										bufferedIds.add(Long.valueOf(rowId2));
										sOa = sOa + sOa2;
										info = info + encodedOa2;
									}
									else if (Config.debugEnabled) {
										logDebug("GmARum", "A74Oa BlkMissAlreadyDispatched");
									}
								}
								else {
									if (Config.debugEnabled) logDebug("GmARum", "A75Oa BlkMiss sObcv.equals(sObcv2):" + sObcv.equals(sObcv2)
											+ " sObcv.startsWith(sObcv2):" + sObcv.startsWith(sObcv2)
											+ " (sObcv.length()+sOa.length() < MAX_HTTP_SEND_LEN):" + (sObcv.length() + sOa.length() < 1650));
									// Steps back so the outer loop's moveToNext lands on this
									// non-matching row again and sends it as the start of its own
									// block.
									cursor.moveToPrevious();
									bSameBlock = false;
								}
							} while (bSameBlock && cursor.moveToNext());
							// Only batches with extra rows are recorded, keyed by the first row id
							// that the response handler also carries.
							if (bufferedIds.size() > 0) {
								synchronized (bufferedRows) {
									bufferedRows.put(firstId, bufferedIds);
								}
							}
						}
						// The handler is tied to the first row id; onSendResult uses that id to
						// find the batched rows.
						ResponseHandler<String> handler = HttpSender.createResponseHandler(dispatchThread.getHandler(), rowId);
						if (Config.debugEnabled) logDebug("GmARum", "A76Sending data id: " + rowId);
						Map params = new HashMap();
						params.put("info", info);
						if (sessionId != lastSessionId) {
							lastSessionId = sessionId;
						}
						if (Config.debugEnabled) logDebug("GmARum", "A77 urlSfx: sObcv+sOa:" + sObcv + sOa);
						dispatchThread.getHandler();
						HttpSender request = new HttpSender(handler);
						if (Config.telemetryEnabled) {
							request.performPost("text/plain", serverUrl + "/dynaTraceMonitor", params, "");
						}
						else {
							request.performGet(serverUrl + "/dynaTraceMonitor?info=", params, "");
						}
					}
					else if (Config.debugEnabled) {
						logDebug("GmARum", "A78skip mvlDspIds.contains:" + rowId);
					}
				}
				// When the cursor is exhausted the query runs again to pick up rows added
				// meanwhile; rows still in flight are then skipped by the check above.
				bMoreRows = cursor.moveToNext();
				if (!bMoreRows) {
					cursor.close();
					cursor = store.fetchEvents();
					if (cursor == null) {
						bMoreRows = false;
					}
					else if (cursor.getCount() <= 0) {
						bMoreRows = false;
					}
					else {
						bMoreRows = cursor.moveToFirst();
						if (Config.debugEnabled) logDebug("GmARum", "A79New events to process");
					}
				}
				// A communication error, UEM being inactive or no usable network each end the
				// pass; unsent rows stay in the store for a later pass.
				if (Config.commError) {
					bMoreRows = false;
					logError("GmARum", "A80Comm error, exiting");
				}
				if (!uemActive.get()) {
					bMoreRows = false;
					logError("GmARum", "A81UEM not active, exiting");
				}
				if (!isNetworkAvailable()) {
					bMoreRows = false;
					logError("GmARum", "A82Unexpected loss of network, exiting");
				}
			} while (bMoreRows);
		}
		cursor.close();
		store.close();
		if (Config.debugEnabled) {
			logDebug("GmARum", "A83fetchsend end");
		}
	}
	
	// requests the current UEM activation state from the server unless a request is already pending
	static void forceUemStateUpdate() {
		if (Config.debugEnabled) {
			logDebug("GmARum", "A85forceUemStateUpdate begin");
		}
		// compareAndSet lets only one state request be outstanding; onSendResult clears the flag
		// when the reply for id -1 arrives.
		if (!uemUpdatePending.compareAndSet(false, true)) {
			logDebug("GmARum", "A85forceUemStateUpdate: there's an update pending, we do not force another one");
		}
		else {
			if (Config.debugEnabled) logDebug("GmARum", "A86Requesting UEM activation state update");
			// Id -1 marks the reply as a UEM state request rather than an event row.
			ResponseHandler<String> handler = HttpSender.createResponseHandler(dispatchThread.getHandler(), -1L);
			if (Config.debugEnabled) logDebug("GmARum", "A87Sending dynaTraceMonitor");
			Map params = new HashMap();
			params.put("status", "{o:c|b:" + session.getAppId() + "}");
			dispatchThread.getHandler();
			new HttpSender(handler).performGet(serverUrl + "/dynaTraceMonitor?status=", params, "");
		}
	}
	
	/**
	 * Applies the agent settings found in the shared preferences and keeps current values for
	 * missing or invalid entries; returns 0 in every case.
	 */
	static private int loadPreferences(SharedPreferences prefs)
	{
		String s = prefs.getString("CPWR_DiagMode", "");
    	if(s.length()>0){
    		// Only the first character of CPWR_DiagMode counts: "0" turns debug logging off, "1"
    		// turns it on, anything else is logged as invalid.
    		if( s.substring(0, 1).equalsIgnoreCase("0") ){
    			Config.debugEnabled = false;		    			
    		}
			else if( s.substring(0, 1).equalsIgnoreCase("1") ){
				Config.debugEnabled = true;
			}
			else{		    				
				logError("GmARum","A09CPWR_DiagMode:"+s+" invalid");
			    
			}		    		
			if(Config.debugEnabled)
	    		logDebug("GmARum","A10CPWR_DiagMode:"+s+" Global.DEBUG:"+Config.debugEnabled);	    			
    	}
    	
    	boolean b = prefs.getBoolean("CPWR_UseHttpPost", false);
		// CPWR_UseHttpPost can only switch POST on; false leaves the current setting unchanged.
		if(b==true){
			Config.telemetryEnabled = true;
			if(Config.debugEnabled) logDebug("GmARum","A11CPWR_UseHttpPost:"+b);
		}
    	
		s = prefs.getString("CPWR_CommMaxRetries", "");
		if(s.length()>0) {  
			try {
				int uIn = Integer.parseInt(s.trim());
				// Zero or negative counts keep the previous maxRetries; unparseable text is logged
				// together with the exception.
				if( uIn> 0 ){
					maxRetries = uIn;
				}
				if(Config.debugEnabled){
					logDebug("GmARum","A15CPWR_CommMaxRetries:"+maxRetries);
				}
			} 
			catch (NumberFormatException e){
				logError("GmARum","A16CPWR_CommMaxRetries:"+s);
				logException("GmARum","A17Results NumberFormatException:",e);					
			}
		}
		
		s = prefs.getString("CPWR_CommTimeout", "");
		if(s.length()>0) {  
			try {
				int uIn = Integer.parseInt(s.trim());
				if( uIn> 0 ){
					Config.timeoutSeconds = uIn;
				}
				if(Config.debugEnabled){
					logDebug("GmARum","A23CPWR_CommTimeout:"+Config.timeoutSeconds);
				}
			} 
			catch (NumberFormatException e){
				logError("GmARum","A24CPWR_CommTimeout:"+s);
				logException("GmARum","A25Results NumberFormatException:",e);					
			}
		}
		
		return 0;
	}
	
	/**
	 * Begins a new session: resets the start time and every thread's action stack, takes the next
	 * session id from the settings store and refreshes the session and device data; returns 0 in
	 * every case.
	 */
	private static int startNewSession() {
		if (Config.debugEnabled) {
			logDebug("GmARum", "A93NewSessionId");
		}

		sessionStartMs = System.currentTimeMillis();
		actionStacks.clear();
		// generate new session id
		synchronized (settingsStore) {
			settingsStore.open();
			long sId = settingsStore.incrementSessionId();
			settingsStore.close();
			session.setSessionTime(sId);
		}
		session.refresh(true);
		// update device data
		deviceInfo.collect();
		session.refresh(false);
		sessionTracker.start(sessionStartMs);
		
		// Makes the next persisted event carry the device information as well.
		sessionStarted = true;
		// clean up outdated events
		long time_cutoff = (System.currentTimeMillis() / 1000)
				- (sendTimeoutMinutes * 10);
		// The cutoff above is in seconds: with the default 54 the purge drops events older than
		// 540 seconds.
		int cnt = 0;
		synchronized (eventStore) {
			eventStore.open();
			cnt = eventStore.purgeEventsBefore(time_cutoff);
			eventStore.close();
		}
		eventCounter.clear();
		// If anything was purged the sender thread is woken with a flush request; notify must run
		// while holding sendThread's monitor.
		if (cnt != 0) {
			synchronized (sendThread) {
				flushRequested.set(true);
				sendThread.notify();
			}
		}
		return 0;
	}

	/**
	 * Parses a reply made of the expected prefix and a parenthesised, comma-separated list of
	 * version, UEM state and send timeout in seconds; returns true only when a UEM state of 0 or 1
	 * was applied. For example "(1,1,540)" passes version 1, turns UEM on and stores 54 ticks.
	 */
	private static boolean parseResponse(String resultsString)
	{
		boolean bUemStateReceived = false;

		if(!resultsString.startsWith("dynaTrace.c4")){
			if(Config.debugEnabled) logDebug("GmARum","A99got invalid  response; ignoring it: "+resultsString);
			return bUemStateReceived;
		}
		// nStart is 0 when there is no opening parenthesis; if the closing one is missing, the
		// whole reply is split as it stands.
		int nStart = resultsString.indexOf('(')+1;
		if(nStart > 0){
			int nEnd = resultsString.indexOf(')', nStart);
			if(nEnd > nStart){
				resultsString = (resultsString.substring( nStart, nEnd));
			}
		}

		if(nStart <= 0 || resultsString.length() == 0){
			if(Config.debugEnabled) logDebug("GmARum","A99got invalid  response; ignoring it: "+resultsString);
			return bUemStateReceived;
		}
		
		String[] serverStateVariables = resultsString.split(",");

		if(Config.debugEnabled) logDebug("GmARum","AA0Results parsed [].length:"+serverStateVariables.length+" "+Arrays.toString(serverStateVariables));

		long s = -1;

		// An empty version field is skipped; any other value, including an unparseable one left at
		// -1, must equal 1 or the remaining fields are ignored.
		if(serverStateVariables.length>0 && serverStateVariables[0].length()>0){	// Server Version
			s = -1;
			try {
				s = Long.valueOf(serverStateVariables[0].trim());
				if(Config.debugEnabled) logDebug("GmARum","AA1got Version info "+s);
			} 
			catch (NumberFormatException e){
				logException("GmARum","AA2Results NumberFormatException:",e);					
			}
			if(  s != 1 ){
				if(Config.debugEnabled) logDebug("GmARum","AA3got response with version number "+s+" but we need 1");
				return bUemStateReceived;
			}
		}
	
		if(serverStateVariables.length>1 && serverStateVariables[1].length()>0){	// UEM state
			s = -1;
			try {
				s = Long.valueOf(serverStateVariables[1].trim());
				if(Config.debugEnabled) logDebug("GmARum","AA1Results new UEM activation state value:"+s);
			} 
			catch (NumberFormatException e){
				logException("GmARum","AA2Results NumberFormatException:",e);					
			}
			// Values other than 0 or 1, including an unparseable field, leave the UEM state
			// unchanged.
			if(s==0 || s==1)
			{
				bUemStateReceived = true;
				updateUemState( s==1);
	
				if(Config.debugEnabled) logDebug("GmARum","AA3UEM turned "+ 
						(uemActive.get() ? "on, start" : "off, stop") + " processing events");
						
			}
			else{
				logError("GmARum","AA4Results of UEM activation state value out of range:"+s);
			}
		}	
	
		if(serverStateVariables.length>2 && serverStateVariables[2].length()>0){	// Send event timeout
			s = -1;
			try {
				// Rounds up to whole ticks: 540 seconds gives 54 and 541 gives 55.
				s = (Long.valueOf(serverStateVariables[2].trim()) +9) /10; // convert seconds to 10 second timer ticks
				if(Config.debugEnabled) logDebug("GmARum","AA5Results new send event timeout: "+s+" timer ticks");
			} catch (NumberFormatException e){
				logException("GmARum","AA6Results NumberFormatException: ",e);					
			}
			// A positive tick count is saved to the settings store and passed to eventCounter;
			// zero or negative values are only logged.
			if( s>0) {
				synchronized (settingsStore) {
					settingsStore.open();
					settingsStore.setEventTimeout(s);
					settingsStore.close();
				}
				sendTimeoutMinutes = s;
				eventCounter.setDefaultTimeout(sendTimeoutMinutes);
				if(Config.debugEnabled) logDebug("GmARum","AA7Send event timeout set to: "+sendTimeoutMinutes+" minutes");
			}
			else{
				logError("GmARum","AA8Results of send event timeout out of range:"+s);
			}
		}
		return bUemStateReceived;
	}
	
	/**
	 * Handles the outcome of one request: id -1 is a UEM state request, any other id is the first
	 * row of a sent batch. The reply is parsed only when the HTTP call succeeded.
	 */
	protected static void onSendResult(String resultsString, long lId, boolean bHttpPutOk) {
		if (Config.debugEnabled) {
			logDebug("GmARum", "A98Results: "+resultsString
							+" lId: "+lId+" bHttpPutOk: "+bHttpPutOk);
		}
		resultsString = resultsString.trim();
		boolean bUemStateReceived = false;
		if(bHttpPutOk){
			bUemStateReceived = parseResponse(resultsString);
		}
		if( lId == -1 ){	// id used for UEM state update requests
			uemUpdatePending.set(false);
			// A state reply without a usable state counts as a failure: with maxRetries 3 the
			// first two failures force another request, and the third switches UEM off and
			// restarts the count.
			if ( bHttpPutOk && bUemStateReceived) {
				stateRetries.set(maxRetries);
			} else {
				if (stateRetries.decrementAndGet() > 0 ) {
					forceUemUpdate.set(true);
				} else {
					updateUemState(false);
					stateRetries.set(maxRetries); 
				}
			}
			if(Config.debugEnabled) logDebug("GmARum","AB1UEM state update results HttpPutOk:"+bHttpPutOk
					+" uemStateUpdated:"+bUemStateReceived+" UEM state:"+ uemActive.get() + " mForceUemUpdate:"+forceUemUpdate.get() + " SendPgifRetry:"+stateRetries);
			return;
		}

		if(bHttpPutOk){
			removeEventData(lId);
		}
		else{
			logDebug("GmARum","AB2resultsString: "+resultsString+" Id:"+lId+" failed, retry on next cycle");
			
			// handle failure
			synchronized(lastFailedId) {
				
				// Consecutive failures of the same id count down from maxRetries; with 3, failures
				// two, three and four leave 2, 1 and 0, so the fourth deletes the rows. A failure
				// of another id restarts the count.
				if( lastFailedId == lId) {
					retryCount--;
					if( retryCount <= 0){
						// retry limit exceeded, delete
						logError("GmARum","AB3 Id:"+lId+" retry limit, delete session");
						synchronized (eventStore) {
							eventStore.open();
							eventStore.deleteEventsById(lId);
							eventStore.close();
						}
					}
					else{
						logDebug("GmARum","AB4 Id:"+lId+" retries left:"+retryCount);
					}
				}
				else {
					lastFailedId = lId;
					retryCount = maxRetries;
				}
			
			}
		}

		Long lId2 = new Long (lId);

		// Batched rows share the first row's outcome; all of them and the first id leave
		// inFlightIds, so failed ones are picked up again by the next fetchAndSend pass.
		synchronized(inFlightIds) {
			ArrayList<Long> bufferedIds = bufferedRows.get(lId2);
			if ( bufferedIds != null) {

				if (Config.debugEnabled)	logDebug("GmARum","AB5process buffered rows:"+bufferedIds);
				// process all buffered rows
				for (int i = 0; i < bufferedIds.size(); i++) {
					Long lId3 = bufferedIds.get(i);
					if (bHttpPutOk) {
						removeEventData(lId3);
					}
					else {
						logDebug("GmARum","AB6resultsString: "+resultsString+" id2: "+lId3+" failed, retry on next cycle");
					}
					inFlightIds.remove(lId3);
				}
				bufferedRows.remove(lId2);
			}
			else{
				if(Config.debugEnabled) logDebug("GmARum","AB7no buffered rows");
			}
			inFlightIds.remove(lId);
		}
	}
	
	/**
	 * Writes the new state to the settings store before setting the in-memory flag that
	 * fetchAndSend checks.
	 */
	private static void updateUemState(boolean activate){
		if(Config.debugEnabled) logDebug("GmARum","AB8updateUemState processing; new state ="+activate);
		synchronized (settingsStore) {
			settingsStore.open();
			settingsStore.setUemActive(activate);
			settingsStore.close();
		}
		uemActive.set(activate);
	}
	
	/**
	 * Stores the two text parts as a new row tagged with the current session time and returns the
	 * id createEvent gives.
	 */
	private static long persistEventData(String s1, String s2) {
		if (Config.debugEnabled) {
			logDebug("GmARum", "AB9persistEventData");
		}
		long lId = 0;
		synchronized (eventStore) {
			eventStore.open();
			lId = eventStore.createEvent(s1, s2, session.getSessionTime());
			eventStore.close();
		}
		return lId;
	}
	
	/**
	 * Deletes one row and returns whether the store reported success; a failure is only logged.
	 */
	private static boolean removeEventData(long lId) {
		if (Config.debugEnabled) {
			logDebug("GmARum", "AC0removeEventData: "+lId);
		}
		boolean bResult;
		synchronized(eventStore) {
			eventStore.open();
			bResult = eventStore.deleteEvent(lId);
			eventStore.close();
		}
		if (!bResult) {
			logError("GmARum","AC1removeEventData failed Id:"+lId);
		}
		return bResult;
	}
	
	/**
	 * Milliseconds since sessionStartMs; the Long is unboxed, so calling this before start2 sets
	 * it throws NullPointerException.
	 */
	static Long sessionDuration() {
		// Get the current session duration - time since Session start
		return (System.currentTimeMillis() - sessionStartMs);
	}
	
	/**
	 * Returns true as soon as one Wi-Fi network is connected or available, or one mobile network
	 * is so without roaming; other network types never count, and an empty list gives false.
	 */
	static boolean isNetworkAvailable() {
		ConnectivityManager connMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] nws = connMgr.getAllNetworkInfo();
		boolean bNetworkActive = false;
		for (NetworkInfo nw : nws) {
			boolean b = false;
			if (nw.getType() == ConnectivityManager.TYPE_WIFI) {
				b = (nw.isConnected() || nw.isAvailable());
			}
			else if (nw.getType() == ConnectivityManager.TYPE_MOBILE) {
				b = ((nw.isConnected() || nw.isAvailable()) && !nw.isRoaming());  // Make sure UEM is not active if Roaming
			}
			
			if (b == true) {
				bNetworkActive = true;
				break;
			}
		}

		return bNetworkActive;
	}
	
	/**
	 * Inserts the caller's thread id after the three-character message number: "A70fetchsend
	 * begin" from thread 7 logs as "A70.07 fetchsend begin". Messages shorter than three
	 * characters make substring throw.
	 */
	public static void logDebug(String tag, String msg) {
		String tName = String.format(".%02d ", Thread.currentThread().getId());	// thread id is inserted after the message number
		final int msgOffset=3;	// First "msgOffset" characters are the message number
		Log.d(tag, msg.substring(0, msgOffset)+tName+msg.substring(msgOffset));
	}
	
	/**
	 * Same format as logDebug, logged at error level with the exception's stack trace.
	 */
	public static void logException(String tag, String msg, Exception e) {
		String tName = String.format(".%02d ", Thread.currentThread().getId());	// thread id is inserted after the message number
		final int msgOffset=3;	// First "msgOffset" characters are the message number
		Log.e(tag, msg.substring(0, msgOffset)+tName+msg.substring(msgOffset), e);
	}

	/**
	 * Same format as logDebug, logged at error level.
	 */
	static void logError(String tag, String msg) {
		String tName = String.format(".%02d ", Thread.currentThread().getId());	// thread id is inserted after the message number
		final int msgOffset=3;	// First "msgOffset" characters are the message number
		Log.e(tag, msg.substring(0, msgOffset)+tName+msg.substring(msgOffset));
	}

	/**
	 * Builds an event for action 4 (simple), 5 (enter when nCustom is 1, otherwise leave) or 6
	 * (passing nCustom to newEventWithEnd) and persists it once finished. Returns -5 when a leave
	 * does not match the thread's innermost entered action, otherwise 0, even for an unknown
	 * action type.
	 */
	public static int addEvent(String title, int action, int nCustom) {
		if (Config.debugEnabled) {
			logDebug("GmARum", "AF0addInterval name="+title+" type="+action+" flagOrCustomValue="+nCustom);
		}
		// A null or empty title becomes "null" and longer titles are cut to 100 characters.
		if (title == null || title.length() == 0)
			title = "null";

		if (title.length() > 100)
			title = title.substring(0, 100);

		RumEvent uemEvent = null;
		
		if (action == 4) {
			uemEvent = RumEvent.newSimpleEvent(title, sessionDuration(), getCurrentActionId());
			eventCounter.startTimeout();
		}
		else if (action == 5) {
			int threadId = android.os.Process.myTid();
			// An entered action gets the next id from actionIdSeq and the current
			// getCurrentActionId value, then is pushed on this thread's stack.
			if (nCustom == 1) {
				uemEvent = RumEvent.newWaitEvent(title, sessionDuration(),
						actionIdSeq.incrementAndGet(), getCurrentActionId());
				Stack<RumEvent> actionStack;
				synchronized (actionStacks) {
					actionStack = actionStacks.get(threadId);
					if (actionStack == null) {
						actionStack = new Stack<RumEvent>();
						actionStacks.put(threadId, actionStack);
					}
				}
				actionStack.push(uemEvent);
				eventCounter.addAction(title);
			}
			else {  // leave action, must match the last entered action of this thread
				// A leave must name the action on top of this thread's stack; otherwise nothing is
				// popped and -5 is returned.
				synchronized (actionStacks) {
					Stack<RumEvent> actionStack = actionStacks.get(threadId);
					if (actionStack == null || actionStack.isEmpty()
							|| !actionStack.peek().getName().equals(title)) {
						if (actionStack == null || actionStack.isEmpty()) {
							logError("GmARum","AF2leaveAction called for \""
									+ title + "\" but there was no enterAction call for it");
						}
						else {
							logError("GmARum","AF3leaveAction called for \""
									+ title + "\" but \""
									+ actionStack.peek().getName()
									+ "\" expected");
						}
						return -5;
					}
					uemEvent = actionStack.pop();
				}
				uemEvent.setCurrentTime(sessionDuration());
			}
		}
		else if (action == 6) {
			uemEvent = RumEvent.newEventWithEnd(title, sessionDuration(), nCustom, getCurrentActionId());
			eventCounter.startTimeout();
		}
		else {
			logDebug("GmARum","AF4 addEvent invalid type:"+action);
		}
		
		// Only finished events are stored; the first one after startNewSession also carries
		// deviceInfo, and then sessionStarted is cleared.
		if (uemEvent != null && uemEvent.isFinished()) {
			String seStr = uemEvent.toString();

			session.refresh(false);
			session.refresh(false);
			sessionTracker.start(sessionStartMs);

			if(sessionStarted) {
				persistEventData(session.toString() + deviceInfo.toString() + sessionTracker.toString(), seStr);
				sessionStarted = false;
			}
			else {
				persistEventData(session.toString()	+ sessionTracker.toString(), seStr);
			}

			// removeAction runs only for a leave with nCustom 2, after the event has been stored.
			if( action == 5 && nCustom == 2) {
				eventCounter.removeAction(title);
			}
		}

		return 0;
	}

	public static boolean isUemActive() {
		return uemActive.get();
	}
		
	/**
	 * Initialises the agent and returns 0, or -5 when the application id or server URL is null or
	 * empty. Order matters: stores and preferences first, then the stored UEM state and timeout,
	 * then the session objects, the threads, and finally the first session and the timer.
	 */
	public static int start2(Context context, String applicationID, String serverURL){
		if(Config.debugEnabled){
			logDebug("GmARum","A00MobileAgent version "+AgentVersion.getMajor()+"."+AgentVersion.getMinor());
		}
		if(applicationID==null || applicationID.length() == 0 ){
			logDebug("GmARum","A01application id is invalid");
			return -5;	
	    }
	    if(serverURL==null || serverURL.length() == 0 ){
	    	logDebug("GmARum","A02server name is invalid");
	    	return -5;
	    }
	    
	    // The scheme alone decides https: any URL starting with "https" counts.
	    Config.httpsEnabled = serverURL.startsWith("https");
	    
	    if(Config.debugEnabled) logDebug("GmARum","A00using "+(Config.httpsEnabled ? "https" : "http")+" communication");
	    
	    Config.allowAnyCertificate = false;

	    Config.keyStore = null;
	    
		sessionStartMs = System.currentTimeMillis();
		serverUrl = serverURL;
		appContext = context;
		settingsStore = new ParmStore(appContext);
		eventStore = new EventStore(appContext);
		inFlightIds = new Vector<Long>();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		if( prefs != null )
    	{
    		if(Config.debugEnabled) logDebug("GmARum","A03DefaultSharedPreferences processing");
    		loadPreferences(prefs);
    	}
		
		synchronized (settingsStore) {
			settingsStore.open();
			Boolean uemActiveState = settingsStore.fetchUemBlocked();
			// With no stored state, UEM starts off and a state request is forced; otherwise the
			// stored value is used.
			if(uemActiveState == null) {
				uemActive.set(false);
				forceUemUpdate.set(true);	// force first Event to confirm UEM state value
				settingsStore.createParm();
			} else { 
				uemActive.set(uemActiveState);
			}
			Long sendTimeoutFromStore = settingsStore.fetchEventTimeout();
			if (sendTimeoutFromStore == null) {
				sendTimeoutMinutes = 54;
				settingsStore.setEventTimeout(sendTimeoutMinutes);
			} else {
				sendTimeoutMinutes = sendTimeoutFromStore;
			}
			settingsStore.close();
		}
	    
    	// The first call runs with session null and reads or creates the visitor id; the second
    	// call, after session is set, returns session.getStartTimestamp() instead.
    	session = new NetworkDeviceInfo(appContext, getOrCreateInstanceId());
		deviceInfo = new ClientEnvironment(appContext, Long.toString(getOrCreateInstanceId()));
		sessionTracker = new SessionTracker(appContext);
		
		if (applicationID != null) {
			// Application ids longer than 400 characters are cut to 400.
			if (applicationID.length() > 400) {
				session.setAppId(applicationID.substring(0, 400));
			} else {
				session.setAppId(applicationID);
			}
		}
		
		eventCounter.setDefaultTimeout(sendTimeoutMinutes);
		// A state request is forced on every start, with a fresh retry budget.
		forceUemUpdate.set(true);
		uemUpdatePending.set(false);
		stateRetries.set(maxRetries);
		dispatchThread = new SignalThread(context);
		dispatchThread.start();
		sendThread = new EventSenderThread();
		sendThread.start();
		
		startNewSession();
		// The timer fires at once and then every 10 seconds; it is created only when none exists,
		// so a repeated start2 adds no second timer.
		if( timer == null ) {
			 timer = new Timer();
	         // Schedule the Timer to wake up every 10 seconds 
	         timer.schedule(new SessionTimerTask(), 0, 10000);
		}
	    return 0;
	}
	
	/**
	 * Stops the timer, asks the sender thread to flush and finish, waits for it up to 5000 ms,
	 * then shuts down the dispatch thread. Returns -9902 if the sender thread is still alive after
	 * the wait, otherwise 0.
	 */
	public static synchronized int stop() {
		if (Config.debugEnabled) {
			logDebug("GmARum","A64GMApiStop alloted time:5000ms");
		}
	    long beginStop = System.currentTimeMillis();
	    int iReturn = 0;
	    
		if( timer != null) {
			timer.cancel();
			timer.purge();
		}
		timer = null;
		eventCounter.clear();
		
		// The flags are set and notify called while holding sendThread's monitor, which notify
		// requires.
		synchronized(sendThread) {
			flushRequested.set(true);
			AgentController.running = false;
			sendThread.notify();
		}
					
		// The wait is skipped while a UEM state request is pending.
		if (!uemUpdatePending.get() && 5000L >= 100L) {
			// let send thread complete message transmission not later than specified alloted time
			if(sendThread != null && sendThread.isAlive())
			{
				try {
					sendThread.join( 5000L );
					if (Config.debugEnabled) {
						logDebug("GmARum","A66hasMessages:"+dispatchThread.getHandler().hasMessages(0));	// check for undelivered messages
					}
				}
				catch (InterruptedException e)
				{
					logException("GmARum","A67Thread to send final events Interrupted, alloted time:5000ms", e);		
				}
				if(sendThread.isAlive()) {
					logError("GmARum","A68Thread to send final events didn't complete in alloted time:5000ms");
					iReturn = -9902;
				}
			}
		} else {
			if (Config.debugEnabled) {
				logDebug("GmARum", "A66UEM state update pending or limited time, skip events flush");
				
			}
		}
		
		dispatchThread.shutdown();
		
		// waitTime is used only for the log line below.
		long waitTime = 5000L - (System.currentTimeMillis()-beginStop);
		if (Config.debugEnabled) {
			logDebug("GmARum","A69GMApiStop processing took:"+(5000L-waitTime)+"ms");
		}
		
	    return iReturn;	
	}
	
	/**
	 * Returns the session's application id as set in start2; session must already exist.
	 */
	public static String getSessionId() {
		return session.getAppId();
	}

	/**
	 * Returns getDuration() of the event on top of the calling thread's action stack, or 0 when
	 * that thread has no entered action.
	 */
	public static long getCurrentActionId() {
		int tid = android.os.Process.myTid();
		long aId = 0;
		synchronized (actionStacks) {
			Stack<RumEvent> actionStack = actionStacks.get(tid);
			if (actionStack != null && !actionStack.isEmpty()) {
				RumEvent uemEvent = actionStack.peek();
				aId = uemEvent.getDuration();
			}
		}
		return aId;
	}
	
	/**
	 * Returns the session time that startNewSession set from the incremented session id.
	 */
	public static long getSessionNumber() {
		return session.getSessionTime();
	}
	
	/**
	 * Once session exists this returns its start timestamp. Before that it reads the visitor id
	 * from the settings store and, when the store holds 0, builds one from three random values
	 * below 65536 shifted left by 0, 8 and 16 bits and saves it.
	 */
	public static long getOrCreateInstanceId() {
		if (session != null) {
			return session.getStartTimestamp();
		}
		long iId;
		synchronized (settingsStore) {
			settingsStore.open();
			iId = settingsStore.fetchVisitorId();
			if (iId == 0) {	// not in pref store
				iId = 0;
				for (int i=0; i< 3; i++) {	// generate random instance id
					Double d = 65536*Double.valueOf(Math.random());
					iId += (d.longValue() << i*8);
				}
				settingsStore.setVisitorId(iId);
			}
			settingsStore.close();
		}
		return iId;
	}
	
	/**
	 * Ignored until start2 creates the session; then the id and value go to
	 * session.updateSignalStrength.
	 */
	public static void setSessionProperty(int propertyId, String value) {
		if (session == null) {
			return;
		}
		session.updateSignalStrength(propertyId, value);
	}
}
