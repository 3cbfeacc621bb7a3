package app.net;

/**
 * Wraps its content between an opening and a closing delimiter when text is appended.
 */
public class Parenthesized extends TextElement2 implements Layoutable {
	
	public Parenthesized () { text = " "; }

	
	String openSymbol () { return "("; }
	String closeSymbol () { return ")"; }
	
	
	
	@Override
	public void append (String s) { 
		
		super.append(s); 
		
		Delimiter openParen = new Delimiter(); 
		// The closing side is a Scripts so subscripts and superscripts can attach after it.
		Delimiter closeParen = new Scripts();
		openParen.setText(openSymbol());    
		closeParen.setText(closeSymbol());
		
		openParen.copyFrom(owner);
		openParen.setX(owner.x);
		openParen.setY(owner.y);
		openParen.setFirst(this);
		
		closeParen.copyFrom(owner);
		closeParen.setX(owner.x);
		closeParen.setY(owner.y);

		
		// Pending is replaced, so anything queued before is dropped.
		owner.pending.clear();
		owner.pending.add(openParen);
		owner.pending.add(this);
		owner.pending.add(closeParen);
		
		owner.head = openParen; 
		
		// Widths are read after layoutAll because the delimiters size themselves during layout.
		owner.layoutAll();
		
		owner.width = openParen.getWidth() + closeParen.getWidth() + getWidth();
		laidOut = true;
	}
	
}
