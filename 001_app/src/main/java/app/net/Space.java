package app.net;

public class Space extends TextElement2 implements Layoutable {

	public Space () { text = " "; }
	
	
	@Override
	public void setText (String s) { 
		
		super.setText(s); 
		
		// Each appended space sets the parent's width to its own and queues itself for layout.
		parent.width = getWidth();
		parent.boxes.add(this);
	}
	
	
}
