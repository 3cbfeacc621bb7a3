/*
 * Change event that may cover only a block of addresses. The three-argument constructor validates
 * and stores a range, while the source-only constructor leaves it null, so isPartial is false and
 * getRange returns null.
 */
package de.tum.in.bode.JMic.GUI;

abstract class MicPartialChangeEvent extends MicChangeEvent {
	private MicAddressRange range;
	
	public MicPartialChangeEvent(Object source, int startAddress, int length) {
		super(source);
		range = new MicAddressRange(startAddress, length);
	} // MicPartialChangeEvent(Object, int, int)
	
	
	public MicPartialChangeEvent(Object source) {
		super(source);
	} // MicPartialChangeEvent(Object)
	
	
	public boolean isPartial() {
		return range != null;
	} // isPartial()
	
	
	public MicAddressRange getRange() {
		return range;
	} // getRange()
	
} // MicPartialChangeEvent
