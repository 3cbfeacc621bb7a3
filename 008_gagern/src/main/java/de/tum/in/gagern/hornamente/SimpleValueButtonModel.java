package de.tum.in.gagern.hornamente;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A toggle button model that is selected while the value model holds its value; selecting it
 * sets that value.
 */
@SuppressWarnings({"serial", "rawtypes", "unchecked"})
class SimpleValueButtonModel extends JToggleButton.ToggleButtonModel implements ChangeListener {
    private final SimpleValueModel model;
    private final Object value;

    public SimpleValueButtonModel(SimpleValueModel model, Object value) {
        this.model = model;
        this.value = value;
        model.addChangeListener(this);
    }

    @Override
    public boolean isSelected() {
        // Selection is read from the value model each time, never stored; value must not be null.
        return value.equals(model.getValue());
    }

    @Override
    public void setSelected(boolean b) {
        // Deselecting does nothing; a button is deselected only when another value is selected.
        if (b)
            model.setValue(value);
    }

    public void stateChanged(ChangeEvent e) {
        // Every change of the value is passed on, so all buttons sharing the model update.
        fireStateChanged();
    }
}
