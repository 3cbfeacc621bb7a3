/*
 * Generates the pattern file for the Am2904 test by looping over eleven single bits, which gives
 * 2048 combinations, and printing one line for each to standard output. For each combination main
 * works out the instruction code, the expected µSR and MSR outputs, the carry-test result CT and
 * the shift carry C0, then hands them to gir, which formats the line. A line holds the 20 input
 * bits, most significant first, followed by the MSR input, µSR input, C0;CT, MSR output, µSR
 * output and a comment, with '#' between the fields. Each register is modelled as one flag
 * repeated over four bits, so its nibble is always 0 or 0xf.
 */
package de.tum.in.bode.JMic.Testumgebung;

/**
 * Programm um das Pattern-file fuer den Am2904JavaTest zu generieren. 
 */
public class Am2904JavaTestFilegen {
	/**
	 * Renders a value from 0 to 15 as four ';'-separated bits, least significant first, by
	 * subtracting 8, 4, 2 and 1 in turn; for example 13 gives 1;0;1;1 and 2 gives 0;1;0;0.
	 */
	static String inttobin(int value){
		int bit0 = 0;
		int bit1 = 0;
		int bit2 = 0;
		int bit3 = 0;

		if (value > 7){
			bit3 = 1; 
			value = value - 8;
		}
		if (value > 3){
			bit2 = 1; 
			value = value - 4;
		}
		if (value > 1){
			bit1 = 1; 
			value = value - 2;
		}
		if (value > 0){
			bit0 = 1; 
			value = value -1;
		}
		return(	bit0 + ";" +
				bit1 + ";" +
				bit2 + ";" +
				bit3);
	}
	/**
	 * Inverts a 0/1 flag; any nonzero argument yields 0.
	 */
	static int negate(int i){
		if (i == 0)
			return 1;
		else return 0;
	}
	/**
	 * Builds the 20-field input word: a leading 0, the ALU flag four times (alu/15 turns 0xf into
	 * 1), inverted Cemy and Cem, then nCemy and nCem, five zeros and the instruction bits b5 down
	 * to b0; it then prints the word with the register nibbles, the expected C0 and CT, and the
	 * comment.
	 */
	static void gir(	int Cem,
						int Cemy,
						int b0,
						int b1,
						int b2,
						int b3,
						int b4,
						int b5,
						int alu,
						int MyRi,
						int MRi,
						int CT,
						int MyRo,
						int MRo,
						int nCem,
						int nCemy,
						int C0,
						String comment
					)
	{
		String eingang = 	
				0 + ";" +
				alu/15 + ";" + alu/15 + ";" +alu/15 + ";" + alu/15 + ";" +
				negate(Cemy) + ";" + negate(Cem) + ";" +
				nCemy + ";" +
				nCem + ";" + 
				0 + ";" + 0 + ";" + 0 + ";" + 0 +";" +0 + ";" +
				b5 + ";" +
				b4 + ";" +
				b3 + ";" +
				b2 + ";" +
				b1 + ";" +
				b0;
		System.out.println(eingang + "#" + inttobin(MRi) + "#" + inttobin(MyRi)+"#" + 
				C0+ ";"+ CT +"#"+ inttobin(MRo) + "#" + inttobin(MyRo) + "#" + comment);
	}
	
	public static void main(String[] args) {
		
		int b0, b1, b2, b3, b4, b5;
		int Alu, ALV, MyRV, MSRV, MyRVo, MSRVo, MyR, MSR;
		int	nCem, nCemy;	// Cetmem und Cetymem
		int	Cem, Cemy;		// Carry-Tests Cetm sind low active, Cem high
		int instr, CT, C0;
		String com;
		// Zaehlschleife ueber alle Input-Daten
		for (b1 = 0; b1 < 2; b1++){
			for (b2 = 0; b2 < 2; b2++){
				for (b3 = 0; b3 < 2; b3++){		
					for (b4 = 0; b4 < 2; b4++){
						for (b5 = 0; b5 < 2; b5++){
							for (MyR = 0; MyR < 2; MyR++){
								for (MSR = 0; MSR < 2; MSR++){
									for (nCem = 0; nCem < 2; nCem++){
										for (nCemy = 0; nCemy < 2; nCemy++){
											Cem = negate(nCem);
											Cemy = negate(nCemy);
											for (b0 = 0; b0 < 2; b0++){
												for (Alu = 0; Alu < 2; Alu++){
													com = "";
													// Scaling a 0/1 flag by 0xf sets all four bits of a
													// register alike, so inttobin yields either 0;0;0;0
													// or 1;1;1;1.
													ALV = Alu * 0xf;
													MyRV = MyR * 0xf;
													MSRV = MSR * 0xf;
													
													// instr packs the bits with b0 lowest, giving 0 to
													// 63; for example b3=1 and b0=1 give 9.
													instr =	b0 + 2 * b1 + 4 * b2 + 8 * b3 
															+ 16 * b4 + 32 * b5;

													// Berechnen des Ausganges der Register
								
													MyRVo = MyRV;
													// The outputs start equal to the inputs, so a
													// register keeps its value unless one of the rules
													// below changes it.
													MSRVo = MSRV;

													// Shift
								
													if(		(	instr == 0x04 ||
																instr == 0x05 || 
																(instr > 0x0f && instr < 0x40)))
														if (	(instr == 0x18 ||
																	instr == 0x19 || 
																	instr == 0x28 ||
																	instr == 0x29 ||
																	instr == 0x38 ||
																	instr == 0x39))
														{
															// Reached for 0x18, 0x19, 0x28, 0x29, 0x38 and 0x39,
															// where the µSR output becomes 0x2, or 0xd when Alu
															// is 1. The other codes among 0x04, 0x05 and 0x10 to
															// 0x3f take Alu*0xf through the else, which binds to
															// the inner if, and every remaining code keeps MyRV.
															MyRVo = 0x2;
															if (Alu == 1)
																MyRVo= 0xd;
														}
														else MyRVo = Alu*0xf;	// Q links gesetzt
													if (	instr > 0x05 &&
															instr < 0x40 )
														if (	(instr == 0x08 ||
																	instr == 0x09) || 
																(instr == 0x18 ||
																	instr == 0x19 ||
																	instr == 0x28 ||
																	instr == 0x29 ||
																	instr == 0x38 ||
																	instr == 0x39))
														{
															// The MSR output follows the same scheme over codes
															// 0x06 to 0x3f, with 0x08 and 0x09 added to the
															// 0x2/0xd cases.
															MSRVo = 0x2;
															if (Alu == 1)
																MSRVo= 0xd;
														}
													
														else MSRVo = Alu*0xf;	// Q links gesetzt

													// Load_Logic
									
													if (instr == 0x01)
													{
														// Code 0x01 sets both outputs to all ones.
														MyRVo = 0xf;
														MSRVo = 0xf;
													}
												
													if (instr == 0x03){
														MyRVo = 0x0;
														MyRVo = 0x0;
													}
													
													if (instr == 0x02){
														// Code 0x02 swaps the two registers, so each output
														// takes the other's input.
														MyRVo = MSRV; // Ram^F <- Q'
														MSRVo = MyRV;
													}

									
													// Berechnen der Ausg-Multiplexer-Eingaenge
														
													com += "-"+MSRVo+""+MSRV+""+Cem+"-";
													
													// When Cem is 1 (nCem 0), the MSR output reverts to
													// its input, which discards the shift and load
													// results above.
													if (Cem == 1)
														MSRVo = MSRV;
														
													// In the same way, Cemy 1 restores the µSR input;
													// the per-bit codes that follow come after this
													// step, so they still take effect.
													if (Cemy == 1)
														MyRVo = MyRV;

													// Codes 0x08 to 0x0f change a single µSR bit: from
													// all ones, even codes clear one bit (0x0a gives
													// 0xd), and from all zeros, odd codes set one (0x0b
													// gives 0x2).
													if (MyR == 1){
														if (instr == 0x08) MyRVo = 0xe;
														if (instr == 0x0a) MyRVo = 0xd;
														if (instr == 0x0c) MyRVo = 0xb;
														if (instr == 0x0e) MyRVo = 0x7;
													}
													else{
														if (instr == 0x09) MyRVo = 0x1;
														if (instr == 0x0b) MyRVo = 0x2;
														if (instr == 0x0d) MyRVo = 0x4;
														if (instr == 0x0f) MyRVo = 0x8;
													}
												
												
													// Carry-Test
									
									
													CT = 0;
									
									
					
													// I5 I4 waehlen die getesteten Flags: 00 und 01 das µSR,
													// 10 das MSR, 11 die I-Eingaenge (ALU). Alle vier Flags
													// eines Registers sind gleich, daher reicht ein Wert.
													int Flag = b5 == 0 ? MyR : (b4 == 0 ? MSR : Alu);
													// The patterns not handled below (6 to 9, 14, 15) test the
													// flag for odd and its negation for even codes; they get
													// the tag "notdef" in the comment.
													if (b0 == 1 && b1 == 0 && 		// Quotient ~= 15
												 			b2 == 1 && b3 == 0) {
																// Each handled low nibble of instr appends a letter
																// from a to j to the comment, so a failing pattern
																// shows which rule set CT; this branch, nibble 0101,
																// passes Flag straight through.
																com += "a";
																if (Flag == 1)
																		CT = 1;
													 			else CT = 0;
													 		}	
													else if (b0 == 0 && b1 == 0 && 		
												 				b2 == 1 && b3 == 0){
																// Nibble 0100 gives the inverse of Flag.
																com += "b";
																if (Flag == 1)
																				CT = 0;
																else CT = 1;
															}
													else if (b0 == 0 && b1 == 1 && 			// QuotientMSB = 1
												 				b2 == 0 && b3 == 0){
																com += "c";
																CT = 1;	// N und OVR sind gleich
															}
													else if (b0 == 1 && b1 == 1 && 	
												 				b2 == 0 && b3 == 0){	// QuotientMSB = 0
																com += "d";
																CT = 0;	// N und OVR sind gleich
															}
														
													else if (b0 == 0 && b1 == 0 && 	// auch div. mit 0 geht
												 				b2 == 0 && b3 == 0){
																// Nibble 0000 also records b5, b4, MSR and MyR in
																// the comment, and gives the inverse of Flag.
																com += "e"+b5+""+b4+""+MSR+""+MyR;
																if (Flag == 1)
																		 CT = 0;
																else CT = 1;
															}	
													else if (b0 == 1 && b1 == 0 && 	// Divisor = 0
												 				b2 == 0 && b3 == 0){
																com += "f";
																if (Flag == 1)
																			 CT = 1;
																else CT = 0;
															}
						
													else if (b0 == 1 && b1 == 1 && 		// MUE immer 1
												 				b2 == 0 && b3 == 1){
																com += "g";
																if (Flag == 1)
																				CT = 1;
																else CT = 0;
															}
						
													else if (b0 == 0 && b1 == 1 && 		// MUE immer 0
												 				b2 == 0 && b3 == 1){
																com += "h";
																if (Flag == 1)
																				CT = 0;
																else CT = 1;
															}						

													else if (b0 == 0 && b1 == 0 && 		// Multiplikand
												 				b2 == 1 && b3 == 1){	// immer 0
																com += "i";
																CT = 0;	// C und Z sind gleich
															}

													else if (b0 == 1 && b1 == 0 && 		// Multiplikand
												 				b2 == 1 && b3 == 1)	{	// immer 1
																com += "j";
																CT = 1;	// C und Z sind gleich
															}
													else { 
														CT = b0 == 1 ? Flag : negate(Flag);
														com += "notdef";
													}
													// Die vollen Instruktionen 14, 15, 56 und 57 vergleichen
													// N mit dem N des MSR oder sind konstant.
													if (instr == 15) CT = Alu ^ MSR;
													if (instr == 14) CT = negate(Alu) ^ MSR;
													if (instr == 56) CT = 0;
													if (instr == 57) CT = 1;
													
													// CMSB
									
													if (nCemy == 0)
													{
														// When nCemy is 0, C0 simply copies nCem.
														if (nCem == 0) C0 = 0x0;
														else C0 = 0x1;
													}
													else{
														// Because & binds tighter than |, the test reads
														// b5==0 and (b3==0 or (b3==1 and b2 or b1 set)).
														// Codes that pass take MyR, other codes with b5 0
														// take its inverse, and codes with b5 1 take MSR,
														// inverted when b3 is 1 and b2 and b1 are 0.
														// Example: instr 0x08 with MyR 1 gives C0 0.
														if(		((b5 == 0)&
																((b3 == 0)|(b3 == 1) &
																		((b2 == 1) | (b1 == 1) ))))
																	C0 = MyR;
														else 
															if(b5 == 0)
																C0 = negate(MyR);
														else 
															if((b3 == 1) & (b2 == 0) & (b1 == 0))		
																C0 = negate(MSR);
															else C0 = MSR;
													}
													// The instruction number followed by the collected
													// tags becomes the comment field of the line.
													gir(Cem, Cemy, b0, b1, b2, b3, b4, b5, ALV, MyRV,
														MSRV, CT, MyRVo, MSRVo, nCem, nCemy, C0,
														instr + " " + com);
												}
											}
										}
									}
								}
							}	
						}
					}	
				}	
			}
		}
	}
}
