package de.tum.in.fipm.base.data;

import de.tum.in.fipm.base.data.game.GameDataException;

import java.util.HashMap;
import java.util.Vector;

/** This class stores which object was mapped to what soccer player when. 
 * <P>
 * We assume that a object and a code are unique throughout the whole record
 *
 */

public class PlayerMapping {

	////////////////////////////////////////////////////////////////////////////
	/** This class is used to store the information which object received which code and which time.
	 */
	
	public static class Exchange implements Cloneable {
		/**
		 * Object player carries the code from startTime inclusive to endTime exclusive.
		 */
		public Exchange (int player, int code, long startTime, long endTime) {
			this.player = player;
			this.code = code;
			this.startTime = startTime;
			this.endTime = endTime;		
		}
		public boolean isActive (long time) {
			// Half-open interval, so back-to-back exchanges never overlap: 0..100 and 100..200
			// both hold at neither 100 nor any other single time.
			if (time >= startTime && time < endTime) return true;
			else return false;
		}
		
		/**
		 * Only primitive fields are copied, so the shallow clone is a full copy.
		 */
		public Object clone() {
			try {
				Exchange result = (Exchange) super.clone();
				return result;
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
				return null;
			}
		}
		
		public int player;
		public int code;
		public long startTime;
		public long endTime;
	}

	////////////////////////////////////////////////////////////////////////////
	public PlayerMapping () {
		exchanges = new Vector<Exchange> ();
		m_team4Object = new HashMap<Integer, Integer> ();
		objectExchanges = new HashMap<Integer, Exchange[]>();
		codeExchanges = new HashMap<Integer, Exchange[]>();
	}
	
	////////////////////////////////////////////////////////////////////////////
	public PlayerMapping (Vector<Exchange> exchanges) {
		// Works on clones, so later changes to the caller's vector or its exchanges do not affect
		// this mapping.
		this.exchanges = cloneExchanges(exchanges);
		calcTeam4Object();
		calcExchangeMaps();
	}
	
	////////////////////////////////////////////////////////////////////////////
	private void calcExchangeMaps() {
		objectExchanges = new HashMap<Integer, Exchange[]>();
		codeExchanges = new HashMap<Integer, Exchange[]>();
		for (Exchange exchange : exchanges) {
			int player = exchange.player;
			int code = exchange.code;
			if (objectExchanges.containsKey(player)) {
				Exchange[] oldExch = objectExchanges.get(player);
				// Grows the array by one on every add, which is quadratic when an object has many
				// exchanges.
				Exchange[] newExch = new Exchange[oldExch.length+1];
				System.arraycopy(oldExch, 0, newExch, 0, oldExch.length);
				newExch[oldExch.length] = exchange;
				objectExchanges.put(player,newExch);
			} else {
				objectExchanges.put(player, new Exchange[] {exchange});
			}
			if (codeExchanges.containsKey(code)) {
				Exchange[] oldExch = codeExchanges.get(code);
				Exchange[] newExch = new Exchange[oldExch.length+1];
				System.arraycopy(oldExch, 0, newExch, 0, oldExch.length);
				newExch[oldExch.length] = exchange;
				codeExchanges.put(code,newExch);
			} else {
				codeExchanges.put(code, new Exchange[] {exchange});
			}
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	private void calcTeam4Object () {
		m_team4Object = new HashMap<Integer, Integer> ();
		for (Exchange exchange : exchanges) {
			int object = exchange.player;
			// Codes 0..10 give team 0, 11..21 team 1, and 22 and above give 2 or more; a negative
			// code gives a negative team, for example -1 gives -1.
			int team = (int) Math.floor(exchange.code/11.0);
			// When an object has several exchanges, the last one in the list decides its team.
			m_team4Object.put(object, team);
		}
	}
	
	////////////////////////////////////////////////////////////////////////////
	public static Vector<Exchange> cloneExchanges (Vector<Exchange> exchanges) {
		Vector<Exchange> result = new Vector<PlayerMapping.Exchange>();
		for (Exchange exchange : exchanges) {
			result.add((Exchange)exchange.clone());
		}
		return result;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public PlayerMapping (PlayerMapping pm) {
		exchanges = PlayerMapping.cloneExchanges(pm.exchanges); 
		// Team map is copied from the source instead of being recomputed; the result is the same,
		// since both are derived from the same exchanges.
		m_team4Object = new HashMap<Integer, Integer> (pm.m_team4Object);
		calcExchangeMaps();
	}
	
	////////////////////////////////////////////////////////////////////////////
	/** This method returns the ID of the team the object belengs to. 
	 * If the object is unknown, the value is -2; if its team is neither 0 nor 1, the value is -1. */
	public int getTeam4Object (int object) {
		Integer team = m_team4Object.get(object);
		if (team == null) return -2;
		if (team.intValue() > 1 || team.intValue() < 0) return -1;
		return team.intValue();
	}
	
	////////////////////////////////////////////////////////////////////////////
	public HashMap<Integer,Integer> getObjectToCode (int time) {
		HashMap<Integer,Integer> result = new HashMap<Integer,Integer>();
		for (Exchange exchange : exchanges) {
			if (exchange.isActive(time)) result.put(exchange.player, exchange.code);
		}
		return result;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public HashMap<Integer,Integer> getCodeToObject (int time) {
		HashMap<Integer,Integer> result = new HashMap<Integer,Integer>();
		for (Exchange exchange : exchanges) {
			if (exchange.isActive(time)) result.put(exchange.code, exchange.player);
		}
		return result;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public int getObject (long time, int code) throws GameDataException {
		// Uses the code index; the first exchange active at the given time wins.
		Exchange[] exch = codeExchanges.get(code);
		if (exch == null) {
			throw new GameDataException ("Object with code " + code + " not in context at " + time + "!");
		}
		for (Exchange exchange : exch) {
			if (exchange.isActive(time)) return exchange.player;
		}
		throw new GameDataException ("Object with code " + code + " not in context at " + time + "!");
	}
	
	////////////////////////////////////////////////////////////////////////////
	public int[] getObjectsForCode (int code) {
		Exchange[] exch = codeExchanges.get(code);
		if ( exch == null) return new int[0];
		Vector<Integer> resultV = new Vector<Integer>();
		for (Exchange exchange : exch) {
			if (!resultV.contains(exchange.player)) {
				resultV.add(exchange.player);
			}
		}
		int[] result = new int[resultV.size()];
		for (int i = 0 ; i < resultV.size() ; i++) {
			result[i] = resultV.get(i);
		}
		return result;
	}
	
	////////////////////////////////////////////////////////////////////////////
	/** Returns the code that the object has at time or Integer.MIN_VALUE if no code. */
	public int getCode (long time, int object) {
		Exchange[] exch = objectExchanges.get(object);
		if (exch == null) return Integer.MIN_VALUE;
		for (Exchange exchange : exch) {
			if (exchange.isActive(time)) return exchange.code;
		}
		return Integer.MIN_VALUE;
	}
	
	/** Returns the first code that the object gets */
	public int getCode (int object) {
		Exchange[] exch = objectExchanges.get(object);
		if (exch == null) return Integer.MIN_VALUE;
		for (Exchange exchange : exch) {
			if (exchange.player == object) return exchange.code;
		}
		return Integer.MIN_VALUE;
	}
	
	/** Returns the exchanges of which exactly one of start time and end time lies in the interval.
	 * <P> 
	 * A start time counts if it lies in (startTime, endTime], an end time if it lies in [startTime, endTime).
	 * 
	 * @param startTime start time of the interval
	 * @param endTime end time of the interval
	 * 
	 * @return a vector of the matching Exchanges
	 */
	public Vector<Exchange> getExchangesInInterval (int startTime, int endTime) {
		Vector<Exchange> result = new Vector<PlayerMapping.Exchange>();
		for (Exchange exchange : exchanges) {
			boolean startTimeIn = exchange.startTime <= endTime && exchange.startTime > startTime;
			boolean endTimeIn = exchange.endTime < endTime && exchange.endTime >= startTime;
			// An exchange counts only when exactly one of its two endpoints falls inside the
			// interval, so one lying completely inside it or spanning it is skipped.
			if (startTimeIn != endTimeIn) result.add(exchange);
		}
		return result;
	}
	
	public Vector<Exchange> getExchanges() {
		// Returns copies, so callers cannot change the mapping through them.
		return PlayerMapping.cloneExchanges(exchanges);
	}
	
	Vector<Exchange> exchanges;
	HashMap<Integer,Exchange[]> objectExchanges;
	HashMap<Integer,Exchange[]> codeExchanges;
	HashMap<Integer,Integer> m_team4Object; 
	
}
