/*
 * Holds a block of addresses as a start and a length, rejects a negative start or a length below
 * one, and derives the last address.
 */
package de.tum.in.bode.JMic.GUI;

class MicAddressRange {
	int start, len;
	
	public MicAddressRange(int start, int len) {
		if (start<0 || len<1)
			throw new IllegalArgumentException(getClass().getName()+
							": Illegal address range: "+
							Integer.toString(start)+":"+
							Integer.toString(len)+".");
		this.start = start;
		this.len   = len;
	} // MicAddressRange(int, int)
	
	
	public int getStart() {
		return start;
	} // getStart()
	
	
	public int getLength() {
		return len;
	} // getLength()
	
	
	public int getFirst() {
		return getStart();
	} // getFirst()
	
	
	public int getLast() {
		// The end is inclusive: start 10 with length 3 gives 12.
		return start+len-1;
	} // getLast()
	
} // MicAddressRange
