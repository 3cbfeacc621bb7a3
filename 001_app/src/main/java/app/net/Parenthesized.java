/*
 * When its text is set, surrounds itself with delimiters in the parent layout. It builds an
 * opening Delimiter and a closing Scripts from openSymbol and closeSymbol with the parent's
 * settings and position. It makes them the parent's only pending boxes around this element,
 * flushes, and sets the parent's width to the three widths combined.
 */
package app.net;

public class Parenthesized extends TextElement2 implements Layoutable {
	
	public Parenthesized () { text = " "; }

	
	String openSymbol () { return "("; }
	String closeSymbol () { return ")"; }
	
	
	
	@Override
	public void setText (String s) { 
		
		super.setText(s); 
		
		Delimiter openParen = new Delimiter(); 
		Delimiter closeParen = new Scripts();
		openParen.setText(openSymbol());    
		closeParen.setText(closeSymbol());
		
		openParen.copyFrom(parent);
		openParen.setX(parent.x);
		openParen.setY(parent.y);
		// Only the opening delimiter gets this element as content, so its height follows this
		// element.
		openParen.setFirst(this);
		
		closeParen.copyFrom(parent);
		closeParen.setX(parent.x);
		closeParen.setY(parent.y);

		
		parent.boxes.clear();
		parent.boxes.add(openParen);
		parent.boxes.add(this);
		parent.boxes.add(closeParen);
		
		parent.currentBox = openParen; 
		
		// Widths are read after flushPending because the delimiters size themselves during layout.
		parent.flushPending();
		
		parent.width = openParen.getWidth() + closeParen.getWidth() + getWidth();
		laidOut = true;
	}
	
}
