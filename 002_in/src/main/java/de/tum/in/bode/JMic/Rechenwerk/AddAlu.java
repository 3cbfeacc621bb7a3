package de.tum.in.bode.JMic.Rechenwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Primitive.Not;
import de.tum.in.bode.JMic.Primitive.Or;
import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Primitive.VerzweigungBreit;
import de.tum.in.bode.JMic.Primitive.Volladdierer;

/**
 * Ripple-carry adder of S (inputs 0-15) and R (inputs 16-31) with carry-in 32.
 */
public class AddAlu extends HBlock implements IAddAlu  {
	//Eingang: 16 Bit für S, 16 Bit für R, 1 Bit Carry
	//Ausgang: 16 Bit für ALU, 1 Bit Null, 1 Bit Neg, 1 Bit Carry, 1 Bit OVR
	Volladdierer addierer[] = new Volladdierer[16];
	Verzweigung vCarryOVR;
	Verzweigung vSign;
	VerzweigungBreit vErgebnis;
	Or zeroOr;
	Not zeroNot;
	Verzweigung vCarry14;
	Or ovrOr[] = new Or[3];
	Not ovrNot[] = new Not[5];
	
	public AddAlu() {
		super(33, 20);
		neuerUnterblock(vCarryOVR = new Verzweigung(3));
		neuerUnterblock(vCarry14 = new Verzweigung(3));
		for (int i = 0; i < 3; i++)	{
			neuerUnterblock(ovrOr[i] = new Or(2));
		}
		for (int i = 0; i < 5; i++)	{
			neuerUnterblock(ovrNot[i] = new Not());
		}
		// Two copies of the 16-bit result: outputs 0-15 go out, outputs 16-31 feed the zero check.
		neuerUnterblock(vErgebnis = new VerzweigungBreit(16, 2));
		neuerUnterblock(vSign = new Verzweigung(2));
		neuerUnterblock(zeroOr = new Or(16));
		neuerUnterblock(zeroNot = new Not());
		for (int i = 0; i < 16; i++)	{
			neuerUnterblock(addierer[i] = new Volladdierer());
		}			
		// eingang 0-15= s
		// eingang 16 -31 = r
		// eingang 32 = carry
		
		//verbinde s und r mit addierer eingang
		for(int i = 0; i < 16; i++)	{
			verbindeEingang(0+i, addierer[i], 0);
			verbindeEingang(16+i, addierer[i], 1);
		}
		//carry
		verbindeEingang(32,addierer[0],2);
		//verbinde addieingaenge
		for (int i=0;i<14;i++){
			// Each adder's carry out is the next adder's carry in; the chain runs from bit 0 to
			// bit 15.
			verbindeUnterbloecke(addierer[i], 1, addierer[i+1], 2);
		}
		verbindeUnterbloecke(addierer[14], 1, vCarry14, 0);
		verbindeUnterbloecke(vCarry14, 0, addierer[15], 2);
				
		//verbindung der addierer mit vErgebnis
		for (int i=0;i<15;i++){
			verbindeUnterbloecke(addierer[i],0,vErgebnis,i);
		}
		
		//Sign
		verbindeUnterbloecke(addierer[15],0,vSign,0);
		//sign mit verzweigung
		verbindeUnterbloecke(vSign,0,vErgebnis,15);
		//ausgang 0 -15
		//vErgebnis verbinden
		for(int i = 0; i < 16; i++)	{
			verbindeAusgang(vErgebnis, i, 0+i);
		}		
				
		//ausgang null implementieren --> zeroOR mit 16 eingängen
		for (int i=0;i<16;i++){
			verbindeUnterbloecke(vErgebnis,0+16+i,zeroOr,i);
		}
		// Zero flag is true only when all 16 result bits are false.
		verbindeUnterbloecke(zeroOr,0,zeroNot,0);
			
		//carry or overflow
		verbindeUnterbloecke(addierer[15],1,vCarryOVR,0);
		// overflow = carry into bit 15 XOR carry out of bit 15
		verbindeUnterbloecke(vCarry14,1,ovrOr[0],0);
		verbindeUnterbloecke(vCarryOVR,1,ovrOr[0],1);
		verbindeUnterbloecke(ovrOr[0],0,ovrNot[0],0);
		verbindeUnterbloecke(vCarry14,2,ovrNot[1],0);
		verbindeUnterbloecke(vCarryOVR,2,ovrNot[2],0);
		verbindeUnterbloecke(ovrNot[1],0,ovrOr[1],0);
		verbindeUnterbloecke(ovrNot[2],0,ovrOr[1],1);
		verbindeUnterbloecke(ovrOr[1],0,ovrNot[3],0);
		verbindeUnterbloecke(ovrNot[0],0,ovrOr[2],0);
		verbindeUnterbloecke(ovrNot[3],0,ovrOr[2],1);
		verbindeUnterbloecke(ovrOr[2],0,ovrNot[4],0);
		
		//ausgang 16
		verbindeAusgang(zeroNot,0,16);		
		
		//ausgang 17
		verbindeAusgang(vSign,1,17);
		
		//ausgang 18: carry
		verbindeAusgang(vCarryOVR,0,18);
		
		//ausgang 19: overflow
		verbindeAusgang(ovrNot[4],0,19);			
	}
}
