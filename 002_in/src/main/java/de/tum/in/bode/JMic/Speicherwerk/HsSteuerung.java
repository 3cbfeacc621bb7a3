/*
 * Drives the memory's write enable and address. The address is latched every step into a register
 * that is always enabled. EN is the AND of MWE and the inverted flip-flop that stores MWE, so a
 * write is enabled only while MWE is high and the stored value is still low. status() reads these
 * parts back into one shared HsStatus.
 */
package de.tum.in.bode.JMic.Speicherwerk;

import de.tum.in.bode.JMic.Modell.DFlipFlop;
import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.RegisterNBit;
import de.tum.in.bode.JMic.Modell.True;
import de.tum.in.bode.JMic.Primitive.And;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Verzweigung;

public class HsSteuerung extends HBlock implements IHsSteuerung{
	
	RegisterNBit adr_reg = new RegisterNBit(16);
	
	DFlipFlop flip = new DFlipFlop();
	
	Not neg = new Not();
	
	And mwe_and = new And(2);
	
	Verzweigung verb = new Verzweigung(2);
	
	True true_block = new True();
	
	Verzweigung true_verb = new Verzweigung(2);
	
	HsStatus stat = new HsStatus();
	
	public HsSteuerung(){
		super(1/*MWE*/ + 16/*Adresse*/, 16/*Adresse*/ + 1/*EN*/);
		
		neuerUnterblock(adr_reg);
		neuerUnterblock(flip);
		neuerUnterblock(neg);
		neuerUnterblock(mwe_and);
		neuerUnterblock(verb);
		neuerUnterblock(true_block);		
		neuerUnterblock(true_verb);
		
		verbindeEingang(MWE, verb, 0);
		verbindeUnterbloecke(verb, 0, mwe_and, 0);
		
		verbindeUnterbloecke(verb, 1, flip, 1);
		// Example: when MWE goes from 0 to 1, the flip-flop still gives 0 and its inverse gives 1,
		// so EN is 1. Once the flip-flop holds the 1, EN falls to 0 even though MWE stays high.
		verbindeUnterbloecke(flip, 0, neg, 0);
		verbindeUnterbloecke(neg, 0, mwe_and, 1);
		verbindeAusgang(mwe_and, 0, EN);
		
		for(int i=0; i<16; i++){
			verbindeEingang(Adresse + i, adr_reg, 1 + i);
		}
		
		for(int i=0; i<16; i++){
			verbindeAusgang(adr_reg, 0 + i, AdrOut + i);
		}
		
		// Flipflop und Adressregister sind dauerhaft freigeschaltet
		verbindeUnterbloecke(true_block, 0, true_verb, 0);
		verbindeUnterbloecke(true_verb, 0, flip, 0);
		verbindeUnterbloecke(true_verb, 1, adr_reg, 0);
	}
	
	/**
	 * Returns the same HsStatus object on every call, so an earlier result changes too. EN is
	 * checked first, then a low stored MWE. StandBy appears only after reset and lasts until the
	 * next call.
	 */
	public HsStatus status(){
		stat.letzteAdresse = adr_reg.liesInt();
		
		if(mwe_and.liesAusgang(0)){
			stat.Status = HsStatus.Schreiben;
		}else if(!flip.liesAusgang(0)){
			stat.Status = HsStatus.SchreibenVorbereiten;
		}else{
			stat.Status = HsStatus.Lesen;
		}
		return stat;
	}
	
	public void reset() {
		super.reset();
		stat.Status = HsStatus.StandBy;
		stat.letzteAdresse = 0;
	}
}
