package app.net;

public class Space extends TextElement2 implements Layoutable {

	public Space () { text = " "; }
	
	
	@Override
	public void append (String s) { 
		
		super.append(s); 
		
		// Each appended space sets the owner's width to its own and queues itself for layout.
		owner.width = getWidth();
		owner.pending.add(this);
	}
	
	
}
