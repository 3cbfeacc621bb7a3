/*
 * Modal dialog for the three cache settings that Settings reads: whether caching is on, the cache
 * folder and the size limit in MB. showSettings copies the stored values into the controls and
 * blocks until the dialog closes. OK writes the controls back through store and then trims the
 * cache to the new limit; Cancel discards every edit. Both methods read and write Settings.prefs()
 * directly, so they need Settings.isConfigurable() to be true.
 */
package de.tum.in.gagern.hornamente;

import static de.tum.in.gagern.hornamente.GetText.__;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog editing the settings of the triangle image cache.
 */
@SuppressWarnings("serial")
class SettingsDlg extends JDialog {
    final JCheckBox enabled = new JCheckBox(__("Cache rendered triangles"));
    final JTextField dir = new JTextField(30);
    /**
     * The default of 50 MB and the range of 1 to 100000 MB in steps of 10 match the 50 MB default
     * that Settings.cleanCache falls back to.
     */
    final SpinnerNumberModel limit = new SpinnerNumberModel(50, 1, 100000, 10);
    final JButton ok = new JButton(__("OK"));

    public SettingsDlg(Frame owner) {
        // The true makes the dialog modal, which is why setVisible in showSettings blocks.
        super(owner, __("Settings"), true);
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.add(enabled);
        // The empty label fills the second grid column, so every later label sits beside its own
        // field.
        fields.add(new JLabel());
        fields.add(new JLabel(__("Cache folder")));
        fields.add(dir);
        fields.add(new JLabel(__("Cache size (MB)")));
        fields.add(new JSpinner(limit));
        JButton cancel = new JButton(__("Cancel"));
        ok.addActionListener(e -> {
                store();
                dispose();
            });
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /** Shows the current settings; blocks until the dialog is closed. */
    public void showSettings() {
        Preferences p = Settings.prefs();
        enabled.setSelected(p.getBoolean(Settings.CACHE_ENABLED, true));
        dir.setText(Settings.getCacheDir().getPath());
        // The model was built from int values, so the stored long is narrowed to give it an
        // Integer.
        limit.setValue((int) p.getLong(Settings.CACHE_LIMIT_MB, 50));
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }

    void store() {
        Preferences p = Settings.prefs();
        p.putBoolean(Settings.CACHE_ENABLED, enabled.isSelected());
        p.put(Settings.CACHE_DIR, dir.getText());
        // The limit is stored as a long because Settings.cleanCache reads it with getLong and
        // shifts it into bytes.
        p.putLong(Settings.CACHE_LIMIT_MB, limit.getNumber().longValue());
        // Runs only after the new limit is stored, so lowering it deletes the oldest cache files
        // straight away.
        Settings.cleanCache();
    }
}
