/*
 * Tracks pending action timeouts as a delta list, where each entry stores the ticks left after the
 * entry before it, so only the head needs to be counted down. isTimeToSend is called once per
 * tick. It returns true when the current countdown reaches zero, or, once that is at zero, when
 * the head entry expires. Times are measured in calls to isTimeToSend, not in clock time. Every
 * change to the list happens under a lock on the entries list.
 */
package com.mobile.monitoring.agent.core.internal;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class TimeoutTable
{
    private List<TimeoutEntry> entries;
    private long defaultTimeout;
    /**
     * A countdown that runs before the head entry is touched; 0 means none is running.
     */
    private long currentTimeout;

	public TimeoutTable() {
        entries = new ArrayList<TimeoutEntry>();
        // The tick length for a new action or a new current countdown; the byte constructor raises
        // it to 54.
        defaultTimeout = 9;
        currentTimeout = 0;
    }

	// variant with a longer default timeout
    public TimeoutTable(byte dummy) {
        this();
        defaultTimeout = 54;
    }

    // Adds an action entry; each entry keeps its timeout relative to the entry before it
    public final void addAction(String action) {
    	if (Config.debugEnabled) {
        	log("GmCO", "C01" + "add action event: " + action + " current timeout = " + currentTimeout);
    	}
        synchronized (entries) {
            // Entries count down only after currentTimeout reaches 0, so the new delta is reduced
            // by the ticks still left on it. E.g. with default 9, current 0 and deltas [4,3]: 9
            // becomes 5, then 2, and 2 is appended, giving absolute expiries 4, 7 and 9.
            long timeout = defaultTimeout - currentTimeout;
            for (int i = 0; i < entries.size(); ++i) {
                if (entries.get(i).timeout < timeout) {
                    timeout -= entries.get(i).timeout;
                }
                else {
                    // The new entry is placed before the first delta that is not smaller, and that
                    // entry's delta shrinks by the new one so its absolute expiry stays the same;
                    // e.g. inserting 2 before 5 turns 5 into 3, and an equal delta becomes 0.
                    entries.get(i).timeout -= timeout;
                    entries.add(i, new TimeoutEntry(this, action, timeout));
                	if (Config.debugEnabled) {
	                	log("GmCO", "C02" + "add action event: " + action + " added, table size = " + entries.size() + " element timeout = " + timeout);
	            	}
                    return;
                }
            }
            entries.add(new TimeoutEntry(this, action, timeout));
        	if (Config.debugEnabled) {
            	log("GmCO", "C03" + "add action event: " + action + " added, table size = " + entries.size() + " element timeout = " + timeout);
        	}
        }
    }

    // Starts the current timeout when no entries are pending
    public final void startTimeout() {
    	if (Config.debugEnabled) {
    		log("GmCO", "C10" + "add custom/named event current timeout = " + currentTimeout);
    	}
        synchronized (entries) {
            // With pending entries nothing changes, and with none, a countdown that is already
            // running is not restarted.
            if (entries.size() > 0) {
            	if (Config.debugEnabled) {
            		log("GmCO", "C11" + "table isn't empty");
            	}
            }
            else if (currentTimeout == 0) {
            	if (Config.debugEnabled) {
            		log("GmCO", "C12" + "initialize current timeout");
            	}
                currentTimeout = defaultTimeout;
            }
        }
    }

    // Removes an action and hands its remaining timeout on to the next entry
    public final void removeAction(String action) {
        if (Config.debugEnabled) {
        	log("GmCO", "C20" + "remove action event: " + action + " current timeout = " + currentTimeout);
        }
    	synchronized (entries) {
            for (int i = 0; i < entries.size(); ++i) {
                // Only the first entry with a matching name is removed.
                if (entries.get(i).action.equals(action)) {
                    if (i + 1 < entries.size()) {
                        entries.get(i + 1).timeout += entries.get(i).timeout;
                    }
                    else {
                        // When the last entry is removed and no countdown is running, its delta
                        // becomes the current countdown, so a send still happens at the time that
                        // action would have expired.
                        if (currentTimeout == 0) {
                            currentTimeout = entries.get(i).timeout;
                        }
                    }
                    entries.remove(i);           
                    if (Config.debugEnabled) {
                    	log("GmCO", "C21" + "remove action event: " + action + " removed; table size = " + entries.size() + " current timeout = " + currentTimeout);
                    }
                    return;
                }
            }
        }
        if (Config.debugEnabled) { 
        	log("GmCO", "C22" + "remove action event: " + action + " failed, not found");
        }
    }

    // Changes the default timeout and shortens the current timeout if it is longer
    public final void setDefaultTimeout(long timeout) {
        synchronized (entries) {
            if (timeout != defaultTimeout) {
                defaultTimeout = timeout;
                // E.g. current 9 and new default 5: current becomes 5 and the head gains 4, so
                // every entry keeps its absolute expiry.
                if (currentTimeout > timeout) {
                    if (entries.size() > 0) {
                        entries.get(0).timeout += currentTimeout - timeout;
                    }
                    currentTimeout = timeout;
                }
            }
        }
    }

    // Counts down one tick; returns true when a timeout has expired
    public final synchronized boolean isTimeToSend() {
        synchronized (entries) {
            if (Config.debugEnabled) {
                log("GmCO", "C30" + "isItTimeToSend called; current timeout = " + currentTimeout);
            }
            if (currentTimeout > 0) {
                // While the countdown runs, the entries are left alone. It returns true only on
                // the tick where the countdown reaches 0, e.g. 2 to 1 gives false and 1 to 0 gives
                // true.
                return --currentTimeout == 0;
            }
            if (Config.debugEnabled) {
            	log("GmCO", "C31" + "isItTimeToSend: cleanup table size = " +  entries.size());
            }
            // The head is counted down. Once it reaches 0 or below, it is removed along with any
            // following entries whose delta is 0, since they expire on the same tick, and a single
            // true covers all of them.
            if (entries.size() > 0 && --entries.get(0).timeout <= 0) {
                do {
                    entries.remove(0);
                } while (entries.size() > 0 && entries.get(0).timeout == 0);
                if (Config.debugEnabled) {
                	log("GmCO", "C32" + "TIMED OUT!");
                }
                return true;
            }
        }
        if (Config.debugEnabled) {
        	log("GmCO", "C33" + "no timeout");
        }
        return false;
    }
    
    // Drops all entries and resets the current timeout
    public final void clear() {
        synchronized (entries) {
            entries.clear();
            currentTimeout = 0;
        }
    }

    @Override
    public String toString() {
        // Writes the current countdown followed by each delta, e.g. "0;4;3;2;".
        String str = currentTimeout + ";";
        for (int i = 0; i < entries.size(); ++i) {
            str += entries.get(i).timeout + ";";
        }
        return str;
    }
    
	private static void log(String tag, String msg) {
		// %02d pads the thread id to at least two digits, and the id is inserted after the first
		// three characters. Every message must therefore have at least three characters, or
		// substring throws.
		String threadInfo = String.format(".%02d ", Thread.currentThread().getId());
		msg = msg.substring(0, 3) + threadInfo + msg.substring(3);
		Log.d(tag, msg);
	}
}
