package de.tum.in.bode.JMic.GUI;

/**
 * ModelDataManipulator der ein binäres Flag als Modell benutzt, welches in keinem
 * PropertyChangeModel vorhanden ist, sondern sich nur durch Events der ALU das ModellDataChange
 * signalisiert.
 *
 */
class FlagManip extends AbstractManip implements MicChangeListener {
  int flag; // das zu behandelnde Flag

  FlagManip(Projekt projekt, int flag) {
    super(projekt);
    this.flag = flag;

    projekt.addMicListener(this);
  }

  public int getValue() {
    return projekt.liesFlag(flag) ? 1 : 0;
  }

  public void setValue(int wert) {
    // Any nonzero value sets the flag; getValue reports it back as 1 or 0.
    projekt.setzeFlag(flag, wert != 0);
  }

  public void handleEvent(AluChangeEvent evnt) {
    // Flags live in no property model, so every ALU change is reported as a data change.
    fireModelDataChange(new ModelDataEvent(projekt, 1));
  }

}
