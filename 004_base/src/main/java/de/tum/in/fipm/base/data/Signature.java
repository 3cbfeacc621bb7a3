package de.tum.in.fipm.base.data;

import de.tum.in.fipm.base.util.SQLTypeDomain;
import de.tum.in.fipm.base.util.TypeDomain;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Describes one input or output slot of a query: its name, whether it is required, its SQL, OWL
 * and extended types, and whether it takes multiple values.
 */
public class Signature implements Cloneable {
	
	public static enum Necessity {
		MUST,
		OPTIONAL
	}
	
	public static enum Match {
		MATCH,
		UNUSEDELEMENT,
		NOMATCH
	}
	
	public static enum Weakness {
		DIRECTMATCH,
		DESCENDANT,
		ONSAMEPATH
	}
	
	
	////////////////////////////////////////////////////////////////////////////
	public Signature() {
		this("", false, "", "", false, new String[0]);
	}
	
	////////////////////////////////////////////////////////////////////////////
	public Signature(String name, boolean necessary, String SQLType, String OWLType, String ...extendedType) {
		this(name, necessary ? Necessity.MUST : Necessity.OPTIONAL, SQLType, OWLType, false, extendedType);
	}
	////////////////////////////////////////////////////////////////////////////
	public Signature(String name, boolean necessary, String SQLType, String OWLType, boolean multiple, String ...extendedType) {
		this(name, necessary ? Necessity.MUST : Necessity.OPTIONAL, SQLType, OWLType, multiple, extendedType);
	}
	////////////////////////////////////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	public Signature(String name, Necessity necessity, String SQLType, String OWLType, String ...extendedType) {
		// Types embedded in the name are moved into extendedTypes, and the stored name keeps only
		// the bare part.
		this.name = TypeDomain.stripTypes(name);
		this.extendedTypes = extendedType;
		// Types the name carries are added after the passed ones; the boolean-multiple constructor
		// below does the same.
		if (!this.name.equals(name)) addTypesFromName(name);
		this.necessity = necessity;
		this.SQLType = SQLType;
		// An empty or null OWL type defaults to owl:Thing.
		if (OWLType == null || OWLType.equals("")) OWLType = "owl:Thing";
		this.OWLType = OWLType;
		this.multiple = false;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public Signature(String name, Necessity necessity, String SQLType, String OWLType,
			boolean multiple, String ...extendedType) {
		this.name = TypeDomain.stripTypes(name);
		this.extendedTypes = extendedType;
		if (!this.name.equals(name)) addTypesFromName(name);
		this.necessity = necessity;
		this.SQLType = SQLType;
		if (OWLType == null || OWLType.equals("")) OWLType = "owl:Thing";
		this.OWLType = OWLType;
		this.multiple = multiple;
	}
	////////////////////////////////////////////////////////////////////////////
	
	public String[] getExtendedTypes() {
		return extendedTypes;
	}
	
	public String getXTypeString() {
		if (extendedTypes.length == 0) return "";
		StringBuffer res = new StringBuffer();
		// Types are joined with "_", so {"a","b"} becomes "a_b"; a single ANY counts as no type.
		for (int i = 0 ; i < extendedTypes.length ; i++) res.append(extendedTypes[i]+"_");
		if (res.length() > 0) res.deleteCharAt(res.length()-1);
		String result = res.toString();
		if (result.equals("ANY")) return "";
		return result;	
	}
	
	public void setExtendedTypes(String[] extendedTypes) {
		this.extendedTypes = extendedTypes;
	}
	
	public void addTypesFromName(String name) {
		// Keeps the existing types and their order, adding only new ones from the name.
		Vector<String> types = getExtendedTypes() == null ? new Vector<String>() : new Vector<String>(Arrays.asList(getExtendedTypes()));
		for (String type : TypeDomain.getTypes(name)) {
			if(!types.contains(type)) types.add(type);
		}
		setExtendedTypes(types.toArray(new String[0]));
	}

	////////////////////////////////////////////////////////////////////////////
	public String getUntypedName() {
		return name;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public String getTypedName() {
		String xTypeStr = getXTypeString();
		// Typed form is the type string and the name joined by "_", such as "a_b_name".
		if (xTypeStr.length() == 0) return name;
		else return xTypeStr + "_" + name;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public String getIDName() {
		return getUntypedName();
	}
	
	////////////////////////////////////////////////////////////////////////////
	public void setName(String name) {
		this.name = name;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public Necessity getNecessity() {
		return necessity;
	}

	////////////////////////////////////////////////////////////////////////////
	public void setNecessity(Necessity necessity) {
		this.necessity = necessity;
	}

	////////////////////////////////////////////////////////////////////////////
	public String getOWLType() {
		return OWLType;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public void setOWLType(String OWLtype) {
		if (OWLtype == null || OWLtype.equals("")) OWLtype = "owl:Thing";
		this.OWLType = OWLtype;
	}

	////////////////////////////////////////////////////////////////////////////
	public String getSQLType() {
		return SQLType;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public void setSQLType(String SQLType) {
		this.SQLType = SQLType;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public boolean matchesSQLType(Signature sig, Weakness weakness) {
		// Parameter order is the other signature's type first, then this one's; the relation may
		// not be symmetric.
		return SQLTypeDomain.matchTypes((sig).getSQLType(), getSQLType(), weakness);
	}
	
	////////////////////////////////////////////////////////////////////////////
	public boolean matchesXType(Signature sig, Weakness weakness) {
		return TypeDomain.matchTypes((sig).getXTypeString(), getXTypeString(), weakness);
	}
	
	////////////////////////////////////////////////////////////////////////////
	/** OWL types are not checked; every pair matches. */
	public boolean matchesOWLType(Signature sig, Weakness weakness) {
		return true;
	}
	
	////////////////////////////////////////////////////////////////////////////
	/** Matches the signature with descendants. */
	public boolean matches(Signature sig) {
		return matches(sig, Weakness.DESCENDANT, Weakness.DESCENDANT, Weakness.DESCENDANT);
	}
	////////////////////////////////////////////////////////////////////////////
	/** Matches the signature with adjustable weakness. */
	public boolean matches(Signature sig, Weakness weakness) {
		return matches(sig, weakness, weakness, weakness);
	}
	
	////////////////////////////////////////////////////////////////////////////
	public boolean matches (Signature sig, Weakness sqlWeakness, Weakness xWeakness, Weakness owlWeakness) {
		// All three type checks must pass; the OWL check always passes.
		if (!matchesSQLType(sig, sqlWeakness)) return false;
		if (!matchesXType(sig, xWeakness)) return false;
		if (!matchesOWLType(sig, owlWeakness)) return false;
		return true;
	}
	
	////////////////////////////////////////////////////////////////////////////
	private static final Pattern multiplePattern = Pattern.compile("(.*)###\\d+");
	
	public static Signature findSignature (String name, Collection<Signature> signatures) {
		// A trailing "###" and digits marks one instance of a multiple slot and is removed before
		// lookup.
		Matcher m = multiplePattern.matcher(name);
		if (m.matches()) {
			name = m.group(1);
		}
		for (Signature sig : signatures) {
			if (sig.getUntypedName().equals(name) || sig.getTypedName().equals(name)) return sig;
		}
		// Falls back to the bare name only when the given name carried types.
		String untypedName = TypeDomain.stripTypes(name);
		if (untypedName.equals(name)) return null;
		for (Signature sig : signatures) {
			if (sig.getUntypedName().equals(untypedName)) return sig;
		}
		return null;
	}
	
	
	/** Tests, if the given mapping could match with the signature. 
	 * @param sem Holds all the signatures
	 * @param mappings the mapping by name (all signatures that have a mapping assigned to them)
	 * @return MATCH, if there is an assignment of all mappings to a element and all vertices contain 
	 * valid matching, UNUSEDELEMENT, if there is a unassigned vertex at the top and NOMATCH else.
	 */
	public static Match matches (Collection<Signature> sem, Hashtable<String, Signature> mappings) {
		for (Signature sig : sem) {
			boolean columnUnmapped = true;
			String colName = "";
			// the last key that is the signature's name, or one instance "name###n" of it, is used
			for (String key : mappings.keySet()) {
				if (key.equals(sig.getIDName()) || key.startsWith(sig.getIDName() + "###")) {
					columnUnmapped = false;
					colName = key;
				}
			}
			if (columnUnmapped) {
				// A required slot without a mapping yields UNUSEDELEMENT, while an optional one is
				// skipped.
				if (sig.getNecessity() == Necessity.MUST) return Match.UNUSEDELEMENT;
				else continue;
			}
			Signature dst = mappings.get(colName);
			if (!sig.matches(dst,Weakness.ONSAMEPATH)) return Match.NOMATCH;
		}
		return Match.MATCH;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public String getNecessityString() {
		return necessity == Necessity.MUST ? "!" : "*";
	}
	
	public boolean isNecessary() {
		return necessity != Necessity.OPTIONAL;
	}
	
	////////////////////////////////////////////////////////////////////////////
	public String toString() {
		return "["+name+", "+isNecessary()+", "+SQLType+", "+Arrays.asList(extendedTypes)+"]";
	}
	
	protected static Vector<Signature> getPossibleMappings (List<Signature> childSigs, Signature parentSig, Weakness weakness) {
		Vector<Signature> result = new Vector<Signature> ();
		for (Signature sig : childSigs) {
			// With DIRECTMATCH, SQL types are still compared with DESCENDANT.
			Weakness sqlWeakness = weakness == Weakness.DIRECTMATCH ? Weakness.DESCENDANT : weakness;
			if (parentSig.matches(sig, sqlWeakness, weakness, weakness)) {
				result.add(sig);
			}
		}
		return result;
	}
	
	
	
	/**
	 * Lists the cross product of candidate choices, one mapping per combination, cycling the last
	 * key fastest like an odometer.
	 */
	protected static Vector<Hashtable<String,String>> createMappings (Hashtable<Signature,Vector<Signature>> columnMatches) {
		Vector<Hashtable<String,String>> result = new Vector<Hashtable<String,String>>();
		Vector<Signature> parentSigs = new Vector<Signature>(columnMatches.keySet());

		int[] numSigs = new int[parentSigs.size()];
		for (int i = 0 ; i < parentSigs.size() ; i++) {
			numSigs[i] = columnMatches.get(parentSigs.get(i)).size();
			// A required slot with no candidates leaves no valid mapping at all.
			if (numSigs[i] == 0 && parentSigs.get(i).isNecessary()) return result;
		}

		int[] aktPoss = new int[parentSigs.size()];
		int aktCol;
		do {
			// create a new mapping using column aktPos
			Hashtable<String,String> mapping = new Hashtable<String,String>();
			for (int i = 0; i < aktPoss.length; i++) {
				Signature aktParentSig = parentSigs.get(i);
				// Slots with no candidates are left out of the mapping.
				if (numSigs[i] > 0) { // there was a possible match
					Signature aktChildSig = columnMatches.get(aktParentSig).get(aktPoss[i]);
					mapping.put(aktParentSig.getIDName(), aktChildSig.getIDName());
				}
			}
			result.add(mapping);
			// go to next assignment
			aktCol = aktPoss.length-1;
			// Carry step: when a column passes its count it resets to 0 and the column before it
			// advances; the loop ends once the first column overflows.
			while(aktCol >= 0 && ++aktPoss[aktCol] >= numSigs[aktCol]) {
				aktPoss[aktCol--] = 0; //  aktPos was too big, so set to 0 and expand next column one higher
			}
		} while (aktCol >= 0);
		return result;
	}
	
	/** Produces a set of all variable mappings that could match childSigs with parentSigs.
	 * 
	 * @param childSigs holds all the signatures of the child algorithm
	 * @param parentSigs holds all the signatures of this algorithm
	 * @param weakness the weakness used for matching
	 * @return a vector of hashtables, with each table containing one valid
	 * mapping from parent to child name
	 */
	public static Vector<Hashtable<String, String>> getPossibleMappings (List<Signature> childSigs, List<Signature> parentSigs, Weakness weakness) {
		Hashtable<Signature, Vector<Signature>> columnMatches = new Hashtable<Signature, Vector<Signature>>();
		for (Signature parentSig : parentSigs) {
			Vector<Signature> sigs = getPossibleMappings(childSigs, parentSig,weakness);
			if (sigs.isEmpty() && parentSig.isNecessary()) return new Vector<Hashtable<String,String>>();
			columnMatches.put(parentSig, sigs);
		}
		
		// count the number of possible combinations
		double numCombinations = 1;
		for (Signature sig : columnMatches.keySet()) {
			int size = columnMatches.get(sig).size();
			if (size > 0) numCombinations *= size;
		}
		
		// With candidate counts 4 and 5 there are exactly 20 combinations, which is still allowed.
		if (numCombinations <= MAX_MAPPINGS) {
			return createMappings(columnMatches);
		}
		
		// remove all optional variables that have > 1 match
		numCombinations = 1;
		HashSet<Signature> removeSigs = new HashSet<Signature>(columnMatches.keySet());
		for (Signature sig : removeSigs) {
			// Candidate sets are first copied, so entries can be removed from the table while it
			// is looped over.
			if (!sig.isNecessary() && columnMatches.get(sig).size() > 1) {
				columnMatches.remove(sig);
			}
		}
		// count the number of possible combinations
		for (Signature sig : columnMatches.keySet()) {
			int size = columnMatches.get(sig).size();
			if (size > 0) numCombinations *= size;
		}
		if (numCombinations <= MAX_MAPPINGS) {
			return createMappings(columnMatches);
		}
		// An empty result is returned even when mappings exist, if there are still too many
		// combinations.
		return new Vector<Hashtable<String,String>>();
		
	}
	
	/**
	 * Upper limit on how many combinations getPossibleMappings will list.
	 */
	public static final int MAX_MAPPINGS = 20;
	
	protected String name;
	/** Whether the signature element is mandatory for the algorithm. */
	protected Necessity necessity;
	/** Internal, reduced SQL type. */
	protected String SQLType;
	/** External OWL type. */
	protected String OWLType = null;
	/** If true, an object should be assigned to this signature for every possible candidate. */
	protected boolean multiple = false;
	
	/** Extended, dotted-layered types. */
	protected String[] extendedTypes;
	
	public boolean isMultiple() {
		return multiple;
	}
	
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}
	
	public Signature clone() {
		try {
			Signature result = (Signature) super.clone();
			return result;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}
}
