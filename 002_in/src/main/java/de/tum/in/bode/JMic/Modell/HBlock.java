package de.tum.in.bode.JMic.Modell;

import de.tum.in.bode.JMic.Primitive.Verzweigung;
import de.tum.in.bode.JMic.Rechenwerk.ALUSchiebeeinheit;
import de.tum.in.bode.JMic.Rechenwerk.Am2904Schiebesteuerung;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;

/**
 * Die abstrakte Basisklasse <code>HBlock</code> beherbergt beliebig
 * viele Unterbloecke. Die Bloecke sind untereinander und mit den 
 * Eingaengen des HBlocks verbunden. 
 * @see UnterBlock
 */
public abstract class HBlock extends UnterBlock implements IBlock {
 /**
  * Liste 'UBlock' aller Unterbloecke
  */
 private List UBlock=new LinkedList();
 
 /**
  * Verbindungen der Eingaenge
  */
 private Verbindung[] eV;

 /**
  * Erzeuge Block mit <code>e</code> logischen Eingaengen
  * und <code>a</code> logischen Ausgaengen.
  * @param e Anzahl der Eingaenge
  * @param a Anzahl der Ausgaenge
  */
 public HBlock(int e, int a) { 
  super(e,a);
  this.eV=new Verbindung[e];
 };
 
 /**
  * Fuehre neuen Unterblock <code>B</code> ein, indem dieser in der Liste
  * <code>UBlock</code> aufgenommen wird.
  * @param B neuer Unterblock
  */
 protected void neuerUnterblock(UnterBlock B) {
  if(UBlock.contains(B)) System.err.println("Fehler: " + this.getClass().getName() + ".neuerUnterblock: Block zweimal hinzugefuegt");
  else UBlock.add(B);
 }
 
 /**
  * Verbinde den Ausgang <code>i</code> des Blockes <code>von</code>
  * mit dem Eingang <code>j</code> des Blockes <code>zu</code>.
  * Beide Bloecke muessen Unterbloecke von diesem Block sein!
  * @param von Unterblock, von dem die Verbindung ausgehen soll.
  * @param i Nummer des Ausgangs von 'von'
  * @param zu Unterblock, an dem die Verbindung endet
  * @param j Nummer des zu verbindendenen Eingangs von 'zu'
  */
 protected void verbindeUnterbloecke(UnterBlock von, int i, UnterBlock zu, int j) {
  if(von==null || zu==null) System.err.println("Fehler: " + this.getClass().getName() + ".verbindeUnterbloecke: Aufruf mit null-Block");

  else if(!UBlock.contains(von) || !UBlock.contains(zu)) 
   System.err.println("Fehler: " + this.getClass().getName() + ".verbindeUnterbloecke: Unterbloecke nicht registriert");
  else if(von.ausgaenge()<=i)
   System.err.println("Fehler: " + this.getClass().getName() + ".verbindeUnterbloecke: Block hat zuwenig Ausgaenge: Ausgang " + i + " von " + von.ausgaenge());
  else if(zu.eingaenge()<=j)
   System.err.println("Fehler: " + this.getClass().getName() + ".verbindeUnterbloecke: Block hat zuwenig Eingaenge: Eingang " + j + " von " + zu.eingaenge());
  else {
   Verbindung v=new Verbindung();
   v.verbinde(zu,j);
   // The new connection is owned by output i of von, and so replaces whatever that output pointed
   // to before.
   von.verbinde(v,i);
  }
 }

 /**
  * Verbinde den Eingang <code>i</code> des HBlocks mit dem Eingang
  * <code>j</code> des Unterblocks <code>zu</code>.
  * Parameter entsprechend 'verbindeUnterbloecke'
  */
 protected void verbindeEingang(int i, UnterBlock zu, int j) {
  if(zu==null) System.out.println("Fehler: " + this.getClass().getName() + ".verbindeEingang: null-Block");
  else if(!UBlock.contains(zu)) System.out.println("Fehler: " + this.getClass().getName() + ".verbindeEingang: unregistrierter Block");
  else if(eingaenge()<=i)
   System.err.println("Fehler: " + this.getClass().getName() + ".verbindeEingang: zu wenig eingene Eingaenge: Eingang " + i + " von " + eingaenge());
  else if(zu.eingaenge()<=j)
   System.err.println("Fehler: " + this.getClass().getName() + ".verbindeEingang: zu wenig fremde Eingaenge: Eingang " + j + " von " + zu.eingaenge());
  else {
   eV[i]=new Verbindung();
   eV[i].verbinde(zu,j);
  }
 }

 /**
  * Verbinde den Ausgang <code>i</code> des Unterblocks <code>von</code> mit
  * dem Ausgang <code>j</code> des HBlocks. Parameter entsprechend
  * <code>verbindeUnterbloecke</code>
  * @see HBlock#verbindeUnterbloecke 
  */
 protected void verbindeAusgang(UnterBlock von, int i, int j) {
  if(von==null) System.out.println("Fehler: " + this.getClass().getName() + ".verbindeAusgang: null-Block");
  else if(!UBlock.contains(von)) System.out.println("Fehler: " + this.getClass().getName() + ".verbindeAusgang: unregistrierter Block");
  else if(von.ausgaenge()<=i)
   System.err.println("Fehler: " + this.getClass().getName() + ".verbindeAusgang: zu wenig fremde Ausgaenge: Ausgang " + i + " von " + von.ausgaenge());
  else if(ausgaenge()<=j)
   System.err.println("Fehler: " + this.getClass().getName() + ".verbindeAusgang: zu wenig eigene Ausgaenge: Ausgang " + j + " von " + ausgaenge());
  else {
   Verbindung v=new Verbindung();
   von.verbinde(v,i);
   // With no target block, the connection ends on output j of this HBlock (end type 3).
   v.verbinde(j);
  }  
 }

 /**
  * Verbinde den Eingang <code>i</code> des HBlocks mit dem Ausgang
  * <code>j</code> des HBlocks (direkte Durchverbindung)
  */
 protected void verbindeEinUndAusgang(int i, int j) {
  if(eingaenge()<=i)
   System.err.println("Fehler: " + this.getClass().getName() + ".verbindeEinUndAusgang: zu wenig eingene Eingaenge: Eingang " + i + " von " + eingaenge());
  else if(ausgaenge()<=j)
   System.err.println("Fehler: " + this.getClass().getName() + ".verbindeEinUndAusgang: zu wenig Ausgaenge: Ausgang " + j + " von " + ausgaenge());
  else {
   eV[i]=new Verbindung();
   // Input i is passed straight to output j with no sub-block in between.
   eV[i].verbinde(j);
  }
 }
 
 
 public void reset() {
  super.reset();
  Iterator i=UBlock.iterator();
  while(i.hasNext())
   ((Block)i.next()).reset();
 }
 

 /**
  * Simulation eines Blocks anhand des Zustands nachdem
  * Verbindung 'v' gesetzt wurde.
  * Wandert kaskadierend in neue Elemente, setzt Eingangssignale
  * und schreibt Ergebnisse in die neue Verbindungsliste 's' 
  * @param v Verbindung, von wo aus die Simulation los geht
  * der Typ darf nur '1', '2' oder '3' sein
  * @param s Stack, in dem gewonnene Informationen untergebracht
  * werden
  */
 private void simuliereVerbindung(Verbindung v, Stack s) {
  // End type 2 feeds a combinational block whose outputs propagate further, type 1 feeds a
  // sequential block that is only clocked, and type 3 writes an output of this HBlock.
  if(v.endeTyp()==2) {
   UnterBlock b=v.block(); // UnterBlock, zu der die Verbindung hinfuehrt
   b.setzeEingang(v.nummer(), v.zustand());
   if(b instanceof ALUSchiebeeinheit && b.liesVerbindung(0).block() instanceof Am2904Schiebesteuerung
      && ((ALUSchiebeeinheit)b).randbitsGesetzt()) {
    // Sonderfall: Die Randbits der ALUSchiebeeinheit werden direkt an die
    // Schiebesteuerung weitergereicht und dort erneut gesetzt.
    Verbindung verb0=b.liesVerbindung(0);
    Verbindung verbN=b.liesVerbindung(1);
    verb0.setzeZustand(b.liesAusgang(0));
    verbN.setzeZustand(b.liesAusgang(1));
    
    UnterBlock ub=verb0.block();
    if(verbN.block()!=ub || !(ub instanceof Am2904Schiebesteuerung)) throw new Error("HBlock.simuliereVerbindung: Unglueltiges Verbinden der"
                                                              + "Randbits der ALUSchiebesteuerung");
    
    ((Am2904Schiebesteuerung)ub).setzeRandbitGesetzt(verb0.nummer()); // Signalisiere, dass jetzt das verb0 Randbit gesetzt wird
    // The flag is cleared before the input is written again, so the repeated write is not reported
    // as a duplicate and is counted toward readiness.
    ub.eingang_gesetzt[verb0.nummer()]=false;
    simuliereVerbindung(verb0, s);
    ((Am2904Schiebesteuerung)ub).setzeRandbitGesetzt(verbN.nummer()); // Signalisiere, dass jetzt das verbN Randbit gesetzt wird
    ub.eingang_gesetzt[verbN.nummer()]=false;
    simuliereVerbindung(verbN, s);
   }
   // gesetzt()==0 means the last write completed the inputs and the block was simulated; partial
   // writes push nothing.
   if(b.gesetzt()==0) { // Wenn Block simuliert wurde
    for(int i=0; i<b.ausgaenge(); i++) {
     boolean bool=b.liesAusgang(i);
     Verbindung v1=b.liesVerbindung(i); // Ausgang ist Verbindung. Beachte, dass zyklische Bedingungen Probleme machen!
     v1.setzeZustand(bool);
     s.push(v1);
    }
   }
  } else if(v.endeTyp()==1) {
   UnterBlock b=v.block(); // UnterBlock, zu der die Verbindung hinfuehrt
   
   b.setzeEingang(v.nummer(), v.zustand());
   // Sequential blocks switch their state only when all inputs are present, and push no outputs
   // here, so a changed state reaches other blocks only at the next simuliere.
   if(b.gesetzt()==0) b.schalte();
  } else if(v.endeTyp()==3) {
   // Ausgangssignal
   ausgang[v.nummer()]=v.zustand();
  } else throw new Error("Verbindung vom Typ '" + v.endeTyp() + "' wird nicht unterstuetzt.");
 }
 
 /**
  * Lese die Eingaenge und simuliere.
  */
 public void simuliere() {
  Stack s=new Stack(); // Verbindungen: Tiefensuche nach jeder Aenderung der Eingaenge
  
  for(int i=0; i<eingaenge(); i++) {
   // Every input needs a connection here; an unconnected input makes eV[i] null and fails.
   eV[i].setzeZustand(eingang[i]);
   s.push(eV[i]);
  }
  
  /*Spekulative Simulation: Die aktuellen Ausgaenge der Schaltwerke
   werden ebenfalls weitergereicht*/
  Iterator bi=UBlock.iterator();
  // The current outputs of sequential blocks are pushed as well, because combinational blocks that
  // depend on them would otherwise never receive all their inputs.
  while(bi.hasNext()) {
   UnterBlock b=(UnterBlock)bi.next();
   if(b.istSchaltwerk()) {
    for(int i=0; i<b.ausgaenge(); i++) {
     boolean bool=b.liesAusgang(i);
     Verbindung v1=b.liesVerbindung(i); // Ausgang ist Verbindung. Beachte, dass zyklische Bedingungen Probleme machen!
     v1.setzeZustand(bool);
     s.push(v1);
    }
   }
  }
  
  // Arbeite den Stack ab
  while(!s.empty()) {
   Verbindung v=(Verbindung)s.pop();
   simuliereVerbindung(v,s);   
  }
 }
 
 public void schalte() { simuliere(); }
 
 /**
  * Melde unverbundene Eingaenge und teste alle Unterbloecke.
  */
 public void selfTest() {
  super.selfTest();
  for(int i=0; i<eingaenge(); i++)
   if(eV[i]==null) System.err.println("selfTest: " + this.getClass().getName() + ": Eingang " + i + " nicht verbunden");
  
  Iterator bi=UBlock.iterator();
  while(bi.hasNext()) {
   UnterBlock b=(UnterBlock)bi.next();
   b.selfTest();
  }
 }
 
 /**
  * Teste, ob verbotene Schaltnetz-Zyklen existieren.
  * Implementiere Tiefensuche in Adjazenzmatrix der kombinatorischen Schaltung.
  * @return <code>true</code> wenn verbotene Zyklen existieren
  */
 public boolean hatZyklen() {
  int anzahl=0;
 
  Iterator bi=UBlock.iterator();
  while(bi.hasNext()) {
   UnterBlock b=(UnterBlock)bi.next();
   // Sequential blocks and Entkoppler break combinational paths, so they are left out of the cycle
   // test.
   if(b.istSchaltwerk() || b instanceof Entkoppler) continue;
   anzahl++;
  }
  
  if(anzahl==0) return false;
  
  boolean matrix[][]=new boolean[anzahl][anzahl];
  Object[] names=new Object[anzahl];
  anzahl=0;
  bi=UBlock.iterator();
  while(bi.hasNext()) {
   UnterBlock b=(UnterBlock)bi.next();
   if(b.istSchaltwerk() || b instanceof Entkoppler) continue;
   names[anzahl++]=b;
  }

  bi=UBlock.iterator();
  while(bi.hasNext()) {
   UnterBlock b=(UnterBlock)bi.next();
   if(b.istSchaltwerk() || b instanceof Entkoppler) continue;
   int von, zu;

   // This terminates because b was put into names by the same filter.
   for(von=0; names[von]!=b; von++) ; // Bestimme Start der Verbindung
   
   for(int i=0; i<b.ausgaenge(); i++) {
    Verbindung v=b.liesVerbindung(i);
    if(v.endeTyp()!=2) continue;
    // Edges into excluded blocks are skipped; an edge into a sequential block would end the search
    // in line 615 with an index past the end of names.
    if(v.block() instanceof Entkoppler) continue;
    for(zu=0; names[zu]!=v.block(); zu++) ; // Bestimme Ende der Verbindung
    matrix[von][zu]=true;
   }
  }
  return gerichteterGraphHatZyklus(matrix);
 }
 
 /**
  * Wahr, wenn in <code>matrix</code> gerichteter Zyklus existiert
  */
 private boolean gerichteterGraphHatZyklus(boolean [][] matrix) {
  int anzahl=matrix.length;
  for(int i=0; i<anzahl; i++) {
   // Suche von (i,i) nach (i,i)
   boolean tmp[][]=new boolean[anzahl][anzahl];
   for(int j=0; j<anzahl; j++) for(int k=0; k<anzahl; k++) tmp[j][k]=matrix[j][k];
   
   if(findeWegZu(i,tmp,i)) return true; // Rekursiv in die Knoten gehen und auf i-Knoten warten
  }
  return false;
 }
 
 /**
  * Wahr, wenn ausgehend vom Knoten <code>von</code>
  * der Knoten <code>zu</code> erreichbar ist.
  * Besuchte Kanten werden in <code>matrix</code> geloescht.
  * @param zu Knoten, in den es mich treibt
  * @param matrix Adjazenzmatrix
  * @param von Knoten, von dem aus ich gehe
  */
 private boolean findeWegZu(int zu, boolean[][] matrix, int von) {
  if(matrix[von][zu]) return true;
  for(int i=0; i<matrix.length; i++) {
   if(matrix[von][i]) {
    // Clearing the edge before recursing makes each edge be used at most once, which guarantees
    // termination on cyclic graphs.
    matrix[von][i]=false;
    if(findeWegZu(zu,matrix,i)) return true;
   }
  }
  return false;
 }

 /**
  * Semi-rekursiv: Gebe Statistik aus. Wenn <code>rekursiv<0</code> oder Blocktyp kein 
  * Derivat von HBlock, Gebe ausgesuchte Info aus
  * Wenn <code>rekursiv>=0</code>, dann wird in HBloecke abgestiegen.
  * @param rekursiv Einruecktiefe
  */
 public void printStatistik(int rekursiv) {
  int anz_sw=0, anz_sn=0;
  String pref="";
  for(int i=0; i<rekursiv; i++) pref+=" ";
  
  Stack s_class=new Stack();
  Stack s_count=new Stack(); // Anzahl der in 's_class' bestimmten Bloecke

  // Bestimme Anzahl von Unterbloecken je Klasse
  Iterator bi=UBlock.iterator();
  while(bi.hasNext()) {
   UnterBlock b=(UnterBlock)bi.next();
   if(b.istSchaltwerk()) anz_sw++;
   else anz_sn++;
  
   boolean gefunden=false;
   for(int i=0; i<s_class.size() && !gefunden; i++) {
    if(s_class.elementAt(i).equals(b.getClass())) {
     gefunden=true;
     // s_class and s_count are parallel; index i of one matches index i of the other.
     s_count.setElementAt(new Integer(((Integer)s_count.elementAt(i)).intValue()+1),i);
    }
   }
   
   if(!gefunden) {
    s_class.push(b.getClass());
    s_count.push(new Integer(1));
   }
  }
  
  System.out.println(getClass().getName() + (istSchaltwerk() ? " (Schaltwerk)" : " (Schaltnetz)"));
  System.out.println(pref + "Unterbloecke: " + (anz_sw+anz_sn) + ", davon Schaltwerke: " + anz_sw + ", Schaltnetze: " + anz_sn);
  
  bi=UBlock.iterator();
  while(bi.hasNext()) {
   UnterBlock b=(UnterBlock)bi.next();
   
   int anzahl=0;
   for(int i=0; i<s_class.size(); i++) {
    if(s_class.elementAt(i).equals(b.getClass())) { // Bestimme momentane Anzahl
     anzahl=((Integer)s_count.elementAt(i)).intValue();
     // The count is zeroed after it is printed, so later blocks of the same class print nothing.
     s_count.setElementAt(new Integer(0),i); // Jede Klasse nur einmal ausgeben
    }
   }
   
   if(anzahl!=0) {
    if(rekursiv<0 || !(b instanceof HBlock)) System.out.println(pref + "  " + anzahl + " x " + b.getClass().getName() + (b.istSchaltwerk() ? " (Schaltwerk)" : " (Schaltnetz)")); 
    else {
     System.out.print(pref + "  " + anzahl + " x ");
     ((HBlock)b).printStatistik(rekursiv+2);
    } 
   }
  }   
 }

 /**
  * Entferne <code>tiefe</code> Ebenen innerhalb dieses Blocks,
  * indem die Unterbloecke fusionieren. Die Operation erfolgt lokal;
  * d.h.: Es muss also nicht vorher rekursiv entfernt worden sein!
  * @param tiefe Anzahl der zu entfernenden Ebenen
  */
 protected void entferneEbene(int tiefe) {
  // Nested blocks are flattened first, to depth tiefe-1; the shells at this level are then always
  // dissolved, even when tiefe is 0.
  if(tiefe>0) {
   Iterator bi=UBlock.iterator();
   while(bi.hasNext()) {
    UnterBlock b=(UnterBlock)bi.next();
    if(b instanceof HBlock) ((HBlock)b).entferneEbene(tiefe-1);
   }
  }
  
  Stack s=new Stack();

  Iterator bi=UBlock.iterator();
  while(bi.hasNext()) {
   UnterBlock b=(UnterBlock)bi.next();
   // The shells are collected first, because neuerUnterblock changes UBlock and would otherwise
   // break this iteration.
   if(b instanceof HBlock) s.push(b);
  }
  
  while(!s.isEmpty()) {
   HBlock hb=(HBlock)s.pop();

   // Aufnahme aller inneren Elemente des HBlocks in die Liste 'UBlock',
   // danach Verbindungen umbiegen

   bi=hb.UBlock.iterator();
  
   while(bi.hasNext()) {
    UnterBlock b=(UnterBlock)bi.next();
    // The inner blocks are added while the shell stays in UBlock; the shell is not removed, only
    // emptied below.
    neuerUnterblock(b);
   }

   // Pass-through inputs get a branch block first, so the next step can redirect them to a real
   // block instead of to output type 3.
   patcheEinAusgangsVerbindungen(hb); // Umkopplung der durchgeschlauften Eingangsbits
   // Inputs must be redirected before outputs, since the output step reads hb.v and the inner
   // connections, not hb.eV.
   verbiegeEingangsVerbindungen(hb); // Umkopplung der Eingangsbits
   verbiegeAusgangsVerbindungen(hb); // Umkopplung der Ausgangsbits

   hb.UBlock.clear(); // Loesche Liste der Unterbloecke
  
   // Verhindere, dass Verbindungen sich auf Ausgangssignale verbinden, die nun 
   // nicht mehr existieren
   hb.eingang=new boolean[0];
   hb.ausgang=new boolean[0];
   hb.v=new Verbindung[0];
   hb.eV=new Verbindung[0];
  }
 }
 
 /**
  * Wenn Eingangsbitleitung durchgeschlauft wird, verlege
  * Verbindung dieses Bits durch ein neues 'durchgeschlauftes'
  * Unterelement.
  * @param hb Nicht mehr existierende HBlock-Schale
  */
 private void patcheEinAusgangsVerbindungen(HBlock hb) {
  for(int i=0; i<hb.eingaenge(); i++) {
   // Type 3 means input i of hb was wired straight to an output of hb.
   if(hb.eV[i].endeTyp()==3) {
    Verzweigung verz=new Verzweigung(1);
    neuerUnterblock(verz);
    // The branch is also registered in hb, so verbiegeAusgangsVerbindungen finds its type 3
    // connection when it searches hb.UBlock.
    hb.neuerUnterblock(verz);
    verz.v[0]=new Verbindung();
    verz.v[0].verbinde(hb.eV[i].nummer());
    hb.eV[i].verbinde(verz,0);
   }
  }
 }
 
 /**
  * Verbiege alle Eingangsbits, die die Schale 'hb' besetzt haelt
  * @param hb Nicht mehr existierende HBlock-Schale
  */
 private void verbiegeEingangsVerbindungen(HBlock hb) {
  // Verbiege Eingaenge
  for(int i=0; i<hb.eingaenge(); i++) {
   Verbindung v_loesch=hb.eV[i]; // Verbindung, die geloescht werden muss...
   boolean gefunden=false;
   Verbindung v_such=null; // Verbindung, die auf hb[i] gezielt hat
   // Schau in meinen Eingangsverbindungen
   for(int j=0; j<eingaenge() && !gefunden; j++) {
    // This assumes every own input is connected; a null eV[j] fails here.
    if(eV[j].block()==hb && eV[j].nummer()==i) {
     v_such=eV[j];
     gefunden=true;
    }
   }
   // Schau in UnterBloecken und deren Ausgaengen
   Iterator bi=UBlock.iterator();
   while(bi.hasNext() && !gefunden) {
    UnterBlock b=(UnterBlock)bi.next();
    for(int j=0; j<b.ausgaenge() && !gefunden; j++) {
     v_such=b.v[j];
     if(v_such.block()==hb && v_such.nummer()==i)
      gefunden=true;
    }
   }
   if(!gefunden) throw new Error("verbiegeEingangsVerbindungen: ungueltige Struktur");
   // The connection that pointed at input i of hb now points at the block that hb forwarded that
   // input to.
   v_such.verbinde(v_loesch.block(),v_loesch.nummer()); // Trage neue Verbindung ein
  }
 }

 /**
  * Verbiege alle Ausgangsbits. Falls bit durchgeschlauft, wird 
  * ein Verzweigungsblock eingefuehrt. Ansonsten wird direkt
  * auf das Ziel umgebogen.
  * @param hb Nicht mehr existierende HBlock-Schale
  */
 private void verbiegeAusgangsVerbindungen(HBlock hb) {
  // Suche Ausgangsverbindungen
  for(int i=0; i<hb.ausgaenge(); i++) {
   Verbindung v_loesch=hb.v[i]; // Verbindung, die geloescht werden muss...
   boolean gefunden=false;
   Verbindung v_such=null; // Verbindung, die auf Ausgang i von hb zielt
   // Schau in UnterBloecken und deren Ausgaengen
   Iterator bi=hb.UBlock.iterator();
   while(bi.hasNext() && !gefunden) {
    UnterBlock b=(UnterBlock)bi.next();
    for(int j=0; j<b.ausgaenge() && !gefunden; j++) {
     v_such=b.v[j];
     // Only connections ending on output i of hb (type 3) count; the first match is used.
     if(v_such.endeTyp()==3 && v_such.nummer()==i)
      gefunden=true;
    }
   }
   if(!gefunden) throw new Error("verbiegeAusgangsVerbindungen: ungueltige Struktur");
   
   if(v_loesch.endeTyp()==3) {
    // Durchgeschlauft: Verlege Verbindung ueber eine Verzweigung
    Verzweigung verz=new Verzweigung(1);
    neuerUnterblock(verz);
    // A branch block is needed because a connection has one target; the old outer connection
    // becomes the branch's output.
    verz.v[0]=v_loesch;
    v_such.verbinde(verz,0);
   } else if(v_loesch.endeTyp()==2 || v_loesch.endeTyp()==1) {
    v_such.verbinde(v_loesch.block(),v_loesch.nummer()); // Trage neue Verbindung ein
   } else throw new Error("verbiegeAusgangsVerbindungen: Unbekannter endeTyp");
  }
 }
 
 /**
  * Erstellt mit 'prefix' als Ausdruck-Praefix einen hierarchischen Baum von UnterBloecken.
  * @param prefix Ausdruck-Praefix
  */
 public void printUnterBlockTree(String prefix) {
  Iterator it=UBlock.iterator();
  while(it.hasNext()) {
   UnterBlock ub=(UnterBlock)it.next();
   System.out.println(prefix + ub.getClass().getName());
   if(ub instanceof HBlock) ((HBlock)ub).printUnterBlockTree("   " + prefix);
  }
 }
}
