/*
 * Builds main memory from a control block and a register file. MWE and the address pass through
 * the control, which hands the register file a latched address and a write enable. Data in goes
 * straight to the register file, whose 16 read bits become this block's outputs. The public
 * methods read, write and query the parts directly, outside the simulated wiring.
 */
package de.tum.in.bode.JMic.Speicherwerk;

import de.tum.in.bode.JMic.Modell.HBlock;

public class Hauptspeicher extends HBlock implements IHauptspeicher{

	private HsSteuerung steuerung = new HsSteuerung();
	
	private HsRegisterdatei datei = new HsRegisterdatei();
	
	public Hauptspeicher(){
		super(1 + 16 + 16/*MWE, Adresse (1...16), Datenin (1...16)*/, 16);

		neuerUnterblock(datei);
		neuerUnterblock(steuerung);
		
		verbindeEingang(MWE, steuerung, IHsSteuerung.MWE);
		
		for(int i=0; i<16; i++){
			verbindeEingang(Adresse+i, steuerung, IHsSteuerung.Adresse+i);
		}
		
		for(int i=0; i<16; i++){
			verbindeEingang(DatenIn+i, datei, IHsRegisterdatei.DatenEin+i);
		}
		
		verbindeUnterbloecke(steuerung, IHsSteuerung.EN, datei, IHsRegisterdatei.EN);
		for(int i=0; i<16; i++){
			verbindeUnterbloecke(steuerung, IHsSteuerung.AdrOut+i, datei, IHsRegisterdatei.Adresse+i);
		}
		
		for(int i=0; i<16; i++){
			verbindeAusgang(datei, DatenOut+i, DatenOut+i);
		}
	}
	
	/**
	 * Positions of 1024 or more are ignored by the register file, and reading them returns 0.
	 */
	public void setzeSpeicherzelle(int position, int wert){
		datei.setze(position, wert);
	}
	
	public int liesSpeicherzelle(int position){
		return datei.lies(position);
	}
	
	public HsStatus SpeicherStatus(){
		return steuerung.status();
	}
	
}
