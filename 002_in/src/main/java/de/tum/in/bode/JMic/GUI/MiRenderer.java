/*
 * Renders one micro-instruction per table row as a grid. The instruction's label runs across the
 * top, a breakpoint/current marker sits on the left, and below them each field has a header and a
 * value cell, ordered so that bit 0 is rightmost. The bindings table gives the start bit of each
 * field in an 80-bit word. Each BoundHexValue reads its own slice and shows a mnemonic from the
 * resource bundle, a label name, or hex. One panel serves every cell:
 * getTableCellRendererComponent decides whether the row is current and then calls update, which
 * overwrites all shown state.
 */
package de.tum.in.bode.JMic.GUI;

import de.tum.in.bode.JMic.Gesamt.UInstruktion;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class MiRenderer extends JPanel implements TableCellRenderer {
	
	/**
	 * These are indices into bindings, not bit numbers: SHIFT selects the field starting at bit 31
	 * and BAR the one starting at bit 6.
	 */
	protected static final int SHIFT = 13;
	protected static final int BAR   = 6;
	
	protected WerteBezeichnungen miLabels;
	
	JLabel label = new JLabel(),
		   emptyMi = new JLabel(),
		   stopper = new JLabel();
	
	static Icon brkIcon = new BrkPntIcon(),
				runIcon = new RunIcon(),
				runBrkIcon = new RunBrkIcon();
	/**
	 * Preferred size of the marker cell, taken from the largest icon (10 wide, 25 high), so the
	 * value columns do not shift when the marker changes or disappears.
	 */
	static Dimension defLeftPad = new Dimension(RunBrkIcon.myWidth, RunBrkIcon.myHeight);
	
	static class BrkPntIcon implements Icon {
		public final static int
			PAD  = 2,
			SIDE = 6;
		
		/**
		 * Each side is SIDE plus PAD on both sides, 6+2+2 = 10 pixels, while paintIcon fills only
		 * the inner 6x6 square.
		 */
		public int getIconHeight() {
			return SIDE+PAD+PAD;
		}
		
		
		public int getIconWidth() {
			return SIDE+PAD+PAD;
		}
		
		
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(new Color(0x8C, 0x00, 0x00));
			g.fillRect(x+PAD, y+PAD, SIDE, SIDE);
			
		}
	} // BrkPntIcon
	
	static class RunIcon implements Icon {
		public final static int
			PAD       = 2,
			LEFT_SIDE = 9;
			// triangle pointing right; its left side is vertical
			// and LEFT_SIDE long, surrounded by PAD
		
		public int getIconHeight() {
			return LEFT_SIDE+PAD+PAD;
		}
		
		
		/**
		 * The width covers only the triangle's horizontal extent, LEFT_SIDE/2 = 4 by integer
		 * division, plus padding, giving 8 pixels against a height of 13.
		 */
		public int getIconWidth() {
			return LEFT_SIDE/2 +PAD+PAD;
		}
		
		
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(new Color(0x00, 0x00, 0x8C));
			// The vertices are top-left, the tip at x+PAD+4 halfway down, and bottom-left.
			g.fillPolygon(new int[] {x+PAD, x+PAD+(LEFT_SIDE/2), x+PAD },
						  new int[] {y+PAD, y+PAD+(LEFT_SIDE/2), y+PAD+LEFT_SIDE},
						  3);
			
		}
	} // RunIcon
	
	static class RunBrkIcon implements Icon {
		public final static int
			H_PAD = 2;
			// The additional vertical space will be equal to H_PAD
			// and will be placed in the middle.
		static int
			myWidth, myHeight, runHeight;
		static Icon brkIcon = new BrkPntIcon(),
					runIcon = new RunIcon();
		
		static {
			// Computed once when the class loads: the width is the wider of the two icons, max(8,
			// 10) = 10, and the height is both heights plus the gap, 13 + 10 + 2 = 25.
			int	rmax = runIcon.getIconWidth(),
					bmax = brkIcon.getIconWidth();
			myWidth = rmax > bmax ? rmax : bmax;
			runHeight = runIcon.getIconHeight();
			myHeight = runHeight + brkIcon.getIconHeight() + H_PAD;
		}
		
		
		public int getIconHeight() {
			return myHeight;
		}
		
		
		public int getIconWidth() {
			return myWidth;
		}
		
		
		public void paintIcon(Component c, Graphics g, int x, int y) {
			runIcon.paintIcon(c, g, x, y);
			// The breakpoint square is drawn below the triangle, offset by the triangle's height
			// plus H_PAD.
			brkIcon.paintIcon(c, g, x, y+runHeight+H_PAD);
			
		}
	} // RunBrkIcon
	
	/**
	 * Value cell for one field, identified by its index into bindings; it sits in row 2 and keeps
	 * a fixed size so its column stays the same width for every row.
	 */
	class BoundHexValue extends JLabel {
		int binding;
		Dimension calcDim;
		
		BoundHexValue(int binding) {
			this.binding = binding;
			setFont(valueFont);
			setHorizontalAlignment(RIGHT);
			bagCons.gridy = 2;
			// Columns count down as the index rises, so field 0 (bit 0) lands in the rightmost
			// column 29 and the last field in column 2.
			bagCons.gridx = 1 + bindings.length-binding;
			bag.setConstraints(this, bagCons);
			// Must run after setFont, since calcDim measures text in valueFont.
			calcDim = calcDim();
		}
		
		/**
		 * Looks up the key mif/<start>/<val>, for example mif/18/3, and returns the text before
		 * the first comma; a missing key throws MissingResourceException.
		 */
		public String getMnemo(int val) throws MissingResourceException {
			String s = rb.getString(getMnemoKey(binding)+val);
			int i = s.indexOf(',');
			return s.substring(0, i==-1 ? s.length() : i);
		}
		
		/**
		 * Reads the bundle object at mif/<start>/num, which must be a Long, and returns it minus
		 * two; any failure, such as a missing key or another type, yields 0.
		 */
		public int getMnemoCount() {
			try {
				return ((Long) rb.getObject(getMnemoKey(binding)+"num")).intValue()-2;
			} catch (Exception badnum) {};
			return 0;
		}
		
		/**
		 * Finds the widest text this field can show so the cell never resizes: it starts from a
		 * sample string, then measures each mnemonic in the bundle and keeps the widest.
		 */
		protected Dimension calcDim() {
			Dimension retval = null;
			// Field width in bits, with 80 as the end of the last field; for example, index 6 runs
			// from bit 6 up to 18, giving 12.
			int hexlen = (binding+1==bindings.length ? 80 : bindings[binding+1])-bindings[binding];
			
			// The BAR field shows label names, so it is sized for a long word; other fields wider
			// than two bits reserve room for four digits, and one- or two-bit fields start from
			// the empty text.
			if (binding==BAR)
				setText("longmnemo");
			else if (hexlen>2)
				setText("1234");
			retval = getMinimalisticSize();
			
			// Gaps in the mnemonic numbering are skipped while num is positive, and once num
			// reaches zero the first missing key ends the loop. With num 2 and keys 0 and 2: i=0
			// is found (num 1), i=1 is missing and skipped, i=2 is found (num 0), and i=3 is
			// missing, so the loop stops.
			for (int num=getMnemoCount(), i=0; ; i++) {
				String s = null;
				try {
					s = getMnemo(i);
				} catch (MissingResourceException e) {
					if (num<=0)
						break;
					else
						continue;
				}
				num--;
				setText(s);
				Dimension d = getMinimalisticSize();
				if (retval==null || d.width>retval.width)
					retval = d;
			}
			
			return retval;
		}
		
		// fixed size, computed once from the widest possible text
		public Dimension getSize() {
			return calcDim;
		}
		public Dimension getPreferredSize() {
			return getSize();
		}
		public Dimension getMinimumSize() {
			return getSize();
		}
		/**
		 * The label's own minimum size for its current text, which calcDim needs because the
		 * overridden getMinimumSize returns only the cached size.
		 */
		public Dimension getMinimalisticSize() {
			return super.getMinimumSize();
		}

		
		/**
		 * Shows a raw field value. The BAR field displays the name miLabels gives the value, or
		 * empty text with the tooltip no label when there is none. Other fields show their
		 * mnemonic as text and tooltip, or the value in lowercase hex (26 as 1a) when the bundle
		 * has no entry.
		 */
		void setValue(int val) {
			if (binding==BAR) {
				String miLabel = miLabels.bezeichnung(val, false);
				setText(miLabel == null ? "" : miLabel);
				setToolTipText(miLabel == null ? "no label" : miLabel);
				
			} else {
				try {
					String s = getMnemo(val);
					int i = s.indexOf(',');
					setText(s.substring(0, i==-1 ? s.length() : i));
					setToolTipText(s);
				} catch (MissingResourceException e) {
					setText(Integer.toString(val, 16));
				}
			}
		}
		
		// the shift field additionally takes bit 50 as its high bit
		void setValue(ExtUInst mi) {
			// A missing instruction blanks the cell.
			if (mi==null) {
				setText("");
				return;
			}
			// Reads bits start..end inclusive, where end is the next field's start minus one; for
			// SHIFT that is bits 31 to 34, four bits, which is why bit 50 is shifted left by four.
			int
				start = bindings[binding],
				end = (bindings.length==binding+1 ? 80 : bindings[binding+1])-1,
				val = mi.liesFeld(UInstruktion.erzeugeFeld(start, end));
			if (binding==SHIFT)
				val |= mi.liesFeld(UInstruktion.erzeugeFeld(50))<<4;
			setValue(val);
		}
	} // BoundHexValue

	/**
	 * Gray header for one field in row 1, above its value cell. The text comes from
	 * mif/<start>/short, lowercased; the full string becomes the tooltip, and only the part after
	 * the last colon, trimmed, is shown, so x: y displays y. Without the key, the field index is
	 * shown instead.
	 */
	class BoundLabel extends JLabel {
		BoundLabel(int binding) {
			String s;
			try {
				String ns = Integer.toString(bindings[binding]);
				s = rb.getString("mif/"+ns+"/short").toLowerCase();
			} catch (MissingResourceException e) {
				s = Integer.toString(binding);
			}
			setToolTipText(s);
			int i = s.lastIndexOf(':');
			if (i>=0)
				s = s.substring(i+1);
			setText(s.trim());
			setForeground(Color.gray);
			setFont(labelFont);
			setHorizontalAlignment(RIGHT);
			
			bagCons.gridy = 1;
			bagCons.gridx = 1 + bindings.length-binding;
			bag.setConstraints(this, bagCons);
		}
	} // BoundLabel
	
	ResourceBundle rb;
	Font valueFont, labelFont, mnemoFont;
	
	/**
	 * Start bit of each field in ascending order; a field ends one bit before the next start, and
	 * the last ends at bit 79. BoundLabel, BoundHexValue and the mnemonic keys all index this
	 * array.
	 */
	static int bindings[] = { 0, 1, 2,
			3, 4, 5, 6, 18,
			22, 23, 27, 29, 30, 31,
			35, 37,   38, 39, 40,
			44, 45,
			49,
			52,
			55, 58,
			74,
			75, 79};
	/**
	 * Key prefixes mif/<start>/ are built once per field, so lookups only append a value or a
	 * suffix.
	 */
	static String mnemoKeys[] = new String[bindings.length];
	static {
		for (int i = 0; i<bindings.length; i++)
			mnemoKeys[i] = new StringBuffer().append("mif/")
								.append(Integer.toString(bindings[i])).append("/")
								.toString();
	}
	protected static String getMnemoKey(int binding) {
		return mnemoKeys[binding];
	}

	/**
	 * Every BoundHexValue in field order, so that update can refresh them all.
	 */
	List bval = new Vector();
	GridBagLayout bag = new GridBagLayout();
	/**
	 * Shared constraints object: each component is placed by mutating it and calling
	 * setConstraints, which stores a copy, so the order of those steps in the constructor matters.
	 */
	GridBagConstraints bagCons =
		new GridBagConstraints(
			0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
			GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0);

	/**
	 * Measures a row by filling a throwaway renderer with a sample instruction given the label
	 * LABEL, so the label row counts toward the height.
	 */
	protected int getPreferredMaxHeight() {
		MiRenderer mr = new MiRenderer(rb, miLabels);
		mr.update(new ExtUInst(new UInstruktion().lies(), "LABEL", true), Color.yellow, Color.black, false, false);
		return mr.getPreferredSize().height;
	} // getPreferredMaxHeight()
	
	
	/**
	 * The fonts are read first because BoundLabel and BoundHexValue apply labelFont and valueFont
	 * when built, and BoundHexValue measures its size with them.
	 */
	public MiRenderer(ResourceBundle rb, WerteBezeichnungen miLabels) {
		this.rb = rb;
		this.miLabels = miLabels;
		// Each font entry is name, style and size separated by commas; for example, Dialog,1,10
		// gives a bold 10-point Dialog. A missing part throws NoSuchElementException and a
		// non-number throws NumberFormatException.
		StringTokenizer st =
			new StringTokenizer(rb.getString("mpsview/headfont"), ",");
		String font = st.nextToken().trim();
		int fattr = Integer.parseInt(st.nextToken().trim());
		int fsize = Integer.parseInt(st.nextToken().trim());

		labelFont = new Font(font, fattr, fsize);
		st = new StringTokenizer(rb.getString("mpsview/valuefont"), ",");
		font = st.nextToken().trim();
		fattr = Integer.parseInt(st.nextToken().trim());
		fsize = Integer.parseInt(st.nextToken().trim());

		valueFont = new Font(font, fattr, fsize);
		st = new StringTokenizer(rb.getString("mpsview/mnemofont"), ",");
		font = st.nextToken().trim();
		fattr = Integer.parseInt(st.nextToken().trim());
		fsize = Integer.parseInt(st.nextToken().trim());

		mnemoFont = new Font(font, fattr, fsize);
		stopper.setPreferredSize(defLeftPad);
		setLayout(bag);
		// The label takes row 0 across the field columns, and the marker spans rows 1 and 2 in
		// column 0; gridheight goes back to 1 so the field cells that follow occupy one row each.
		bagCons.gridy = 0;
		bagCons.gridx = 1;
		bagCons.gridwidth = bindings.length + 1;
		bag.setConstraints(label, bagCons);
		bagCons.gridy = 1;
		bagCons.gridx = 0;
		bagCons.gridwidth = 1;
		bagCons.gridheight = 2;
		bag.setConstraints(stopper, bagCons);
		bagCons.gridheight = 1;
		add(label);
		add(stopper);
		for (int i = 0; i < bindings.length; i++) {
			JLabel      l = new BoundLabel(i);
			BoundHexValue v = new BoundHexValue(i);
			add(l);
			// Gives each value cell text before the first update.
			v.setValue(0);
			add(v);
			bval.add(v);
		}
		label.setFont(mnemoFont);
		// Must be opaque, or the background set in getTableCellRendererComponent would not be
		// painted.
		emptyMi.setOpaque(true);
	} // MiRenderer(ResourceBundle, WerteBezeichnungen)
	
	
	/**
	 * Loads one instruction into the shared panel. Label opacity and the icon are set on every
	 * branch because this panel is reused, and otherwise the previous row's look would remain.
	 */
	protected void update(ExtUInst mi, Color bg, Color sbg, boolean selected, boolean current) {
		if (mi==null)
			throw new IllegalArgumentException("Cannot draw null micro-instructions.");
		String lbl = mi.getLabel();
		label.setText(lbl==null ? " " : lbl);
		// labels not starting with '.' are highlighted
		if (lbl!=null && lbl.charAt(0)!='.') {
			label.setBackground(sbg);
			label.setOpaque(true);
		} else
			label.setOpaque(false);
		setBackground(selected ? sbg : bg);
		// A breakpoint on the current row shows both symbols stacked, a breakpoint alone shows the
		// square, the current row alone shows the triangle, and otherwise there is no icon.
		if (mi.istBreakpoint()) {
			stopper.setIcon(current ? runBrkIcon : brkIcon);
		} else 
			stopper.setIcon(current ? runIcon : null);
		Iterator i = bval.iterator();
		while (i.hasNext()) ((BoundHexValue) i.next())
			.setValue(mi);
	} // update(ExtUInst, Color, Color, boolean, boolean)
	
	
	/**
	 * Rows without an instruction get the plain emptyMi label in the table's colours; all other
	 * rows reuse this panel.
	 */
	public Component getTableCellRendererComponent(JTable table,
				Object val, boolean isSelected, boolean hasFocus, int row,
				int column) {
		if (val==null) {
			emptyMi.setBackground(
					isSelected ? table.getSelectionBackground() : table.getBackground());
			return emptyMi;
		}
		// The table model must be an MpsTableModel; a row is current when its index equals the
		// project's current instruction value.
		Projekt pr = ((MpsTableModel) table.getModel()).p;
		int crtInst = pr.currInstr.getValue();
		int bz = pr.getSim().liesUBZ();
		// no row is marked as current while both counters are zero
		boolean current = bz==0 && crtInst==0 ? false : crtInst==row;
		update((ExtUInst) val, table.getBackground(), table.getSelectionBackground(), 
				isSelected, current);
		return this;
	} // getTableCellRendererComponent()
} // MiRenderer
