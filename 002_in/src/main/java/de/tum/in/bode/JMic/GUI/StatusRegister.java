package de.tum.in.bode.JMic.GUI;

import de.tum.in.bode.JMic.Gesamt.IFlagKonstanten;

import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * In dem Status Register werden die einzelnen Flags dargestellt,
 * und koennen auch veraendert werden. Das Status Register wird fuer
 * Monitoring und User Status Register angewendet. Der Unterschied
 * zwischen diesen beiden besteht darin, dass jeweils einer dargestellt
 * wird (Monitoring oder User).
 */
class StatusRegister extends JPanel 
    implements IFlagKonstanten, MicChangeListener {
	
    protected Projekt projekt;
    public String name;
    int offset;
    JCheckBox cf;
    JCheckBox ze;
    JCheckBox ng;
    JCheckBox of;
    
    
    /**
     * Konstruktor um ein Status Register zu erstellen.
     */
    public StatusRegister(int nummer, Projekt projekt) {
    	this.projekt = projekt;
    	projekt.addMicListener(this);

    	// Name und Flag-Offset des Registers (Monitoring oder User)
    	if (nummer==0) {
    		name ="mSR";     
    		// The four flag masks are 1, 2, 4 and 8 times offset: masks 1, 2, 4, 8 for the
    		// monitoring register (offset 1), and 16, 32, 64, 128 for the user register (offset
    		// 16).
    		offset=1;
    	} else {
    		name ="uSR";
    		offset=16;
    	}
	
    	super.setLayout(new GridLayout(2, 2));
	
    	// The text keys are built from name, so "mSR" gives keys such as "mlwview/mSR/CF".
    	cf = new JCheckBox(projekt.getString("mlwview/" + name + "/CF"));
    	ze = new JCheckBox(projekt.getString("mlwview/" + name + "/ZE"));
    	ng = new JCheckBox(projekt.getString("mlwview/" + name + "/NG"));
    	of = new JCheckBox(projekt.getString("mlwview/" + name + "/OF"));
		
    	//Je nachdem ob Monitoring oder User die Flags setzen
    	cf.setModel(new ManipToggleModel( new FlagManip(projekt,1*offset)));
    	ze.setModel(new ManipToggleModel( new FlagManip(projekt,2*offset)));
    	ng.setModel(new ManipToggleModel( new FlagManip(projekt,4*offset)));
    	of.setModel(new ManipToggleModel( new FlagManip(projekt,8*offset)));
	
    	Insets margin = new Insets(0, 0, 0, 0);
    	cf.setMargin(margin);
    	ze.setMargin(margin);
    	ng.setMargin(margin);
    	of.setMargin(margin);

    	super.add(cf);
    	super.add(ze);
    	super.add(ng);
    	super.add(of);
		
    	// Sets the check boxes from the simulator once, so a new panel starts in step with the
    	// current flags.
    	update();
    }
	
    /**
     * Interface Methode:
     * ALU Veraenderungen werden hier nicht beachtet.
     */
    public void handleEvent(AluChangeEvent e) {
    }
	
    /**
     * Interface Methode:
     * aktualisiere alle Register und Felder in diesem Panel
     */
    public void update() {
	
    	// Each box mirrors the simulator flag at mask 1, 2, 4 or 8 times offset.
    	if (projekt.getSim().liesFlag(1*offset)) {
    		cf.setSelected(true);    
    	} else {
    		cf.setSelected(false);    
    	}
    	if (projekt.getSim().liesFlag(2*offset)) {
    		ze.setSelected(true);    
    	} else {
    		ze.setSelected(false);    
    	}
    	if (projekt.getSim().liesFlag(4*offset)) {
    		ng.setSelected(true);    
    	} else {
    		ng.setSelected(false);    
    	}
    	if (projekt.getSim().liesFlag(8*offset)) {
    		of.setSelected(true);    
    	} else {
    		of.setSelected(false);    
    	}
    }
}
