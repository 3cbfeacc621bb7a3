/*
 * Loads one validated XML document, found through a class loader or given as a URL, and serves its
 * entries as ResourceBundle objects. From the element at a slash-separated path it builds Swing
 * menubars, menus, toolbars, actions and images, or plain texts, numbers, strings and URLs.
 * Lookups walk nested section elements by their name attributes, then dispatch on the tag of the
 * matching element to a parse method. Where several elements share a path, captions, texts and
 * URLs come from the last one, while action settings are merged in document order. Actions and
 * images are cached by joined path, so every menu item and toolbar button made from one action
 * shares that action and, for toggles, one button model. Problems found while building a resource
 * are mostly printed to standard error, and the faulty piece is skipped.
 */
package de.tum.in.gagern.util;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * A {@link ResourceBundle} backed by a validated XML file holding GUI
 * resources such as menubars, menus, toolbars, actions, images, texts,
 * numbers, strings and URLs. Resources may be grouped in nested
 * <code>&lt;section&gt;</code> elements and are addressed by slash-separated
 * paths like <code>main/menubar</code>.
 */
public class XmlResourceBundle extends ResourceBundle {

    /**
     * Tag that groups resources; only these elements add a level to a lookup path, and every path
     * component except the last must name one.
     */
    static final String ELEMENT_SECTION     = "section";
    /**
     * Attribute matched against each path component and used as the key name in getKeys.
     */
    static final String ATTRIBUTE_NAME      = "name";
    static final String ATTRIBUTE_VALUE     = "value";

    /**
     * Action value key holding the character index of the mnemonic within the caption, or -1 when
     * the mnemonic text is not shown.
     */
    public static final String MNEMONIC_INDEX        = "mnemonicIndex";
    /**
     * Action keys for derived icons, which finishButton applies only when the action also has a
     * small icon.
     */
    public static final String SMALL_DISABLED_ICON   = "smallDisabledIcon";
    public static final String SMALL_ROLLOVER_ICON   = "smallRolloverIcon";
    /**
     * Action key for a Boolean selected state, kept in step with the button model of toggle
     * actions by ToggleModelActionLink.
     */
    public static final String SELECTED              = "selected";
    /**
     * Action key holding the togglegroup attribute: absent means a plain item, an empty string an
     * independent check toggle, and any other text the name of a shared group.
     */
    public static final String TOGGLEGROUP           = "togglegroup";

    /**
     * One-pixel margin shared by every toolbar button.
     */
    static final Insets TOOLBAR_MARGIN               = new Insets(1, 1, 1, 1);

    /**
     * Document location, also the default base for relative url resources.
     */
    URL xmlUrl;
    /**
     * Root elements searched by every path lookup; it stays null when loading failed, which makes
     * handleGetObject return null and ensureTops throw.
     */
    Element[] tops;
    /**
     * Cache from joined path to the parsed Action, so repeated lookups return the same instance.
     */
    Map actions;
    /**
     * Listener registry from key to either one ActionListener or a Collection of them; the null
     * key receives the events of every action.
     */
    Map listeners;
    /**
     * Cache from joined path to the loaded BufferedImage.
     */
    Map images;
    /**
     * Toggle groups by name, created lazily when the first button of a named group is finished.
     */
    Map togglegroups;
    /**
     * Key set built on the first getKeys call and reused afterwards.
     */
    Set keys;

    /**
     * Lazily loaded Class of XmlResourceBundle itself, used as the stop point when the DTD
     * resolver climbs the class hierarchy.
     */
    static Class ownClass;
    /**
     * Lazily loaded KeyEvent class for the reflective lookup of VK_ constants.
     */
    static Class keyEventClass;

    /**
     * Uses defaults throughout: the XML file is looked up next to the runtime class, with the
     * default locale and that class's loader.
     */
    public XmlResourceBundle() throws MissingResourceException {
        this(null, null);
    }

    public XmlResourceBundle(Locale loc, ClassLoader loader)
    throws MissingResourceException {
        // The cast selects the String-path constructor, since a bare null would match both the
        // String and the URL overload.
        this((String)null, loc, loader);
    }

    public XmlResourceBundle(String pathname, Locale loc,
                             ClassLoader loader)
    throws MissingResourceException {
        URL url;

        if (loader == null) loader = getClass().getClassLoader();
        if (loc == null) loc = Locale.getDefault();

        // Without a path, the runtime class name becomes the resource path, e.g. class a.b.MyRes
        // gives a/b/MyRes.xml.
        if (pathname == null) pathname = getClass().getName().replace('.', '/');
        // The suffix is appended only when missing, so "gui/res" and "gui/res.xml" both load
        // gui/res.xml.
        if (!pathname.endsWith(".xml")) pathname += ".xml";

        // getResource yields null when nothing is found, and the exception then names the runtime
        // class as the bundle class.
        if ((url = loader.getResource(pathname)) == null) {
            throw new MissingResourceException("XML resource file " + pathname +
                                               " not found", getClass().getName(), null);
        }

        init(url, loc, loader);
    }

    public XmlResourceBundle(URL url, Locale loc, ClassLoader loader)
    throws MissingResourceException {

        if (loader == null) loader = getClass().getClassLoader();
        if (loc == null) loc = Locale.getDefault();

        // Unlike the String constructor, this default always appends .xml to the class-derived
        // path.
        if (url == null) {

            String pathname = getClass().getName().replace('.', '/') + ".xml";

            if ((url = loader.getResource(pathname)) == null) {
                throw new MissingResourceException("XML resource file " +
                                                   pathname + " not found",
                                                   getClass().getName(), null);
            }
        }

        init(url, loc, loader);
    }

    /**
     * Parses the document with a validating DOM parser that is not namespace aware, and keeps its
     * root as the only search root; any exception is printed rather than thrown, leaving tops
     * null.
     */
    void init(URL url, Locale loc, ClassLoader loader) {
        try {
            xmlUrl = url;
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(false);
            dbf.setValidating(true);
            // Whitespace between elements can only be dropped because validation is on; text
            // content is still normalized separately by parseText.
            dbf.setIgnoringElementContentWhitespace(true);
            // Entity references are expanded in place, though parseText still descends into any
            // that remain.
            dbf.setExpandEntityReferences(true);
            dbf.setIgnoringComments(true);
            dbf.setCoalescing(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // Validation needs the DTD, which FixedDtdResolver looks up on the class path.
            db.setEntityResolver(new FixedDtdResolver());
            db.setErrorHandler(new XmlErrorHandler());
            // Warnings and validation errors only reach XmlErrorHandler and get printed; only
            // fatal errors abort parsing here.
            Document doc = db.parse(url.toString());

            tops = new Element[] {doc.getDocumentElement()};
        }
        catch (SAXParseException e) { error(e); }
        catch (Exception e) { error(e); }
    }

    /**
     * Debug dump of a DOM subtree to standard output: each line starts with one type letter per
     * ancestor level (space for elements, T for text, A for attributes and so on), then ':' for an
     * attribute or '+' for a child, then the name and value.
     */
    static void printNode(Node n, String pt, char f) {
        char nt;
        if (n == null) return;

        switch (n.getNodeType()) {
            case Node.ATTRIBUTE_NODE:                  nt = 'A';  break;
            case Node.CDATA_SECTION_NODE:              nt = 'C';  break;
            case Node.COMMENT_NODE:                    nt = '/';  break;
            case Node.DOCUMENT_FRAGMENT_NODE:          nt = 'd';  break;
            case Node.DOCUMENT_NODE:                   nt = 'D';  break;
            case Node.DOCUMENT_TYPE_NODE:              nt = 't';  break;
            case Node.ELEMENT_NODE:                    nt = ' ';  break;
            case Node.ENTITY_NODE:                     nt = 'e';  break;
            case Node.ENTITY_REFERENCE_NODE:           nt = 'r';  break;
            case Node.NOTATION_NODE:                   nt = 'N';  break;
            case Node.PROCESSING_INSTRUCTION_NODE:     nt = 'P';  break;
            case Node.TEXT_NODE:                       nt = 'T';  break;
            default:                                   nt = '?';
        }

        // pt grows by one character per level, so its length shows the depth of the printed node.
        pt += nt;

        System.out.print(pt + f);
        String v = n.getNodeValue();
        if (v == null) System.out.println(" [" + n.getNodeName() + "]");
        else System.out.println(" " + n.getNodeName() + "=\"" + v + "\"");
        // Doctype nodes also print their name and their public and system identifiers, which are
        // what the DTD resolver receives.
        if (n instanceof DocumentType) {
            DocumentType dt = (DocumentType) n;
            System.out.println(pt + f + " -> getName()=    \"" + dt.getName() + "\"");
            System.out.println(pt + f + " -> getPublicId()=\"" + dt.getPublicId() + "\"");
            System.out.println(pt + f + " -> getSystemId()=\"" + dt.getSystemId() + "\"");
        }
        NamedNodeMap m = n.getAttributes();
        if (m != null) {
            for (int i = 0; i < m.getLength(); i++) {
                printNode(m.item(i), pt, ':');
            }
        }
        NodeList cl = n.getChildNodes();
        if (cl != null) {
            for (int i = 0; i < cl.getLength(); i++) {
                printNode(cl.item(i), pt, '+');
            }
        }
    }

    /**
     * Collects the keys once from every search root and then returns the cached set on every later
     * call.
     */
    public Enumeration getKeys() {
        if (keys==null) {
            keys=new HashSet();
            if (tops!=null)
                for (int i=0;i<tops.length;i++)
                    addKeys(keys,tops[i],"");
        }
        return Collections.enumeration(keys);
    }
    /**
     * Adds the key of every named child; a section adds nothing itself but prefixes its children,
     * e.g. section main holding menubar bar yields main/bar. Elements without a name attribute,
     * including unnamed sections and all they contain, are skipped.
     */
    void addKeys(Set keys, Element parent, String parentKey) {
        Node n;
        for (n=parent.getFirstChild();n!=null;n=n.getNextSibling()) {
            if (n.getNodeType()!=Node.ELEMENT_NODE) continue;
            Element e=(Element) n;
            Attr nan=e.getAttributeNode(ATTRIBUTE_NAME);
            if (nan==null) continue;
            String name=nan.getValue();
            if (ELEMENT_SECTION.equals(e.getTagName()))
                addKeys(keys,e,parentKey+name+'/');
            else
                keys.add(parentKey+name);
        }
    }

    // resolves a slash-separated key to the resource it names
    public Object handleGetObject(String key) {
        // splitValues trims spaces around each component, and the null tag lets the last component
        // match an element of any type.
        if (tops == null) return null;
        return getObjectByPath(splitValues(key, '/'), null);
    }

    // fails if no XML document could be loaded
    void ensureTops(String key) throws MissingResourceException {
        // Unlike handleGetObject, which answers null, the string-with-insertions lookups raise an
        // exception when no document is loaded.
        if (tops == null) throw new MissingResourceException("no XML file loaded",
                                                             getClass().getName(), key);
    }

    /**
     * Returns def only when the lookup throws; ResourceBundle.getObject throws
     * MissingResourceException when neither this bundle nor a parent has the key.
     */
    public Object getObjectDef(String key, Object def) {
        try { return getObject(key); }
        catch (MissingResourceException e) { return def; }
    }

    /**
     * A null result also falls through to def.
     */
    public String getStringDef(String key, String def) {
        try { Object o = getObject(key);
        if (o != null) return o.toString(); }
        catch (MissingResourceException e) { }
        return def;
    }

    /**
     * For key "main/file/open" with no resource the result is "open"; a key without a slash comes
     * back whole, because lastIndexOf gives -1.
     */
    public String getStringDef(String key) {
        // fall back to the last path component of the key
        try {
            Object o = getObject(key);
            if (o != null) return o.toString();
        }
        catch (MissingResourceException e) { }
        int pos = key.lastIndexOf('/');
        return key.substring(pos + 1);
    }

    /*
     * Text lookup with insertions: <ins key='...'/> elements are replaced by
     * the value mapped to their key, <ifins> elements are only included if
     * their condition on the insertions holds.
     */
    public String getStringInsDef(String key, Map replacements) {
        // On failure the key is looked up again without insertions, so ins elements show their own
        // content, and failing that the last key component is returned.
        try { return getStringIns(key, replacements); }
        catch (MissingResourceException e) { return getStringDef(key); }
    }
    public String getStringIns(String key, Map insertions)
    throws MissingResourceException {
        ensureTops(key);
        // Only text elements count at the last path step.
        List l = getElementsByPath(splitValues(key, '/'), "text");
        if (l == null || l.isEmpty())
            throw new MissingResourceException("Could not find <text> element in " +
                                               xmlUrl.toString() + " matching \"" +
                                               key + "\"", getClass().getName(), key);
        // The insertions map may gain MNEMONIC_INDEX and Action.MNEMONIC_KEY entries if the text
        // holds an mn element.
        return parseText(l, insertions);
    }
    public String getStringIns(String key, String replace)
    throws MissingResourceException {
        // The single value is mapped to the empty key, which matches ins elements without a key
        // attribute and ifins elements with neither key nor notkey; the singleton is copied
        // because parseText may add mnemonic entries.
        return getStringIns(key, new HashMap(Collections.singletonMap("", replace)) );
    }
    public String getStringIns(String key, String[] paramv)
    throws MissingResourceException {
        // Reads the array as key, value pairs; an odd last entry becomes the value for the empty
        // key, e.g. {"n","3","x"} gives n=3 and ""=x.
        Map params = new HashMap((paramv.length+1)/2);
        int i;
        for (i=0; i+1 < paramv.length; i+=2)
            params.put(paramv[i], paramv[i+1]);
        if (i < paramv.length) params.put("", paramv[i]);
        return getStringIns(key, params);
    }

    /**
     * Registers l under a key that action elements reference through their listener children; a
     * null key registers l for the events of every action.
     */
    public void registerActionListener(String key, ActionListener l) {
        Object o;
        
        if (listeners == null) listeners = new HashMap();
        o = listeners.get(key);

        // The first listener for a key is stored bare; a second turns the entry into a list, and
        // later ones are added to that list unless already present.
        if (o == null) listeners.put(key, l);

        else if (o instanceof ActionListener) {
            List lst = new ArrayList();
            lst.add(o); lst.add(l);
            listeners.put(key, lst);
        }

        else if (o instanceof Collection) {
            // Synchronizes on the collection, as deliver does while iterating over it.
            synchronized (o) {
                if (!((Collection)o).contains(l)) ((Collection)o).add(l);
            }
        }

        else listeners.put(key, l);
    }

    /**
     * Resolves a path to its elements and builds a resource according to the tag of the first
     * match. Actions and images go through their caches by path instead of using the matched list,
     * and an unknown tag is reported and yields null.
     */
    Object getObjectByPath(List path, String tagname) {
        List elem = getElementsByPath(path, tagname);
        if (elem == null || elem.isEmpty()) return null;

        String tag = ((Element)elem.get(0)).getTagName();
        if (tag.equals("menubar")) return parseMenubar(elem);
        if (tag.equals("menu")) return parseMenu(elem);
        if (tag.equals("action")) return getAction(path);
        if (tag.equals("image")) return getImage(path);
        if (tag.equals("text")) return parseText(elem, null);
        if (tag.equals("number")) return parseNumber(elem);
        if (tag.equals("string")) return parseString(elem);
        if (tag.equals("toolbar")) return parseToolbar(elem);
        if (tag.equals("url")) return parseUrl(elem);
        error("Unknown resource type: " + tag);
        return null;
    }

    /**
     * Builds a menubar from the children of the first matching element. Each menu child is merged
     * with the same-named menu under every other matching element before parsing, and includemenu
     * pulls in a menu by its menuref path.
     */
    JMenuBar parseMenubar(List elem) {
        JMenuBar menubar;

        if (elem == null || elem.isEmpty()) return null;

        menubar = new JMenuBar();
        Node n = ((Element)elem.get(0)).getFirstChild();
        for (; n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            Element e = (Element) n;
            String c = e.getTagName();
            if (c == null) continue;

            try {
                if (c.equals("menu")) {
                    String name = e.getAttribute(ATTRIBUTE_NAME);
                    List lst = new ArrayList(elem.size());
                    Iterator i = elem.iterator();
                    while (i.hasNext()) {
                        // Collects the same-named menu from each matching element so parseMenu can
                        // take its caption from the last of them.
                        e = getChildElement((Element)i.next(), name, c);
                        if (e != null) lst.add(e);
                    }
                    JMenu sub = parseMenu(lst);
                    if (sub != null) menubar.add(sub);
                }

                else if (c.equals("includemenu")) {
                    String ref = e.getAttribute("menuref");
                    // A relative menuref resolves against the sections that enclose the
                    // includemenu element.
                    List path = getPathRelative(e, ref);
                    List lst = getElementsByPath(path, "menu");
                    JMenu sub = parseMenu(lst);
                    if (sub != null) menubar.add(sub);
                }

                else throw new XmlResourceException(this, "unknown menubar element: " + c);
            }
            catch (XmlResourceException x) {
                // A bad child is reported and skipped; the rest of the bar is still built.
                error(x);
            }
        }
        return menubar;
    }

    /**
     * Builds a JMenu from elements sharing one path: the caption comes from the last element that
     * has one, the items from the children of the first. Later elements can therefore change the
     * label but not the content.
     */
    JMenu parseMenu(List elem) {
        JMenu menu;
        String text = null;

        if (elem == null || elem.isEmpty()) return null;

        menu = new JMenu();

        // There can be multiple elements in XML with the same path;
        // pick the caption of the last one that has one
        ListIterator li = elem.listIterator(elem.size());
        Element capelem = null;
        while (li.hasPrevious()) {
            capelem = getChildElement((Element)li.previous(), null, "caption");
            if (capelem == null) continue;
            // parseText stores the mnemonic of an mn element into this map.
            Map mnmap = new HashMap(2);
            if ((text = parseText(capelem, mnmap)) != null)
                menu.setText(text);
            Integer mnemonic = (Integer) mnmap.get(Action.MNEMONIC_KEY);
            int mnkey;
            // A mnemonic of zero is left unset.
            if (mnemonic != null && (mnkey = mnemonic.intValue()) != 0)
                menu.setMnemonic(mnkey);
            break;
        }
        // For example, <menu name="file"> with no caption shows "file".
        if (text == null) { // the menu has no caption, use its name
            text = ((Element)elem.get(0)).getAttribute(ATTRIBUTE_NAME);
            menu.setText(text);
        }

        Node n = ((Element)elem.get(0)).getFirstChild();
        for (; n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;

            Element e = (Element) n;
            String c = e.getTagName();
            if (c == null) continue;
            
            try {
                // Submenus are merged across elements the same way the menubar merges its menus.
                if (c.equals("menu")) {
                    String name = e.getAttribute(ATTRIBUTE_NAME);
                    List lst = new ArrayList(elem.size());
                    Iterator i = elem.iterator();
                    while (i.hasNext()) {
                        e = getChildElement((Element)i.next(), name, c);
                        if (e != null) lst.add(e);
                    }
                    JMenu sub = parseMenu(lst);
                    if (sub != null) menu.add(sub);
                }

                else if (c.equals("includemenu")) {
                    String ref = e.getAttribute("menuref");
                    List path = getPathRelative(e, ref);
                    List lst = getElementsByPath(path, "menu");
                    JMenu sub = parseMenu(lst);
                    if (sub != null) menu.add(sub);
                }

                else if (c.equals("separator")) {
                    menu.addSeparator();
                }

                else if (c.equals("command")) {
                    String ref = e.getAttribute("actionref");
                    List path = getPathRelative(e, ref);
                    // Actions come from the shared cache, so one action used in several menus and
                    // toolbars is a single object.
                    Action action = getAction(path);
                    if (action == null) throw new XmlResourceException (this, "action " + mergeValues(path, '/') + " not found");
                    menu.add(createMenuItem(action));
                }
                else if (!c.equals("caption")) throw new XmlResourceException(this, "unknown menu element: " + c);
            }
            catch (XmlResourceException x) {
                error(x);
            }
        }

        return menu;
    }

    /**
     * Chooses the item type from the togglegroup value: none gives a JMenuItem, an empty string a
     * JCheckBoxMenuItem, and any group name a JRadioButtonMenuItem; e.g. togglegroup="view" yields
     * a radio item.
     */
    public JMenuItem createMenuItem(Action action) {
        JMenuItem mi;
        String togglegroup = (String) action.getValue(TOGGLEGROUP);
        if (togglegroup == null)
            mi = new JMenuItem(action);
        else if (togglegroup.length() == 0)
            mi = new JCheckBoxMenuItem(action);
        else
            mi = new JRadioButtonMenuItem(action);
        finishButton(mi,action);
        return mi;
    }

    public AbstractButton createToolbarButton(Action action) {
        AbstractButton button;
        String togglegroup = (String) action.getValue(TOGGLEGROUP);
        // Every toggle action, grouped or not, becomes a JToggleButton in a toolbar.
        if (togglegroup == null)
            button = new JButton(action);
        else
            button = new JToggleButton(action);
        button.setMargin(TOOLBAR_MARGIN);
        button.setFocusPainted(false);
        // With an icon, the text is cleared and the hideActionText client property asks Swing to
        // keep the action name off the button, so only the icon shows.
        if (action.getValue(Action.SMALL_ICON) != null) {
            button.putClientProperty("hideActionText", Boolean.TRUE);
            button.setText(null);
        }
        finishButton(button,action);
        return button;
    }

    /**
     * Applies the derived icons. For toggle actions it also installs the button model stored on
     * the action under "buttonModel", creating it on first use, so later buttons for the same
     * action share its selection state.
     */
    void finishButton(AbstractButton button, Action action) {
        if (action.getValue(Action.SMALL_ICON) != null) {
            Icon di = (Icon) action.getValue(SMALL_DISABLED_ICON);
            if (di!=null) button.setDisabledIcon(di);
            Icon ri =(Icon) action.getValue(SMALL_ROLLOVER_ICON);
            if (ri!=null) {
                button.setRolloverIcon(ri);
                button.setRolloverEnabled(true);
            }
        }        
        String togglegroup = 
            (String) action.getValue(TOGGLEGROUP);
        if (togglegroup!=null) {
            ButtonModel model =
                (ButtonModel) action.getValue("buttonModel");
            // Named group: the model comes from the shared ToggleGroup for that name, created on
            // first use.
            if (togglegroup.length()>0) {
                if (togglegroups==null)
                    togglegroups=new HashMap();
                ToggleGroup group=
                    (ToggleGroup) 
                        togglegroups.get(togglegroup);
                if (group==null)
                    togglegroups.put(togglegroup,
                                     group=new ToggleGroup());
                // Only the first button made for the action creates the model; it copies the
                // mnemonic and enabled state from the button's own model, which setModel below
                // replaces.
                if (model==null) {
                    model=group.getModel(action,false);
                    action.putValue("buttonModel",model);
                    model.setMnemonic(
                        button.getModel().getMnemonic());
                    model.setEnabled(
                        button.getModel().isEnabled());
                    // An action already flagged as selected takes the group's selection only if
                    // the group has none yet; otherwise its flag is cleared, so a later selected
                    // action in the same group starts unselected.
                    Object o=action.getValue(SELECTED);
                    if (o==null || !(o instanceof Boolean) ||
                        !(Boolean) o)
                        ;
                    else if (group.getSelection()==null)
                        group.setSelection(action);
                    else
                        action.putValue(SELECTED,Boolean.FALSE);
                }
            } else if (model==null) {
                // Ungrouped toggle (togglegroup=""): a standalone toggle model that starts
                // selected when the action is flagged as selected.
                model=new ToggleButtonActionModel(action);
                action.putValue("buttonModel",model);
                model.setMnemonic(
                    button.getModel().getMnemonic());
                model.setEnabled(
                    button.getModel().isEnabled());
                Object o=action.getValue(SELECTED);
                if (o==null || !(o instanceof Boolean) ||
                    !(Boolean) o)
                    ;
                else
                    model.setSelected(true);
            }
            // Every button for this action now shares one model, so checking a menu item also
            // shows the matching toolbar button as pressed.
            button.setModel(model);
            // The link stays reachable through the listeners it registers on the model and the
            // action, so it need not be stored.
            new ToggleModelActionLink(button,action);
        }
    }

    /**
     * Builds a JToolBar titled by the last caption among the elements, with separators and command
     * buttons taken from the children of the first element.
     */
    JToolBar parseToolbar(List elem) {
        JToolBar toolbar;
        String text = null;

        if (elem == null || elem.isEmpty()) return null;

        // There can be multiple elements in XML with the same path;
        // pick the caption of the last one that has one
        ListIterator li = elem.listIterator(elem.size());
        Element capelem = null;
        while (li.hasPrevious()) {
            capelem = getChildElement((Element)li.previous(), null, "caption");
            if (capelem == null) continue;
            // Toolbar captions are parsed without insertions, so an mn element contributes its
            // text but no mnemonic.
            text = parseText(capelem, null);
            break;
        }
        if (text==null)
            toolbar=new JToolBar();
        else
            toolbar=new JToolBar(text);

        Node n = ((Element)elem.get(0)).getFirstChild();
        for (; n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;

            Element e = (Element) n;
            String c = e.getTagName();
            if (c == null) continue;
            
            try {
                if (c.equals("separator")) {
                    toolbar.addSeparator();
                }

                else if (c.equals("command")) {
                    String ref = e.getAttribute("actionref");
                    List path = getPathRelative(e, ref);
                    Action action = getAction(path);
                    if (action == null) throw new XmlResourceException (this, "action " + mergeValues(path, '/') + " not found");
                    toolbar.add(createToolbarButton(action));
                }
                else if (!c.equals("caption")) throw new XmlResourceException(this, "unknown toolbar element: " + c);
            }
            catch (XmlResourceException x) {
                error(x);
            }
        }

        return toolbar;        
    }

    /**
     * Builds one action from all elements at a path, read in order. A later caption, tooltip,
     * description, accelerator or string overrides an earlier one, and the last icon wins. The
     * name, commandkey, togglegroup and status come from the first element only.
     */
    Action parseAction(List elem) {
        XmlResourceAction action;
        List listen;
        Map param;
        Element icon;

        if (elem == null || elem.isEmpty()) return null;
        listen = new ArrayList();
        param = new HashMap();
        icon = null;

        // At least the first element can be used for name initialization
        String name = ((Element)elem.get(0)).getAttribute(ATTRIBUTE_NAME);
        Attr cmdnode = ((Element)elem.get(0)).getAttributeNode("commandkey");
        // The action command defaults to the name, e.g. <action name="open"> sends the command
        // "open" unless commandkey is given.
        String cmd = cmdnode == null ? name : cmdnode.getValue();
        action = new XmlResourceAction(this, name);
        // Values are gathered in param first and copied to the action at the end, so the action
        // receives each key once with its final value.
        param.put(Action.DEFAULT, name);
        Attr toggleNode = 
            ((Element)elem.get(0)).getAttributeNode("togglegroup");
        if (toggleNode!=null)
            param.put(TOGGLEGROUP,toggleNode.getValue());

        Iterator i = elem.iterator();
        while (i.hasNext()) {
            Node n = ((Element)i.next()).getFirstChild();
            for (; n != null; n = n.getNextSibling()) {
                if (n.getNodeType() != Node.ELEMENT_NODE) continue;
                Element e = (Element) n;
                String c = e.getTagName();
                if (c == null) continue;
                
                try {
                    if (c.equals("caption")) {
                        Map mnmap = new HashMap(2);
                        String str = parseText(e, mnmap);
                        if (str != null) param.put(Action.NAME, str);
                        Integer mnemonic = (Integer) mnmap.get(Action.MNEMONIC_KEY);
                        if (mnemonic != null) {
                            // A zero mnemonic removes both mnemonic entries; otherwise the index
                            // defaults to -1 when the caption recorded none.
                            if (mnemonic.intValue() == 0) {
                                param.remove(Action.MNEMONIC_KEY);
                                param.remove(MNEMONIC_INDEX);
                            } else {
                                param.put(Action.MNEMONIC_KEY, mnemonic);
                                Integer mnidx = (Integer) mnmap.get(MNEMONIC_INDEX);
                                if (mnidx == null) mnidx = new Integer(-1);
                                param.put(MNEMONIC_INDEX, mnidx);
                            }
                        }
                    }

                    else if (c.equals("tooltip")) {
                        String str = parseText(e, null);
                        if (str != null) param.put(Action.SHORT_DESCRIPTION, str);
                    }

                    else if (c.equals("description")) {
                        String str = parseText(e, null);
                        if (str != null) param.put(Action.LONG_DESCRIPTION, str);
                    }

                    else if (c.equals("icon")) {
                        icon = e;
                    }

                    else if (c.equals("string")) {
                        // Arbitrary name/value pairs become action values, e.g. <string name="tag"
                        // value="x"/> sets tag to "x".
                        String key = e.getAttribute("name");
                        String value = e.getAttribute("value");
                        param.put(key, value);
                    }

                    else if (c.equals("listener")) {
                        String key = e.getAttribute("key");
                        // Keys are kept unique and in document order; when the action fires they
                        // select entries of the bundle's listener map.
                        if (!listen.contains(key)) listen.add(key);
                    }

                    else if (c.equals("accelerator")) {
                        String str = parseText(e, null);
                        if (str != null) {
                            // An empty accelerator removes one set by an earlier element.
                            if (str.length() == 0)
                                param.remove(Action.ACCELERATOR_KEY);
                            else {
                                // Uses the KeyStroke text syntax, e.g. "ctrl O"; a null result
                                // means the text could not be parsed.
                                KeyStroke ks = KeyStroke.getKeyStroke(str);
                                if (ks == null) throw new XmlResourceException(this, "invalid KeyStroke format: " + str);
                                param.put(Action.ACCELERATOR_KEY, ks);
                            }
                        }
                    }
                }
                catch (XmlResourceException x) {
                    error(x);
                }
            }
        }

        if (icon != null) {
            // The icon is built only after all elements are read, so only the last icon element is
            // loaded.
            BufferedImage icn = parseSubimage(icon);
            if (icn != null) {
                ImageIcon ni = new ImageIcon(icn);
                param.put(Action.SMALL_ICON, ni);
                // The two derived icons wrap the same ImageIcon; finishButton installs them on
                // each button.
                param.put(SMALL_DISABLED_ICON, new ModifiedIcon(ni, 1));
                param.put(SMALL_ROLLOVER_ICON, new ModifiedIcon(ni, 2));
            }
        }
        String[] listenerKeys = (String[]) listen.toArray(new String[0]);
        if (!listen.isEmpty()) action.setListenerKeys(listenerKeys);

        // verwertung der elements
        for (i = param.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry e = (Map.Entry) i.next();
            action.putValue((String) e.getKey(), e.getValue());
        }
        // Set after the copied values, so a string child that uses the command key is overridden
        // by commandkey or the name.
        action.putValue(Action.ACTION_COMMAND_KEY, cmd);
        String status = ((Element)elem.get(0)).getAttribute("status");
        // An absent status attribute reads as empty and leaves the action enabled; any value other
        // than enabled or disabled is reported.
        if (status.equals("disabled")) action.setEnabled(false);
        else if (!status.equals("enabled") && status.length() > 0) error("unknown action status: " + status);

        return action;
    }

    /**
     * Reads an mn element: its text is appended to buf unless show="false", and the key code comes
     * from the key attribute or else from the text, upper-cased.
     */
    Integer parseMnemonic(Element e, StringBuffer buf) {
        if (e == null) return null;
        String str = parseText(e, null);

        String show = e.getAttribute("show");
        if (!show.equals("false")) buf.append(str);

        String key = e.getAttribute("key").toUpperCase();
        // With neither a key attribute nor text, the lookup becomes VK_ and is reported as not
        // defined.
        if (key.length() == 0) key = str.toUpperCase();
        // A single digit or letter is its own key code, because KeyEvent's VK_0 to VK_9 and VK_A
        // to VK_Z equal those upper-case characters, e.g. "s" gives 83.
        if (key.length() == 1) {
            char chr = key.charAt(0);
            if ((chr >= '0' && chr <= '9') || (chr >= 'A' && chr <= 'Z')) return new Integer((int) chr);
        }

        // Longer names map to KeyEvent fields by reflection, e.g. key="f1" looks up VK_F1.
        key = "VK_" + key;
        int vk;
        try {
            vk = ((keyEventClass == null ? keyEventClass = classForName("java.awt.event.KeyEvent") : keyEventClass))
                    .getField(key).getInt(null);
            if (vk == java.awt.event.KeyEvent.VK_UNDEFINED) {
                error("UNDEFINED is not a valid mnemonic key");
                return null;
            }
            return new Integer(vk);
        }
        catch (NoSuchFieldException x) { error(key + " is not defined in KeyEvent"); }
        catch (SecurityException x) { error("access to KeyEvent." + key + " denied: " + x.getMessage()); }
        catch (IllegalAccessException x) { error("access to KeyEvent." + key + " illegal: " + x.getMessage()); }
        catch (IllegalArgumentException x) { error("KeyEvent." + key + " is not of type int"); }
        catch (NullPointerException x) { error("KeyEvent." + key + " is not static"); }
        // Each reflective failure has already been reported, and no mnemonic is returned.
        return null;
    }

    /**
     * Gets an image from a nested image element or, failing that, from the imageref path, then
     * crops it to whichever of left, top, width and height are given.
     */
    BufferedImage parseSubimage(Element e) {
        BufferedImage img;

        if (e == null) return null;

        img = null;
        try {
            Element image = getChildElement(e, null, "image");
            if (image != null)
                img = parseImage(Collections.singletonList(image));

            if (img == null) {
                String ref = e.getAttribute("imageref");
                List path = getPathRelative(e, ref);
                img = getImage(path);
                if (img == null) throw new XmlResourceException(this, "could not load image " + mergeValues(path, '/'));
            }

            String[] attributes = {"left", "top", "width", "height"};
            Integer[] numbers = new Integer[4];
            boolean isSubImage = false;
            // An unparseable number is reported and treated as absent; one valid attribute is
            // enough to crop.
            for (int i = 0; i < 4; i++) {
                try {
                    String s = e.getAttribute(attributes[i]);
                    if (s.length() == 0) continue;
                    numbers[i] = Integer.valueOf(s);
                    isSubImage = true;
                }
                catch (NumberFormatException x) { error(x); }
            }
            if (isSubImage) {
                // Clamping keeps the rectangle inside the image: the origin is pulled into range
                // and width and height are cut at the edges, e.g. a 32x16 image with left=16 and
                // width=20 gives x 16 and w 16.
                int iw = img.getWidth(), ih = img.getHeight();
                int x = numbers[0] != null ? numbers[0].intValue() : 0;
                int y = numbers[1] != null ? numbers[1].intValue() : 0;
                if (x < 0) x = 0;
                if (y < 0) y = 0;
                if (x >= iw) x = iw - 1;
                if (y >= ih) y = ih - 1;
                // A missing width or height extends to the right or bottom edge.
                int w = numbers[2] != null ? numbers[2].intValue() : iw - x;
                int h = numbers[3] != null ? numbers[3].intValue() : ih - y;
                if (x + w > iw) w = iw - x;
                if (y + h > ih) h = ih - y;
                img = img.getSubimage(x, y, w, h);
            }

            return img;
        }
        catch (XmlResourceException x) { error(x); }
        return null;
    }

    /**
     * Returns the cached action for a path, or parses and caches it; a path with no action element
     * returns null and is looked up again on the next call.
     */
    Action getAction(List path) {
        String key;
        Action a;

        if (path == null || path.isEmpty()) return null;

        key = mergeValues(path, '/');

        if (actions == null) actions = new HashMap();
        if (actions.containsKey(key)) return (Action) actions.get(key);

        List elem = getElementsByPath(path, "action");
        if (elem == null || elem.isEmpty()) return null;

        a = parseAction(elem);
        if (a != null) actions.put(key, a);
        return a;
    }

    /**
     * Loads the image described by the last element at a path, from its first url or subimage
     * child that succeeds.
     */
    BufferedImage parseImage(List elem) {
        URL url;
        Node n;
        Element e;
        String c;
        
        if (elem == null || elem.isEmpty()) return null;

        // the last element with this path takes precedence
        n = ((Element)elem.get(elem.size() - 1)).getFirstChild();

        for (; n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            e = (Element) n;
            c = e.getTagName();
            if (c == null) continue;

            if (c.equals("url")) {
                url = parseUrl(Collections.singletonList(e));
                if (url != null) {
                    // The panel only serves as the image observer that MediaTracker and the size
                    // queries need; it is never shown.
                    final Component dummy = new Panel();
                    // Toolkit images load asynchronously, so the tracker waits until loading has
                    // ended.
                    final Image img = Toolkit.getDefaultToolkit().createImage(url);
                    if (img instanceof BufferedImage) return (BufferedImage) img;
                    final MediaTracker mt = new MediaTracker(dummy);
                    mt.addImage(img, 0);
                    // The loop only retries waitForAll after an interrupt; every other path
                    // returns on the first pass.
                    while (true) {
                        try { mt.waitForAll(); }
                        catch (InterruptedException x) { continue; }
                        if (mt.isErrorAny()) return null;
                        BufferedImage bimg;
                        int w = img.getWidth(dummy);
                        int h = img.getHeight(dummy);
                        // Copying into a 4-byte ABGR buffer keeps transparency and gives
                        // getSubimage and the cache a BufferedImage.
                        bimg = new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
                        Graphics2D g = bimg.createGraphics();
                        g.drawImage(img, 0, 0, dummy);
                        g.dispose();
                        return bimg;
                    }
                }
            }

            else if (c.equals("subimage")) {
                BufferedImage img = parseSubimage(e);
                if (img != null) return img;
            }
        }

        return null;
    }

    /**
     * Caches by joined path like getAction, and likewise does not cache a failed load.
     */
    BufferedImage getImage(List path) {
        String key;
        BufferedImage img;

        if (path == null || path.isEmpty()) return null;

        key = mergeValues(path, '/');

        if (images == null) images = new HashMap();
        if (images.containsKey(key)) return (BufferedImage) images.get(key);

        List elem = getElementsByPath(path, "image");
        if (elem == null || elem.isEmpty()) return null;

        img = parseImage(elem);
        if (img != null) images.put(key, img);
        return img;
    }

    /**
     * Tries the elements from last to first and returns the first URL built; a malformed one is
     * reported, and the next earlier element is tried.
     */
    URL parseUrl(List elem) {
        Element e;
        URL base;
        String str;
        
        if (elem == null || elem.isEmpty()) return null;

        ListIterator i = elem.listIterator(elem.size());
        while (i.hasPrevious()) {
            try {
                e = (Element) i.previous();
                base = null;
                str = e.getAttribute("base");
                if (str.length() > 0) {
                    // The base attribute names another url resource, resolved relative to this
                    // element and parsed recursively; without one, the document URL is the base.
                    List bases = getElementsByPath(getPathRelative(e, str), "url");
                    if (bases != null) base = parseUrl(bases);
                }
                if (base == null) base = xmlUrl;
                
                str = e.getAttribute("jar");
                // jar="enter" treats the base as a jar file, e.g. file:/a/res.jar becomes
                // jar:file:/a/res.jar!/; jar="exit" turns jar:file:/a/res.jar!/gui.xml back into
                // file:/a/res.jar.
                if (str.equals("enter")) base = new URL("jar:" + base.toString() + "!/");
                else if (str.equals("exit")) {
                    str = base.toString();
                    int sep;
                    if (str.startsWith("jar:") && (sep = str.lastIndexOf("!/")) > 0)
                        base = new URL(str.substring(4, sep));
                }

                str = parseText(e, null);
                if (str == null) continue;

                // The element text resolves against the base, e.g. base jar:file:/a/res.jar!/ and
                // text img/open.png give jar:file:/a/res.jar!/img/open.png.
                return new URL(base, str);
            }
            catch (MalformedURLException x) { error(x); }
        }
        return null;
    }

    /**
     * Uses the value attribute of the last element that has one. Long.decode accepts decimal, 0x
     * or # hex and leading-zero octal, e.g. "0x10" gives 16, and anything else is tried as a
     * Double, e.g. "1.5".
     */
    Number parseNumber(List elem) {
        Element e;
        String str;
        
        if (elem == null || elem.isEmpty()) return null;

        ListIterator i = elem.listIterator(elem.size());
        while (i.hasPrevious()) {
            e = (Element) i.previous();
            str = e.getAttribute("value");
            if (str.length() == 0) continue;
            try { return Long.decode(str); }
            catch (NumberFormatException ex) {
                try { return Double.valueOf(str); }
                catch (NumberFormatException ex1) { error(ex1); }
            }
        }
        return null;
    }

    String parseString(List elem) {
        if (elem == null || elem.isEmpty()) return null;
        // An element without a value attribute yields an empty string, not null.
        return ((Element)elem.get(elem.size() - 1)).getAttribute("value");
    }

    /**
     * Flattens an element's content into a string, walking the DOM depth first without recursion.
     * Whitespace in text is collapsed as in HTML, br adds a newline, and CDATA is copied as is.
     */
    String parseText(Element element, Map insertions) {
        StringBuffer buf;
        Node n, nn;
        Element ne;
        String str, tag, key;
        int idx, s, e;
        boolean leadingSpace;

        if (element == null) return null;

        buf = new StringBuffer();
        leadingSpace = false;

        n = element.getFirstChild();
        while (true) {
            if (n == null) break;

            switch (n.getNodeType()) {

                case Node.ELEMENT_NODE:
                    ne = (Element) n;
                    tag = ne.getTagName();
                    if (tag == null) break;

                    if (tag.equals("br")) {
                        buf.append('\n');
                        leadingSpace = false;
                        break;
                    }

                    if (tag.equals("ins")) {
                        key = ne.getAttribute("key");
                        Object value;
                        // An ins with a mapped value emits that value and skips its own content;
                        // otherwise its content serves as the default text.
                        if (insertions != null && (value = insertions.get(key)) != null) {
                            buf.append(value.toString());
                            break;
                        }

                        // without a matching insertion, the element's content is used
                        if (n.getFirstChild() != null) {
                            n = n.getFirstChild();
                            continue;
                        }

                        break;
                    }

                    if (tag.equals("ifins")) {
                        // Without an insertions map, conditional content is always left out.
                        if (insertions == null) break;

                        Attr keynode = ne.getAttributeNode("key");
                        Attr notkeynode = ne.getAttributeNode("notkey");

                        key = keynode == null ? null : keynode.getValue();
                        String notkey = notkeynode == null ? null : notkeynode.getValue();

                        // An ifins with neither attribute tests the empty key, the one
                        // getStringIns(String, String) fills.
                        if (key == null && notkey == null) key = "";
                        // key requires a non-null insertion and notkey requires its absence; both
                        // must hold when both are given.
                        if (key != null && insertions.get(key) == null) break;
                        if (notkey != null && insertions.get(notkey) != null) break;

                        // the condition holds, so descend into the content
                        if (n.getFirstChild() != null) {
                            n = n.getFirstChild();
                            continue;
                        }

                        break;
                    }

                    if (tag.equals("mn")) {
                        // Without a map there is nowhere to store the mnemonic, so only the mn
                        // content is emitted.
                        if (insertions == null) {
                            n = n.getFirstChild();
                            continue;
                        }

                        // idx records where the mnemonic text starts, e.g. a caption <mn>S</mn>ave
                        // gives index 0 and key 83; if nothing was appended because of
                        // show="false", the index becomes -1.
                        idx = buf.length();
                        Integer mn = parseMnemonic(ne, buf);
                        if (mn == null) break;

                        if (idx == buf.length()) idx = -1;
                        insertions.put(MNEMONIC_INDEX, new Integer(idx));
                        insertions.put(Action.MNEMONIC_KEY, mn);

                        break;
                    }

                    // Any other element is skipped together with its content.
                    break;

                case Node.TEXT_NODE:
                    str = n.getNodeValue();
                    // Line breaks and tabs count as spaces, then runs of spaces shrink to one;
                    // e.g. "  Open\n   file  " as the first text becomes "Open file ", with the
                    // trailing space kept.
                    str = str.replace('\n', ' ').replace('\r', ' ').replace('\t', ' ');

                    for (s = 0; s < str.length() && str.charAt(s) == ' '; s++) ;
                    // Leading space is kept as a single space only after earlier text, so the
                    // result never starts with a space; a br resets this.
                    if (s > 0 && leadingSpace) buf.append(' ');
                    leadingSpace = true;

                    while (s < str.length()) {
                        e = str.indexOf(' ', s);
                        if (e == -1) {
                            buf.append(str.substring(s));
                            break;
                        }
                        buf.append(str.substring(s, e)).append(' ');
                        for (s = e; s < str.length() && str.charAt(s) == ' '; s++) ;
                    }

                    break;

                case Node.CDATA_SECTION_NODE:
                    buf.append(n.getNodeValue());
                    break;

                case Node.ENTITY_REFERENCE_NODE:
                    // Unexpanded entity references are entered like elements, so their text is
                    // included.
                    n = n.getFirstChild();
                    continue;
            }

            // advance to the next sibling, climbing up through the parents
            // until one is found, but never beyond the element itself
            nn = null;
            // Climbs to the nearest ancestor that has a next sibling; reaching the element itself
            // leaves nn null and ends the walk.
            while (n != null && !element.equals(n) && (nn = n.getNextSibling()) == null)
                n = n.getParentNode();
            n = nn;
        }

        return buf.toString();
    }

    /**
     * When several elements share one path, the last one wins.
     */
    String parseText(List elem, Map insertions) {
        if (elem == null || elem.isEmpty()) return null;
        return parseText((Element) elem.get(elem.size() - 1), insertions);
    }

    // first child element with the given tag and name; null matches any
    Element getChildElement(Element e, String name, String tag) {
        // Elements without a name attribute match only an empty name.
        Node n;

        for (n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            if (tag != null && !tag.equals(n.getNodeName())) continue;
            e = (Element) n;
            if (name == null) return e;
            String en = e.getAttribute(ATTRIBUTE_NAME);
            if (en.equals(name)) return e;
        }
        return null;
    }

    /**
     * Walks the path level by level from every search root. At each step, each current element
     * contributes its first child with the component's name, which must be a section except at the
     * last step; there it must have tagname or, if that is null, the tag of the first match.
     * Returns null as soon as a step matches nothing.
     */
    List getElementsByPath(List path, String tagname) {
        List cur, next;
        Iterator pi, ci;
        String name, tag;
        Element e;

        cur = Arrays.asList(tops);
        pi = path.iterator();

        // An empty path is rejected; splitValues always returns at least one component.
        if (!pi.hasNext()) throw new IllegalArgumentException();
        tag = ELEMENT_SECTION;

        while (pi.hasNext()) {
            name = (String) pi.next();
            // A null component is refused outright.
            if (name == null) throw new NullPointerException();

            next = new ArrayList(cur.size());
            if (!pi.hasNext()) tag = tagname;

            for (ci = cur.iterator(); ci.hasNext(); ) {
                e = getChildElement((Element)ci.next(), name, tag);
                if (e == null) continue;
                // Fixing the tag from the first match makes the other roots match only elements of
                // the same type.
                if (!pi.hasNext() && tag == null) tag = e.getTagName();
                if (tag != null) next.add(e);
            }

            if (next.isEmpty()) return null;
            cur = next;
        }

        return cur;
    }

    /**
     * Turns a reference into an absolute path: "/a/b" is taken as is, and anything else is
     * prefixed by the names of the enclosing section elements, outermost first.
     */
    List getPathRelative(Element elem, String path) {
        if (path.startsWith("/")) return splitValues(path.substring(1), '/');

        Node n;
        List l;

        n = elem;
        LinkedList p1 = new LinkedList();
        while ((n = n.getParentNode()) != null) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            if (!ELEMENT_SECTION.equals(n.getNodeName())) continue;
            p1.addFirst(((Element)n).getAttribute(ATTRIBUTE_NAME));
        }

        LinkedList p2 = new LinkedList(splitValues(path, '/'));
        // Leading "." components are dropped, and each leading ".." removes one section level,
        // never going above the top; the last component is always kept. E.g. inside sections a/b,
        // "../x/y" gives a, x, y.
        while (p2.size() > 1) {
            String str = (String) p2.getFirst();
            if (str.equals(".")) p2.removeFirst();
            else if (str.equals("..")) {
                p2.removeFirst();
                if (!p1.isEmpty()) p1.removeLast();
            }
            else break;
        }

        l = new ArrayList(p1.size() + p2.size());
        l.addAll(p1); l.addAll(p2);
        return l;
    }

    /**
     * Splits on sep and trims spaces around each part, keeping empty parts, e.g. " main / menubar"
     * gives main and menubar, and "a//b" gives a, "" and b; an empty string gives one empty part.
     */
    List splitValues(String s, char sep) {
        Vector v = new Vector();
        int s1, e1, s2, e2;
        s1 = 0;

        do {
            e1 = s.indexOf(sep, s1);
            e2 = e1 == -1 ? s.length() - 1 : e1 - 1;
            s2 = s1;
            for (; e2 >= s2 && s.charAt(e2) == ' '; e2--) ;
            for (; s2 <= e2 && s.charAt(s2) == ' '; s2++) ;
            if (e2 == s2 && s.charAt(e2) == ' ') v.add("");
            else {
                v.add(s.substring(s2, e2 + 1));
                s1 = e1 + 1;
            }
        } while (e1 >= 0);

        return v;
    }

    /**
     * Joins the strings of c with sep, skipping nulls and non-strings, e.g. [main, open] gives
     * main/open.
     */
    String mergeValues(Collection c, char sep) {
        StringBuffer buf;
        Iterator i;
        Object o;
        boolean first;

        buf = new StringBuffer();
        first = true;
        for (i = c.iterator(); i.hasNext(); ) {
            o = i.next();
            if (o == null || !(o instanceof String)) continue;
            if (first) first = false;
            else buf.append(sep);
            buf.append((String)o);
        }
        return buf.toString();
    }

    /**
     * All reporting goes to standard error; nothing is thrown.
     */
    void error(String s) {
        System.err.println("XmlResourceBundle Error: " + s);
    }

    void error(XmlResourceException x) {
        error(x.getMessage());
    }

    /**
     * Prints the system identifier, line and column before the message.
     */
    void error(SAXParseException x) {
        // system identifier, line, column
        error(x.getSystemId() + " l" + x.getLineNumber() + ", c" + x.getColumnNumber() +
              "\n" + x.getMessage());
    }

    /**
     * Calls pick the most specific overload, so SAX parse errors keep their position while other
     * exceptions print their toString.
     */
    void error(Exception x) {
        error(x.toString());
    }

    /**
     * Turns a missing class into an Error, so callers need not handle the checked exception.
     */
    static Class classForName(String s) {
        try { return Class.forName(s); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
    }

    /**
     * Warnings and recoverable errors, including validation errors, are only printed, so an
     * invalid document still loads; a fatal error is rethrown and aborts parsing in init.
     */
    class XmlErrorHandler implements ErrorHandler {
        public void warning(SAXParseException x) { XmlResourceBundle.this.error(x); }
        public void error(SAXParseException x) { XmlResourceBundle.this.error(x); }
        public void fatalError(SAXParseException x) throws SAXParseException {
            throw x;
        }
    }

    /**
     * Supplies the DTD from the class path: a system identifier ending in a class's path plus
     * .dtd, e.g. ".../a/b/MyRes.dtd" for class a.b.MyRes, is read through that class's loader.
     */
    class FixedDtdResolver implements EntityResolver {
        ClassLoader loader;
        public InputSource resolveEntity(String publicId, String systemId) {
            if (systemId == null) return null;
            Class cls = XmlResourceBundle.this.getClass();
            Class[] interfaces = cls.getInterfaces();
            InputSource src;
            // Checks the runtime class and its superclasses up to XmlResourceBundle, then the
            // interfaces declared directly on the runtime class; null lets the parser resolve the
            // identifier itself.
            while ( cls != null ) {
                if ((src = classDtd(cls, systemId)) != null) return src;
                if (cls.equals(ownClass == null ? (ownClass = classForName("de.tum.in.gagern.util.XmlResourceBundle")) : ownClass)) break;
                cls = cls.getSuperclass();
            }
            for (int i = 0; i < interfaces.length; i++) {
                if ((src = classDtd(interfaces[i], systemId)) != null) return src;
            }
            return null;
        }
        InputSource classDtd(Class cls, String id) {
            String dtdpath = cls.getName().replace('.', '/') + ".dtd";
            if (!id.endsWith(dtdpath)) return null;
            URL url = cls.getClassLoader().getResource(dtdpath);
            if (url == null) return null;
            return new InputSource(url.toString());
        }
    }

    /**
     * Action built from XML that forwards its events to the listeners registered on the bundle
     * under its listener keys and under the null key.
     */
    static class XmlResourceAction extends AbstractAction {
        String[] listenerKeys;

        XmlResourceAction(XmlResourceBundle outer, String name) {
            super(name);
            this.outer = outer;
        }

        void setListenerKeys(String[] lk) {
            listenerKeys = lk;
        }

        public void actionPerformed(ActionEvent evnt) {
            int i;
            Object o, command;

            // With no listener registered on the bundle at all, events are dropped.
            if (outer.listeners == null) return;

            command = getValue(ACTION_COMMAND_KEY);
            // An event whose command differs from the action's command is re-sent with the
            // action's command, so listeners see the commandkey value whichever component fired.
            if (command != null && !command.equals(evnt.getActionCommand()) && command instanceof String)
                evnt = new ActionEvent(evnt.getSource(), evnt.getID(), (String)command, evnt.getModifiers());

            // Keyed listeners are called first, in the order of the listener elements, then the
            // catch-all listeners.
            if (listenerKeys != null)
                for (i = 0; i < listenerKeys.length; i++) {
                    o = outer.listeners.get(listenerKeys[i]);
                    if (o != null) deliver(evnt, o);
                }

            // Listeners under the null key receive the events of every action.
            o = outer.listeners.get(null);
            if (o != null) deliver(evnt, o);
        }

        /**
         * Calls a single listener or, recursively, each non-null member of a collection, holding
         * the collection's lock as registerActionListener does.
         */
        void deliver(ActionEvent e, Object o) {
            if (o instanceof ActionListener) {
                ((ActionListener)o).actionPerformed(e);
                return;
            }

            if (!(o instanceof Collection)) return;

            synchronized (o) {
                for (Iterator i = ((Collection)o).iterator(); i.hasNext(); ) {
                    Object no = i.next();
                    if (no == null) continue;
                    deliver(e, no);
                }
            }
        }

        private final XmlResourceBundle outer;
    }

    /**
     * Checked exception carrying the message for one bad child element; callers catch it, print it
     * and go on with the next child.
     */
    static class XmlResourceException extends Exception {
        XmlResourceException(XmlResourceBundle outer) { this.outer = outer; }
        XmlResourceException(XmlResourceBundle outer, String s) { super(s); this.outer = outer; }

        private final XmlResourceBundle outer;
    }

    /**
     * Keeps an action's SELECTED value and a button model's selected state in step in both
     * directions; the equality checks stop each update from echoing back.
     */
    static class ToggleModelActionLink implements PropertyChangeListener, ChangeListener {
        ButtonModel model;
        Action action;

        ToggleModelActionLink(AbstractButton b, Action a) {
            this(b.getModel(), a);
        }
        ToggleModelActionLink(ButtonModel m, Action a) {
            if (m==null || a==null) throw new NullPointerException();
            model=m;
            action=a;
            // init: force selected state
            Boolean selAction =
                (Boolean) a.getValue(SELECTED);
            // At first the action wins if it is selected; otherwise a missing or false value is
            // written as FALSE, so the property holds a Boolean from then on.
            if (selAction!=null && selAction.booleanValue())
                m.setSelected(true);
            else
                a.putValue(SELECTED, Boolean.FALSE);
            // Registers itself with both sides, so a change on either side updates the other.
            m.addChangeListener(this);
            a.addPropertyChangeListener(this);
        }

        public void propertyChange(PropertyChangeEvent evnt) {
            if (!SELECTED.equals(evnt.getPropertyName()))
                return;
            Object o;
            // Only real Boolean changes count, e.g. a change from FALSE to TRUE selects the model.
            if ((o=evnt.getNewValue())!=null &&
                !o.equals(evnt.getOldValue()) &&
                o instanceof Boolean) {
                boolean newstate = ((Boolean) o).booleanValue();
                if (model.isSelected() != newstate)
                    model.setSelected(newstate);
            }
        }

        /**
         * Any model change is written back to the action, but only when it differs from the stored
         * value.
         */
        public void stateChanged(ChangeEvent evnt) {
            Boolean newval =
                model.isSelected() ? 
                Boolean.TRUE : Boolean.FALSE;
            if (!newval.equals(action.getValue(SELECTED)))
                action.putValue(SELECTED, newval);
        }
    }

    /**
     * Model for toggle actions with an empty togglegroup, holding the action it belongs to.
     */
    static class ToggleButtonActionModel extends JToggleButton.ToggleButtonModel {
        Action action;
        ToggleButtonActionModel(Action a) {
            super();
            action=a;
        }
        /**
         * Passes the event on to the action, with the action as the event source.
         */
        public void fireActionCommand(ActionEvent e1) {
            ActionEvent e2=
                new ActionEvent(action,
                                e1.getID(),
                                e1.getActionCommand(),
                                e1.getModifiers());
            action.actionPerformed(e2);
        }
    }
}
