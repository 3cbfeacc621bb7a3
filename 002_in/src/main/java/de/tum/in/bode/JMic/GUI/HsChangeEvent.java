/*
 * Event announcing main-memory changes, either for a start address and length or without a range.
 */
package de.tum.in.bode.JMic.GUI;

class HsChangeEvent extends MicPartialChangeEvent {

  public HsChangeEvent(Object source, int startAddress, int length) {
    super(source, startAddress, length);
  }

  public HsChangeEvent(Object source) {
    super(source);
  }
}
