/*
 * Builds the script editor's completion list from three sources and a row of checkboxes that
 * filter the list by scope. refresh clears the list and adds the documented core functions from
 * CindyDocuParser if the Core scope is on. Once setFormulas has supplied a symbol table, refresh
 * also updates it, adds its symbols and user functions, and sorts the result. Every scope starts
 * enabled, and each checkbox's ScopeToggleListener writes its state into scopeEnabled and calls
 * refresh again. User-function entries take their summary and HTML documentation from the formula
 * set's comments, looked up by a lowercased, space-free name.arity key.
 */
package de.telnetec.actions.scripting;

import de.telnetec.controls.Localization;
import de.telnetec.geometry.formula.FormulaSet;
import de.telnetec.geometry.formula.Scope;
import de.telnetec.geometry.formula.ScriptValue;
import de.telnetec.ports.Construction;

import java.awt.FlowLayout;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

//A UI and class for handling autocomplete in the script editor
public class AutocompletePanel extends AutocompleteBase {
    private CindyDocuParser docParser = new CindyDocuParser();

    private Construction cindy;
    private JPanel panel;

    //Scopes to enable/disable visibility
    Map<Scope, Boolean> scopeEnabled = new HashMap<>();
    private FormulaSet formulas;


    public AutocompletePanel(Construction cindy) {
        this.cindy = cindy;
        this.baseUrl = docParser.getBaseUrl();
        this.css = docParser.getCss();
        initScopes();
        buildPanel();
    }

    /**
     * This constructor skips buildPanel, so getPanel returns null until set elsewhere.
     */
    public AutocompletePanel(Construction cindy, String baseUrl, List<CompletionItem> items, String autocompleteCss) {
        super(baseUrl, items, autocompleteCss);
        this.cindy = cindy;
        initScopes();
    }

    //sets the formula symbol table
    public void setFormulas(FormulaSet formulas) {
        this.formulas = formulas;
    }

    private void initScopes() {
        for (Scope scope : Scope.values()) {
            scopeEnabled.put(scope, true);
        }
    }    
    private void buildPanel() {
        this.panel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        this.panel.add(new JLabel(Localization.getString("autocomplete.show")));

        for (Scope scope : Scope.values()) {
            JCheckBox checkBox = new JCheckBox(
                Localization.getString("autocomplete.scopes." + scope.name()),
                true
            );
            checkBox.addActionListener(
                new ScopeToggleListener(this, scope, checkBox)

            );
            this.panel.add(checkBox);
        }
    }

    @Override
    public JPanel getPanel() { return this.panel; }

    @Override
    public void refresh() {
        super.refresh();

        this.items.clear();

        // Core items from the documentation
        if (scopeEnabled.get(Scope.Core)) {
            this.items.addAll(docParser.getItems());
        }

        // Formulas may not be set yet; the update and the formula items are skipped then.
        if (formulas != null) {
            formulas.update(); // Refresh before retrieving symbols

            // Items from the symbol table and user defined functions
            addFormulaItems();
            addUserItems();
        }

        // Sorting happens after all sources are added, so the final order depends only on the
        // items' natural ordering and not on which scopes contributed them.
        Collections.sort(this.items);
        updateFromPanel();
    }
    private void addFormulaItems() {
        if (cindy == null) return;

        for (Map.Entry entry : this.formulas.getSymbols().entrySet()) {
            String key = (String) entry.getKey();
            // Symbol keys are expected as name.arity, e.g. "sin.1" gives name "sin" and arity 1; a
            // key without a dot or with a non-numeric second part throws here.
            String[] s = key.split("\\.");
            int arity;
            String entryName;
            String description;
            Scope scope;

            description = ((ScriptValue) entry.getValue()).getDescription();
            scope = ((ScriptValue) entry.getValue()).getScope();

            if (scopeEnabled.get(scope)) {
                CompletionEntry item = new CompletionEntry(baseUrl, css);
                // Parse key
                arity = Integer.parseInt(s[1]);
                item.setArity(arity);
                entryName = DisplayNames.lookup(key);
                if (entryName == null) { // fall back to the plain name
                    entryName = s[0];
                }

                item.setName(entryName);
                item.setDescription(description);
                item.setScope(scope);

                this.items.add(item);
            }
        }
    }

    private void addUserItems() {
        // User defined items
        for (Map.Entry entry : this.formulas.getUserFunctions().entrySet()) {
            String key = (String) entry.getKey();
            String[] parts = key.split("\\.");

            CompletionEntry item = new CompletionEntry(baseUrl, css);

            item.setArity(Integer.parseInt(parts[1]));
            item.setName((String) entry.getValue());
            item.setScope(Scope.User);

            // Comments are looked up by the normalized key, so a function named "Draw Grid" with
            // arity 3 finds the comment stored under "drawgrid.3".
            String commentKey = makeKey(item.getName(), item.getArity());
            String comment = (String) this.formulas.getComments().get(commentKey);
            if (comment != null && !comment.isEmpty()) {
                // Only the first line becomes the summary; with tags removed, a first line longer
                // than 80 characters is cut to 77 characters plus "...", giving exactly 80.
                String[] lines = comment.split("\\r?\\n", 2);
                String desc = lines[0].replaceAll("<.*?>", "").trim();

                if (desc.length() > 80) {
                    desc = desc.substring(0, 77) + "...";
                }

                item.setSummary(desc.replaceAll("<.*?>", "").trim());
                item.setDocumentation(toHtml(comment));
            }

            // Skipped when items already holds an entry equal to this one by CompletionEntry's
            // equals, so a user function matching an existing entry is not listed twice.
            if (!this.items.contains(item)) {
                this.items.add(item);
            }
        }
    }

    private static String toHtml(String comment) {
        if (comment == null || comment.isEmpty()) return "";

        // Everything is escaped first and then only bare b, i, code, ul, li, br, p and pre tags
        // are restored; e.g. "a<b>x</b> & <script>" becomes "a<b>x</b> &amp; &lt;script&gt;", and
        // a tag with attributes such as "<p class='x'>" stays escaped.
        String html = comment.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replaceAll("&lt;(/?)(b|i|code|ul|li|br|p|pre)&gt;", "<$1$2>")
            .replace("\r", "")
            .replace("\n", "<br>");

        return "<html><body style='font-family:sans-serif;'>" + html + "</body></html>";
    }

    /**
     * Drops spaces and lowercases the name, then appends a dot and the arity: ("Draw Grid", 3)
     * gives "drawgrid.3".
     */
    private static String makeKey(String name, int arity) {
        StringBuilder bld = new StringBuilder(name.length());

        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c != ' ') {
                bld.append(Character.toLowerCase(c));
            }
        }

        return bld.append('.').append(arity).toString();
    }
}
