package de.tum.in.bode.JMic.GUI;

/** Die abstrakte Klasse AbstractManip ist der gemeinsame Vorfahre der
	konkreten Klassen, die als ModelData-Provider und Manipulator zugleich
	auftreten; die Klasse kuemmert sich um das Datenmodell (insbesondere
	die Projektklasse) und enthaelt gemeinsame Funktionalitaet, die fuer
	mehrere Ableitungen gebraucht wird. */

abstract class AbstractManip
	extends ModelDataProvider
	implements ValueManip,
				ModelDataListener
{

  protected Projekt projekt;

  /** Konstruiert einen Manipulator ohne assoziiertes
	Projekt. Projekt-weite Mechanismen funktionieren in
	diesem Fall nicht. */

  AbstractManip()
	{
	   // With no project, isEditable always returns true and no project-wide notification reaches
	   // this object.
	   projekt = null;
	}

  /** Konstruiert einen Manipulator fuer ein gegebenes
	Projekt und meldet ihn dort als ModelDataListener an. */

  AbstractManip(Projekt p)
	{
	   projekt = p;
	   // The project keeps this object as a listener, so its changes are forwarded to this
	   // provider's own listeners through modelDataChange.
	   p.addModelDataListener(this);
	}

  /** Diese Methode liefert true, wenn der Objektwert veraenderbar
	ist, d.h. wenn kein Projekt assoziiert ist oder das Projekt
	nicht gesperrt ist. */

   public boolean isEditable()
	{
	   if (projekt == null)
		  return true;
	   else
		  return !projekt.isLocked();
	}

  /** Diese Methode verarbeitet einen Datenmodellwechsel eines Proxy.
	Ihre Rolle ist eher, einen bereits stattgefundenen Wechsel
	weiterzuleiten. */

   public void modelDataChange(ModelDataEvent e)
	{
	   // The event is passed on unchanged, so downstream listeners see the original source.
	   fireModelDataChange(e);
	}

}
