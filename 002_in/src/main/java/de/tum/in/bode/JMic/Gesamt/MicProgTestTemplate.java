package de.tum.in.bode.JMic.Gesamt;

/**
 * Diese Vorlage erlaubt es, ein Mikroprogramm fuer ein Problem aufzusetzen
 * und ueber eine gegebene Anzahl von Takten zu beobachten.
 */
public abstract class MicProgTestTemplate
{
	/**
	 * Each test instance owns its own simulator, so tests do not share state.
	 */
	protected MicSimulator mic=new MicSimulator();

	/**
	 * Konstruktor setzt das Mikrogeraet zurueck und schreibt den
	 * Befehlsholzyklus in die Zeilen 0 bis 2 des Mikroprogrammspeichers.
	 */
	public MicProgTestTemplate()
	{
  	// Reset must come before the fetch microcode is written, so the reset cannot clear lines 0 to
  	// 2.
  	mic.reset();
  	schreibeIFetch();
	}

	/**
	 * Methode, ueber die die Simulation gestartet wird
	 * @param takte Anzahl der vom Mikroprogramm zu vollziehenden Takte
	 */
	public void teste(int takte)
	{
		System.out.println("Anfangsstatus:");
		schreibeStatus();

		for(int i=0;i<takte;i++)
		{
			System.out.println("\n\nSchritt "+(i+1));
			mic.takt();
			schreibeStatus();
		}

		System.out.println("");
		System.out.println("Das Mikroprogramm wurde nach "+takte+
			" Takten vom Test beendet");
	}

	/**
	 * Diese Methode schreibt den Mikrocode fuer den Befehlsholzyklus
	 * in die Zeilen 0 bis 2 des Mikroprogramm-Speichers
	 */
 	protected void schreibeIFetch()
	{
  	// One object is changed step by step; lines 1 and 2 differ from line 0 only in the fields set
  	// after each setzeUPS call.
  	UInstruktion ui=new UInstruktion();

		ui.setzeFeld(UInstruktion.IE, 0);
		ui.setzeFeld(UInstruktion.INTERRUPT,0);
		ui.setzeFeld(UInstruktion.KMUX,0);
		ui.setzeFeld(UInstruktion.ALU_SRC,0);
		ui.setzeFeld(UInstruktion.ALU_FUNC,0);
		ui.setzeFeld(UInstruktion.ALU_DEST,1);
		ui.setzeFeld(UInstruktion.RA_ADDR,0);
		ui.setzeFeld(UInstruktion.ASEL,0);
		ui.setzeFeld(UInstruktion.RB_ADDR,0);
		ui.setzeFeld(UInstruktion.BSEL,0);
		ui.setzeFeld(UInstruktion.ABUS,1);
		ui.setzeFeld(UInstruktion.DBUS,1);
		ui.setzeFeld(UInstruktion.CIN_MUX,0);
		ui.setzeFeld(UInstruktion.SHIFTER,0);
		ui.setzeFeld(UInstruktion.CEM,1);
		ui.setzeFeld(UInstruktion.CEU,1);
		ui.setzeFeld(UInstruktion.STATUS_TEST,0);
		ui.setzeFeld(UInstruktion.CCEN,0);
		ui.setzeFeld(UInstruktion.AM2910,14);	//CONT
		ui.setzeFeld(UInstruktion.BAR,0);
		ui.setzeFeld(UInstruktion.BZ_LD,1);
		ui.setzeFeld(UInstruktion.BZ_ED,1);
		ui.setzeFeld(UInstruktion.BZ_INC,1);
		// In line 0 BZ_EA is 0 and IR_LD is 1; line 1 reverses both, and line 2 sets IR_LD back to
		// 1.
		ui.setzeFeld(UInstruktion.BZ_EA,0);
		ui.setzeFeld(UInstruktion.IR_LD,1);
		ui.setzeFeld(UInstruktion.MWE,1);
		ui.setzeFeld(UInstruktion.KONST,1);	//Konstante 1

		mic.setzeUPS(0,ui);	//in Zeile 0

		ui.setzeFeld(UInstruktion.BZ_EA,1);
		ui.setzeFeld(UInstruktion.IR_LD,0);
		ui.setzeFeld(UInstruktion.KONST,2);	//Konstante 2

		mic.setzeUPS(1,ui);	//in Zeile 1

		ui.setzeFeld(UInstruktion.IR_LD,1);
		ui.setzeFeld(UInstruktion.BZ_INC,0);
		// JMAP in line 2 ends the fetch cycle and jumps to the microcode for the opcode just
		// loaded.
		ui.setzeFeld(UInstruktion.AM2910,2);	//JMAP
		ui.setzeFeld(UInstruktion.KONST,3);	//Konstante 3

		mic.setzeUPS(2,ui);	//in Zeile 2
	}

	/**
	 * Methode zum Schreiben des Mikrogeraetestatus. Die Ausgabe wird
	 * zeilenweise aufgebaut und anschliessend ausgegeben
	 */
	protected void schreibeStatus()
	{
		System.out.println("MIR:");
		System.out.println(mic.liesUInstruktion().toString());
		// There are 22 lines: a header plus rows 0 to 20, with the flag and status columns added
		// to some of the same rows.
		String[] lines=new String[22];
		for(int i=0;i<22;i++)
			lines[i]="";
		lines[0]+="Speicher:    ";
		for(int i=0;i<=20;i++)
		{
			String s=""+i;
			if(s.length()==1)
				s="0"+s;
			s+=": ";
			lines[i+1]+=s;
			s=word2hex(mic.liesHS(i));
			lines[i+1]+=s+"     ";
		}
		lines[0]+="Register:     ";
		for(int i=0;i<=20;i++)
		{
			String s="";
			if(i<16)
			{
				s="R" + i + ": ";
				// "R0: " has length 4, so one-digit register numbers get an extra space to line up
				// with R10 to R15.
				if(s.length()==4)	//Zahlenbreite 1 statt 2
					s+=" ";
				s+=word2hex( mic.liesRegister(i) );
			}
			else if(i==17)
				s ="Q:   " + word2hex( mic.liesRegister(16));
			else
				s ="         ";
			lines[i+1]+=s+"    ";
		}
		lines[0]+="MaBZ: " + word2hex(mic.liesMBZ());
		lines[1]+="MuBz: " + word2hex(mic.liesUBZ());
		lines[2]+="MaIR: " + word2hex(mic.liesMIR());

		lines[4]+="HsStatus: ";
		// Status codes 1 to 5 are shown by name; any other value appears as illegal.
		switch(mic.liesHsStatus().Status)
		{
			case 1: lines[5]+="  LesenVorbereiten";break;
			case 2: lines[5]+="  SchreibenVorbereiten";break;
			case 3: lines[5]+="  Lesen";break;
			case 4: lines[5]+="  Schreiben";break;
			case 5: lines[5]+="  StandBy";break;
			default: lines[5]+="  Illegal!";
		}
		lines[6]+="  "+word2hex(mic.liesHsStatus().letzteAdresse);

		lines[8]+="Status: ";
		lines[9]+="  Ma_Neg:   "+(mic.liesFlag(IFlagKonstanten.FLAG_M_NEG)?"1":"0");
		lines[10]+="  Ma_Ovr:   "+(mic.liesFlag(IFlagKonstanten.FLAG_M_OVR)?"1":"0");
		lines[11]+="  Ma_Zero:  "+(mic.liesFlag(IFlagKonstanten.FLAG_M_ZERO)?"1":"0");
		lines[12]+="  Ma_Carry: "+(mic.liesFlag(IFlagKonstanten.FLAG_M_CARRY)?"1":"0");

		lines[14]+="  Mu_Neg:   "+(mic.liesFlag(IFlagKonstanten.FLAG_U_NEG)?"1":"0");
		lines[15]+="  Mu_Ovr:   "+(mic.liesFlag(IFlagKonstanten.FLAG_U_OVR)?"1":"0");
		lines[16]+="  Mu_Zero:  "+(mic.liesFlag(IFlagKonstanten.FLAG_U_ZERO)?"1":"0");
		lines[17]+="  Mu_Carry: "+(mic.liesFlag(IFlagKonstanten.FLAG_U_CARRY)?"1":"0");

		for(int i=0;i<22;i++)
			System.out.println(lines[i]);
	}

	/**
	 * Methode, die den Parameter in einen hexadezimalen, vierstel-
	 * ligen String ueberfuehrt
	 * @param i Integerwert, von dem die unteren 16 Bit verwendet werden
	 * @return String, der den Zahlenwert hexadezimal angibt
	 */
	public static String word2hex( int i )
	{
		// Masking keeps only the low 16 bits, so negative values show as their two's complement,
		// for example -1 becomes "ffff".
		String s=Integer.toHexString( i & 0xffff );
		while(s.length()<4)
			s="0"+s;
		return( s );
	}

}
