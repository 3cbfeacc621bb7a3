package de.tum.in.bode.JMic.GUI;

/**
 * Editor for the microinstruction register that keeps the simulator and the edit reference in
 * step.
 */
class MirView extends AbstractView implements ModelDataListener,
		MicChangeListener {
	UInstRef ref;

	MirView(Projekt projekt) {
		super(projekt);
		projekt.addMicListener(this);
		ref = new UInstRef(getUInst());
		ref.addModelDataListener(this);
		add(new MiEdit(projekt, ref));
	} // MirView(Projekt)

	/**
	 * Liesst den gegenwaertigen Wert des Mir und gibt ihn als ExtUInst zurueck.
	 * 
	 * @return ExtUInst
	 */
	ExtUInst getUInst() {
		return new ExtUInst(projekt.getSim().liesUInstruktion());
	} // getUInst()

	/**
	 * An edit writes back to the simulator and tells other views.
	 */
	public void modelDataChange(ModelDataEvent evnt) {
		projekt.getSim().setzeUInstruktion(ref.get());
		projekt.fireMicChange(new MirChangeEvent(this));
	} // modelDataChange(ModelDataEvent)

	public void handleEvent(MirChangeEvent evnt) {
		Object src = evnt.getSource();
		// Ignores its own notices so a write does not reload itself and start a loop.
		if (src != this && src != ref)
			ref.set(getUInst());
	} // handleEvent(MirChangeEvent)
} // MirView
