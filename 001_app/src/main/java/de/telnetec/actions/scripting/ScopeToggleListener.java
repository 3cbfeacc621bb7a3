/*
 * Keeps one scope's flag in the owning panel's scopeEnabled map in step with its checkbox and
 * rebuilds the completion list after each toggle.
 */
package de.telnetec.actions.scripting;

import de.telnetec.geometry.formula.Scope;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

// Listens to the "show" checkboxes for various scopes
class ScopeToggleListener implements ActionListener {
    final Scope scope;
    final JCheckBox checkBox;
    final AutocompletePanel owner;

    ScopeToggleListener(AutocompletePanel owner, Scope scope, JCheckBox checkBox) {
        this.owner = owner;
        this.scope = scope;
        this.checkBox = checkBox;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.scopeEnabled.put(scope, checkBox.isSelected());
        // refresh reads scopeEnabled, so the flag has to be stored first for the toggle to take
        // effect.
        owner.refresh();
    }
}
