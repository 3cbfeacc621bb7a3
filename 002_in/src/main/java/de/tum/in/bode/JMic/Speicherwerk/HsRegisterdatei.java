/*
 * Models 1024 sixteen-bit words built from gates. When EN is set, the decoder raises the load line
 * of at most one register, and each data bit is fanned out to every register. For each output bit,
 * a multiplexer picks that bit from the register the address names. setze and lies bypass the
 * wiring and touch the registers directly.
 */
package de.tum.in.bode.JMic.Speicherwerk;

import de.tum.in.bode.JMic.Modell.HBlock;
import de.tum.in.bode.JMic.Modell.RegisterNBit;
import de.tum.in.bode.JMic.Primitive.Verzweigung;

public class HsRegisterdatei extends HBlock implements IHsRegisterdatei{

	private RegisterNBit RegArray[] = new RegisterNBit[1024];
	private Multiplexer16x1 mux[] = new Multiplexer16x1[16]; 
	private Decoder16Bit dec;
	
	private Verzweigung dat_verzw[] = new Verzweigung[16];
	private Verzweigung adr_verzw[] = new Verzweigung[16];
	
	public HsRegisterdatei(){
		super(1/*En*/+16/*Daten*/+16/*Adresse*/, 16/*Output*/);
		
		dec = new Decoder16Bit(1024);
		neuerUnterblock(dec);
		
		for(int i=0; i<1024; i++){
			RegArray[i] = new RegisterNBit(16);
			neuerUnterblock(RegArray[i]);
		}
		
		for(int i=0; i<16; i++){
			dat_verzw[i] = new Verzweigung(1024);
			neuerUnterblock(dat_verzw[i]);
		}
		
		for(int i=0; i<16; i++){
			// Each address bit needs 17 copies: one for the decoder and one for each of the 16 bit
			// multiplexers.
			adr_verzw[i] = new Verzweigung(17);
			neuerUnterblock(adr_verzw[i]);
		}
		
		for(int i=0; i<16; i++){
			mux[i] = new Multiplexer16x1(1024);
			neuerUnterblock(mux[i]);
		}
		
		
		//Adressverbindungen
		
		for(int i=0; i<16; i++){
			verbindeEingang(Adresse + i, adr_verzw[i], 0);
		}
		
		for(int i=0; i<16; i++){
			verbindeUnterbloecke(adr_verzw[i], 0, dec, Decoder16Bit.In + i);
		}
		
		for(int i=0; i<16; i++){
			for(int j=0; j<16; j++){
				verbindeUnterbloecke(adr_verzw[i], j + 1, mux[j], Multiplexer16x1.ADDR + i);
			}
		}
		
		//Datenverbindungen
		
		verbindeEingang(EN, dec, 0);
		
		for(int i=0; i<1024; i++){
			// Decoder output i feeds input 0 of register i, the input the control block ties high
			// to keep its own register enabled, so only the addressed register loads.
			verbindeUnterbloecke(dec, Decoder16Bit.Out + i, RegArray[i], 0);
		}
		
		for(int i=0; i<16; i++){
			verbindeEingang(DatenEin + i, dat_verzw[i], 0);
		}
		
		for(int i=0; i<16; i++){
			for(int j=0; j<1024; j++){
				verbindeUnterbloecke(dat_verzw[i], j, RegArray[j], 1 + i);
			}
		}
		
		for(int i=0; i<16; i++){
			for(int j=0; j<1024; j++){
				// Mux i gathers bit i of all 1024 registers, with register j on input A+j, so
				// address 5 routes bit i of RegArray[5] to DatenAus+i.
				verbindeUnterbloecke(RegArray[j], 0 + i, mux[i], Multiplexer16x1.A + j);
			}
		}
		
		//Datenausgänge
		
		for(int i=0; i<16; i++){
			verbindeAusgang(mux[i], Multiplexer16x1.X, DatenAus + i);
		}
	}
	
	public void setze(int register, int wert){
		// Register numbers of 1024 or more are skipped here and read back as 0 in lies.
		if(register < 1024){
			RegArray[register].setzeInt(wert);
		}
	}
	
	public int lies(int register){
		if(register < 1024){
			return RegArray[register].liesInt();
		} else return 0;
	}
	
	
}
