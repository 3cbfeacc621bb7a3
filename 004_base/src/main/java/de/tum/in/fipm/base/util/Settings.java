package de.tum.in.fipm.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * A class that is in charge of storing of the clients settings.
 * These settings are stored in a list where each string is interpreted as the
 * name of the setting and each object as the value.
 */
public class Settings {
	/**
	 * This default location in the user's home directory is used by the shared instance and by
	 * loadDefault and saveDefault.
	 */
	private static final String default_file = System.getProperty("user.home")+System.getProperty("file.separator")+".visualkipm.conf";
	/**
	 * file member to actually save on/read from
	 */
	private File aktFile = new File(default_file);
	
	/**
	 * the single settings-object that is responsible for most of the settings in this program.
	 */
	private static Settings ms_stdSettings = null;
	static{
		// The shared instance reads the default file during class initialization. A missing or
		// unreadable file leaves it empty.
		ms_stdSettings = new Settings();
		ms_stdSettings.load();
	}
	
    /**
     * The settings-storage.
     */
	private HashMap<String, Object> m_settings;
	/**
	 * a hashmap for storing which mapping is to be saved whenever some call instructs a write-out to file.
	 */
	private HashMap<String, Object> m_savings;
	
	/**
	 * a variable to monitor if any changed values have never been saved
	 */
	private boolean m_dirty = false;
	
	/**
	 * Constructor.
	 */
	public Settings(){
		m_settings = new HashMap<String, Object>();
		m_savings = new HashMap<String, Object>();		
	}
	
	@SuppressWarnings("unchecked")
	public Settings(Settings settings) {
		// getData clones only the top-level map, so table maps stay shared with the source.
		// m_savings is cloned the same shallow way, and aktFile keeps its default.
		m_settings = settings.getData();
		m_savings = (HashMap<String, Object>) settings.m_savings.clone();
	}
	
	/**
	 * returns the singleton settings-object for centralized access to settings.
	 * @return the stdSettings
	 */
	public static Settings getStd() {
		return ms_stdSettings;
	}
	/**
	 * A simple getter method
	 * @param name The name of the setting
	 * @return The setting
	 */
	public Object get(String name){
		return m_settings.get(name);
	}

	/**
	 * a simple getter method for subsettings.
	 * @param table The tablename of the subsettings-list
	 * @param name The name of the subsetting
	 * @return The subsetting
	 */
	public Object get(String table, String name) {
		HashMap<String, Object> tab = this.getTable(table);
		if(tab == null) {
			return null;
		}else{
			return tab.get(name);
		}
	}
	
	/**
	 * method to check if a setting is to be saved to file.
	 * @param name setting's name.
	 * @return setting is saved and read from file, false on error.
	 */
	protected boolean isSaving(String name){
		// A missing or non-Boolean flag counts as not saving.
		Object sav = m_savings.get(name);
		if(sav != null && sav instanceof Boolean){
			return ((Boolean) m_savings.get(name)).booleanValue();
		}else{
			return false;
		}
	}
	
	/**
	 * method to check if a subsetting is to be saved to file.
	 * @param table table-name.
	 * @param name setting's name.
	 * @return setting is saved and read from file, false on error.
	 */
	protected boolean isSaving(String table, String name){
		HashMap<String, Object> tab = this.getSTable(table);
		if(tab == null) {
			return false;
		}else{
			Object sav = tab.get(name);
			if(sav!=null && sav instanceof Boolean){
				return ((Boolean) tab.get(name)).booleanValue();
			}else{
				return false;
			}
		}
	}
	
	/**
	 * A simple setter method.
	 * @param name The name of the setting
	 * @param obj The setting
	 * @return success - does not already exist?.
	 */
	public boolean put(String name, Object obj) {
		return put(name, obj, false);
	}
	/**
	 * A simple setter method.
	 * @param name The name of the setting
	 * @param obj The setting
	 * @param saving is this entry to be read/written from/to file?
	 * @return success - does not already exist?.
	 */
	public boolean put(String name, Object obj, boolean saving) {
		// Never replaces anything. An existing name returns false and keeps both its value and its
		// saving flag.
		if(exists(name)) return false;
		m_settings.put(name,obj);
		m_savings.put(name, Boolean.valueOf(saving));
		if(saving)m_dirty=true;
		return true;
	}

	/**
	 * A simple setter method for storing options in a subHashmap of settings.
	 * @param table The name of the subhashmap
	 * @param name The name of the option
	 * @param obj The option
	 * @return success - does not already exist?.
	 */
	public boolean put(String table, String name, Object obj) {
		return put(table, name, obj, false);
	}
	/**
	 * A simple setter method for storing options in a subHashmap of settings.
	 * @param table The name of the subhashmap
	 * @param name The name of the option
	 * @param obj The option
	 * @param saving is this entry to be read/written from/to file?
	 * @return success - does not already exist?.
	 */
	public boolean put(String table, String name, Object obj, boolean saving) {
		// A table lives in m_settings under "*"+table, and a parallel flag map sits under the same
		// key in m_savings. For example, table "db" is stored as "*db".
		HashMap<String, Object> tab = this.getTable(table);
		HashMap<String, Object> stab = this.getSTable(table);
		// Both maps are created together, on the assumption that the flag table exists whenever
		// the value table does.
		if(tab==null){
			tab=new HashMap<String, Object>();
			stab=new HashMap<String, Object>();
			m_settings.put("*"+table, tab);
			m_savings.put("*"+table, stab);
		}
		// A duplicate name in a table returns false without changing anything.
		if(tab.containsKey(name))return false;
		tab.put(name, obj);
		stab.put(name, Boolean.valueOf(saving));
		if(saving)m_dirty=true;
		return true;
	}
    /**
     * method to add the given options as saved entries of the settings.
     * @param options hashmap of keys and values to add to the global Settings.
     * @return success. if any method (i.e. "put") among those used by this one gives "false", the whole method returns false.
     */
    public boolean putAll(HashMap<String,? extends Object> options){
        boolean result=true;
        for(String option:options.keySet()){
            Object value=options.get(option);
            // Every option is tried even after a failure. Existing names are left as they were and
            // make the result false.
            result&=put(option,value, true);
        }
        return result;
    }
	/**
	 * A simple setter method that replaces an existing value, keeping its saving-flag.
	 * @param name The name of the setting
	 * @param obj The setting
	 */
	public void overwrite(String name, Object obj) {
		// A new name defaults to not saving, while an existing one keeps its flag.
		boolean isSaving = false;
		if(exists(name)) isSaving = isSaving(name);
		this.overwrite(name, obj, isSaving);
	}
	/**
	 * A simple setter method that replaces an existing value.
	 * @param name The name of the setting
	 * @param obj The setting
	 * @param saving is this entry to be read/written from/to file?
	 */
	public void overwrite(String name, Object obj, boolean saving) {
		// Top-level names must not start with "*", because save, dump and getTableNames treat such
		// keys as tables.
		m_settings.put(name,obj);
		m_savings.put(name, Boolean.valueOf(saving));
		if(saving)m_dirty=true;
	}

	/**
	 * A simple setter method for storing options in a subHashmap of settings.
	 * @param table The name of the subhashmap
	 * @param name The name of the option
	 * @param obj The option
	 */
	public void overwrite(String table, String name, Object obj) {
		boolean isSaving = false;
		if(exists(table, name)) isSaving = this.isSaving(table, name);
		this.overwrite(table, name, obj, isSaving);
	}
	/**
	 * A simple setter method for storing options in a subHashmap of settings.
	 * @param table The name of the subhashmap
	 * @param name The name of the option
	 * @param obj The option
	 * @param saving is this entry to be read/written from/to file?
	 */
	public void overwrite(String table, String name, Object obj, boolean saving) {
		// Tables are created by the same rule as in put. An existing name is replaced together
		// with its flag.
		HashMap<String, Object> tab = this.getTable(table);
		HashMap<String, Object> stab = this.getSTable(table);
		if(tab==null){
			tab=new HashMap<String, Object>();
			stab=new HashMap<String, Object>();
			m_settings.put("*"+table, tab);
			m_savings.put("*"+table, stab);
		}
		tab.put(name, obj);
		stab.put(name, Boolean.valueOf(saving));
		if(saving)m_dirty=true;
	}

    /**
     * This method adds additional options to the configuration,
     * allowing and overwriting those that already exist.
     *
     * @param options Options of the new instantiation.
     */
    public void overwriteAll(HashMap<String,? extends Object> options){
        for(String option:options.keySet()){
            Object value=options.get(option);
            overwrite(option,value);
        }
    }

    /**
     * This method adds additional options to the configuration,
     * allowing and overwriting those that already exist.
     *
     * @param options Options of the new instantiation.
     */
    public void overwriteAll(HashMap<String,? extends Object> options, boolean saving){
        for(String option:options.keySet()){
            Object value=options.get(option);
            overwrite(option,value, saving);
        }
    }

    /**
     * This method adds additional options to the configuration,
     * allowing and overwriting those that already exist.
     *
     * @param options Options of the new instantiation.
     */
    public void overwriteAll(String table, HashMap<String,? extends Object> options){
        for(String option:options.keySet()){
            Object value=options.get(option);
            overwrite(table, option,value);
        }
    }

    /**
     * This method adds additional options to the configuration,
     * allowing and overwriting those that already exist.
     *
     * @param options Options of the new instantiation.
     */
    public void overwriteAll(String table, HashMap<String,? extends Object> options, boolean saving){
        for(String option:options.keySet()){
            Object value=options.get(option);
            overwrite(table, option,value, saving);
        }
    }

	/**
	 * A simple method to check (ambiguously) if a setting exists.
	 * @param name The name of the setting
	 */
	public boolean exists(String name){
		if(m_settings == null) return false;
		return m_settings.containsKey(name);
	}

	/**
	 * A simple method to check (ambiguously) if a setting exists.
	 * @param table The name of the list of subsettings
	 * @param name The name of the subsetting
	 */
	public boolean exists(String table, String name){
		if(!this.existsTable(table))return false;
		HashMap<String, Object> tab = getTable(table);
		return tab.containsKey(name);
	}
	/**
	 * a simple method to check if a subsetting-list exists.
	 * @param table The name of the list
	 */
	public boolean existsTable(String table){
		// The "*" key must hold a HashMap. Any other value under it does not count as a table.
		if(!this.exists("*"+table))return false;
		if(this.getTable(table) == null)return false;
		return true;
	}

    /**
     * a method to return all names of tables that exist in the settings.
     * @return table-names.
     */
	public String[] getTableNames(){
		Vector<String> res=new Vector<String>();
		for(Iterator<String> it=m_settings.keySet().iterator();it.hasNext();){
			String name=it.next();
			if(name.startsWith("*") && existsTable(name.substring(1))){
				res.add(name.substring(1));
			}
		}
		return res.toArray(new String[0]);
	}

	/**
	 * A simple method to get a subsetting-list.
	 * @param table The name of the list
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	private HashMap<String, Object> getTable(String table){
		Object tab =  m_settings.get("*"+table);
		if(!(tab instanceof HashMap)){
			return null;
		}else{
			return (HashMap<String, Object>) tab;
		}
	}
	/**
	 * A simple method to remove a subsetting-list.
	 * @param table The name of the list
	 */
	@SuppressWarnings("unchecked")
    public HashMap<String, Object> removeTable(String table){
        // Only the value table is removed. Its saving flags stay in m_savings under the same key.
        return (HashMap<String, Object>) m_settings.remove("*"+table);
    }
	/**
	 * A simple method to get a subsetting-savelist.
	 * @param table The name of the list
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	private HashMap<String, Object> getSTable(String table){
		Object tab = m_savings.get("*"+table);
		if(!(tab instanceof HashMap)){
			return null;
		}else{
			return (HashMap<String, Object>) tab;
		}
	}
	
	/**
	 * copies the given map, including its contained tables.
	 * @param map map to copy
	 * @return copied map
	 */
	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> copyWithTables(HashMap<String, Object> map){
		HashMap<String, Object> copy = (HashMap<String, Object>)map.clone();
		for(Map.Entry<String, Object> e : copy.entrySet()){
			// Tables are copied one level down, so overwrite calls during a load cannot alter the
			// snapshot used to restore the old state.
			if(e.getKey().startsWith("*") && e.getValue() instanceof HashMap) e.setValue(((HashMap<?, ?>)e.getValue()).clone());
		}
		return copy;
	}
	
	/**
	 * a method to actually read settings from file.
	 * this method overwrites previously defined values. Values are interpreted as {key,value} or {*table,key,value}.
	 * @return success.
	 */
	public boolean load(){
		// Reads the current file, which an earlier load or save may have switched away from the
		// default.
		return load(aktFile);
	}
	/**
	 * a method to actually read settings from file.
	 * this method overwrites previously defined values. Values are interpreted as {key,value} or {*table,key,value}.
	 * @return success.
	 */
	public boolean loadDefault(){
		// This also makes the default file the current target for later load() and save() calls.
		return load(new File(default_file));
	}
	/**
	 * a method to actually read settings from file.
	 * this method overwrites previously defined values. Values are interpreted as {key,value} or {*table,key,value}.
	 * @param f file to read from.
	 * @return success.
	 */
	@SuppressWarnings("unchecked")
	public boolean load(File f){
		// The file becomes the current target even if loading fails, so a later save() writes
		// there.
		aktFile = f;
		// These snapshots, taken before reading, let a failed or rejected load restore the
		// previous state.
		HashMap<String, Object> settingsave = copyWithTables(m_settings);
		HashMap<String, Object> savingsave = copyWithTables(m_savings);
		
		// A missing file returns false and leaves the settings unchanged.
		if(!f.exists())return false;
		ObjectInputStream in = null;
		try{
			in = new ObjectInputStream(new FileInputStream(f));
			// The file holds name,value pairs, or "*table",name,value triples for table entries,
			// ended by the string "***END***". Every loaded entry is marked as saving.
			String name = (String)in.readObject();
			while(!name.equals("***END***")){
				if(name.startsWith("*")){
					String table = name.substring(1);
					name = (String)in.readObject();
					Object obj = in.readObject();
					this.overwrite(table, name, obj, true);
				}else{
					Object obj = in.readObject();
					this.overwrite(name, obj, true);
				}
				name = (String)in.readObject();
			}
			in.close();
			// The five primary_ keys are checked against the merged state, so keys present before
			// loading also count. If one is missing, the old state is restored and false is
			// returned. When there was no previous state, the partial load is kept and reported as
			// success.
			if(!exists("primary_host")||!exists("primary_port")||!exists("primary_database")||!exists("primary_user")||!exists("primary_password")){
				if(!settingsave.isEmpty()){
					m_settings = settingsave;
					m_savings = savingsave;
					return false;
				}
			}
			// The values now match the file, so no changes are pending.
			m_dirty = false;
			return true;
		}catch(Exception e){
			// Any read or cast error, including a truncated file, restores the snapshots.
			m_settings = settingsave;
			m_savings = savingsave;
			return false;
		}	
	}
	/**
	 * a method for actually writing saveable settings to file.
	 * @return success (does the file already exist?).
	 */
	public boolean save(){
		return save(false);
	}
	/**
	 * a method for actually writing saveable settings to file.
	 * @param overwrite overwrite the file, if it already exists.
	 * @return success (overwrite?).
	 */
	public boolean save(boolean overwrite){
		return save(aktFile, overwrite);
	}
	/**
	 * a method for actually writing saveable settings to file.
	 * @param f file to write to.
	 * @return success (does the file already exist?).
	 */
	public boolean save(File f){
		return save(f, false);
	}
	/**
	 * a method for actually writing saveable settings to file.
	 * @return success (does the file already exist?).
	 */
	public boolean saveDefault(){
		return saveDefault(false);
	}
	/**
	 * a method for actually writing saveable settings to file.
	 * @param overwrite overwrite the file, if it already exists.
	 * @return success (overwrite?).
	 */
	public boolean saveDefault(boolean overwrite){
		return save(new File(default_file), overwrite);
	}
	/**
	 * a method for actually writing saveable settings to file.
	 * @param f file to write to.
	 * @param overwrite overwrite the file, if it already exists.
	 * @return success (overwrite?).
	 */
	public boolean save(File f, boolean overwrite){
		// The target file is remembered even when writing is refused or fails.
		aktFile = f;
		if(m_settings == null) return false;
		Iterator<String> it = m_settings.keySet().iterator();
		try{
			// Without overwrite, an existing file is left untouched and false is returned. The
			// no-argument save() passes false.
			if(f.exists() && !overwrite) return false;
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
			while(it.hasNext()){
				String name = (String)it.next();
				// Each saving table entry is written as a "*table",name,value triple, which is
				// what load expects. Non-saving entries are skipped.
				if(name.startsWith("*")){
					String table = name.substring(1);
					HashMap<String, Object> tab = getTable(table);
					// A "*" key holding a non-map value makes getTable return null, and the save
					// then ends with false.
					Iterator<String> subit = tab.keySet().iterator();
					while(subit.hasNext()){
						name =  (String)subit.next();
						if(!isSaving(table, name))continue;
						Object obj = get(table, name);
						out.writeObject("*"+table);
						out.writeObject(name);
						out.writeObject(obj);
					}
				}else{
					if(!isSaving(name))continue;
					Object obj = get(name);
					out.writeObject(name);
					out.writeObject(obj);
				}
			}
			// This is the terminator that load stops at. Every value written before it must be
			// serializable, or the save returns false.
			out.writeObject("***END***");
			out.close();
			this.m_dirty = false;
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * a method to check if the settings differ from those already saved to file.
	 * @return settings differ from those already saved to file.
	 */
	public boolean isDirty(){
		// Set by put and overwrite when saving is true, and by update. It is cleared only by a
		// successful load or save, so non-saving changes never set it.
		return m_dirty;
	}
	
	/**
	 * A simple method to print out the Settings into stdout.
	 */
	public void dump(){
		System.out.println("settings");
		dump(m_settings, 0);
	}

	/**
	 * prints the indentation for the given nesting depth.
	 * @param depth nesting depth
	 */
	private static void prefix(int depth){
		// Prints depth+1 bars, e.g. depth 0 gives "|".
		for(int i=0;i<=depth;i++){
			System.out.print("|");
		}
	}
	/**
	 * prints the entries of the given map, descending into tables.
	 * @param tab settings map to print
	 * @param depth nesting depth
	 */
	@SuppressWarnings("unchecked")
	private static void dump(HashMap<String, ? extends Object> tab, int depth){
		Iterator<String> it = tab.keySet().iterator();
		while(it.hasNext()){
			String name = (String)it.next();
			if(name.startsWith("*")){
				String tableName = name.substring(1);
				// Every "*" key must map to a HashMap, or this cast throws ClassCastException.
				HashMap<String, ? extends Object> table = (HashMap<String, ? extends Object>)tab.get(name);
				prefix(depth);
				System.out.println(tableName);
				dump(table, depth+1);
			}else{
				Object obj = tab.get(name);
				prefix(depth);
				System.out.println(name+"="+obj);
			}
		}
	}
	
    /**
     * Copies the content of the argument into this object.
     */
	public void update(Settings settings) {
        Iterator<String> it = settings.m_settings.keySet().iterator();
        while(it.hasNext()){
            String name = (String)it.next();
            // m_dirty is set once any incoming name is new, or differs in value or saving flag,
            // and it is never cleared here. Tables are taken over as the same map objects,
            // replacing whole tables rather than merging their entries.
            if(!m_dirty && (m_settings.get(name)==null||!m_settings.get(name).equals(settings.m_settings.get(name))||!m_savings.get(name).equals(settings.m_savings.get(name)))) m_dirty=true;
            this.m_settings.put(name, settings.m_settings.get(name));
            this.m_savings.put(name, settings.m_savings.get(name));
        }
	}
	
	/**
	 * Returns a copy of the settings map.
	 * Not safe: contained table-entries are not copied!
	 * @return copied settings map
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> getData() {
		HashMap<String, Object> data = (HashMap<String, Object>)m_settings.clone();
		return data;
	}
	
	@SuppressWarnings("unchecked")
	public HashMap<String, Object> getTableData(String table) {
		// The table must exist. The copy is shallow, so the values are shared.
		HashMap<String, Object> data = (HashMap<String, Object>)getTable(table).clone();
		return data;
	}

}
