/*
 * Wraps an IsomapApplet in a visualisation panel. The constructor declares three numeric columns
 * x, y and z, builds the input data from them, adds the applet and routes the panel's mouse and
 * key events to it. setData passes the input data and those three column names to the applet's
 * readData.
 */
package de.tum.in.fipm.kipm.gui.visualisation;

import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.data.feature.QueryFeatureData;
import de.tum.in.fipm.base.gui.visualisation.Visualisation;
import de.tum.in.fipm.kipm.gui.visualisation.applets.IsomapApplet;
import de.tum.in.fipm.kipm.gui.visualisation.base.BasicVisualisationModule;

import edu.tum.cs.vis.Canvas;

import java.awt.BorderLayout;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class Isomap extends BasicVisualisationModule implements Visualisation
	{
		private static final long serialVersionUID = 1L;

		protected IsomapApplet isomap;

		public Isomap()
		{
			Vector<Signature> sigs = new Vector<Signature>();
			sigs.add(new Signature("x", true,"NUM","owl:Thing", new String[]{"ANY"}));
			sigs.add(new Signature("y", true,"NUM","owl:Thing", new String[]{"ANY"}));
			sigs.add(new Signature("z", true,"NUM","owl:Thing", new String[]{"ANY"}));



			inputData = new QueryFeatureData(sigs);		
			dataSet = false;

			isomap = new IsomapApplet();
			
			// The applet is cast to the three listener interfaces below, so IsomapApplet must
			// implement them or construction throws ClassCastException.
			Canvas embedded = isomap;
			add(embedded, BorderLayout.CENTER);

			isomap.init();			

			
			// Focus goes to the panel, not the applet.
			setFocusable(true);
			embedded.setFocusable(false);
			// the applet handles input events received by this panel
			addMouseListener((MouseListener) embedded);
	        addMouseMotionListener((MouseMotionListener) embedded);			
	        addKeyListener((KeyListener) embedded);
	        
			
		}
		
		protected Float getFloat(String s, int group, int row)
		{
			// Parses the value's string form; non-numeric text throws NumberFormatException.
			return Float.valueOf(inputData.getValue(s,group,row).toString());
			
			
		}

		@Override
		protected void setData()
		{
			// The column names must match the signature entries declared in the constructor.
			isomap.readData(inputData,"x","y","z");
		}
	}
