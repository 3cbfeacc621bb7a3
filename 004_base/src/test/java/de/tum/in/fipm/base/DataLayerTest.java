/*
 * Exercises the data layer on one small fixture: two coordinate columns and a label column, built
 * fresh by grasps in every test. The tests check how type codes relate and how column signatures
 * map onto requested slots. They train a decision tree and a two-cluster clusterer on the fixture,
 * save and reload the tree, and convert tables to and from WEKA Instances and ARFF. They also save
 * and reload Settings files and fill ${name} variables into SQL text. Each test makes its own
 * table and temp files, so the tests share no state and can run in any order.
 */
package de.tum.in.fipm.base;

import static org.junit.Assert.*;

import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.data.query.QueryVariableHelper;
import de.tum.in.fipm.base.util.Settings;
import de.tum.in.fipm.base.util.TypeDomain;
import de.tum.in.fipm.base.util.weka.NamedClassifier;
import de.tum.in.fipm.base.util.weka.NamedClusterer;
import de.tum.in.fipm.base.util.weka.Rule;
import de.tum.in.fipm.base.util.weka.WEKAQueryResultInterface;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import weka.core.Instances;

public class DataLayerTest {

    /**
     * Builds the fixture: x and y typed COX and COY, and object typed with the argument so callers
     * can pick TEXT or TXT. The six rows form two separate groups of three, cup near (0.15, 0.18)
     * and plate near (1.07, 1.0), so one split separates the classes and two clusters find the
     * groups. All values are strings, as a query would return them.
     */
    static QueryResult grasps(String objectType) {
        QueryResult qr = new QueryResult();
        qr.setName("grasps");
        qr.addColumns(Arrays.asList(
            new Signature("x", true, "FLOAT", "", "COX"),
            new Signature("y", true, "FLOAT", "", "COY"),
            new Signature("object", true, objectType, "", "STR")));
        Object[][] rows = {
            {"0.1", "0.2", "cup"}, {"0.2", "0.1", "cup"}, {"0.15", "0.25", "cup"},
            {"1.1", "0.9", "plate"}, {"1.2", "1.0", "plate"}, {"0.9", "1.1", "plate"},
        };
        for (Object[] row : rows) qr.addRow(-1, Arrays.asList(row));
        return qr;
    }

    @Test
    public void typeCodesAndSignatureMapping() {
        assertTrue(Arrays.asList(TypeDomain.getTypes()).contains("COX"));
        // CXS counts as a descendant of COO but not its direct child, so at least one level lies
        // between them.
        assertTrue(TypeDomain.isDescendant("CXS", "COO"));
        assertFalse(TypeDomain.isChild("CXS", "COO"));
        assertEquals("x", TypeDomain.stripTypes("COO_COX_x"));
        assertArrayEquals(new String[] {"ANY"}, TypeDomain.getTypes("plain"));
        // Under DESCENDANT the match only goes one way: COX fits a COO slot but COO does not fit a
        // COX slot; ONSAMEPATH accepts either direction.
        assertTrue(TypeDomain.matchTypes("COX", "COO", Signature.Weakness.DESCENDANT));
        assertFalse(TypeDomain.matchTypes("COO", "COX", Signature.Weakness.DESCENDANT));
        assertTrue(TypeDomain.matchTypes("COO", "COX", Signature.Weakness.ONSAMEPATH));

        QueryResult qr = grasps("TEXT");
        List<Signature> wanted = Arrays.asList(new Signature("position", true, "NUM", "", "COO"),
                                               new Signature("label", true, "TXT", "", "STR"));
        // The wanted slots differ from the columns in data type (NUM against FLOAT, TXT against
        // TEXT), so the mapping is expected to follow the type codes; the test expects two
        // mappings, each sending label to object.
        Vector<Hashtable<String, String>> maps = Signature.getPossibleMappings(qr.getSemantics(), wanted,
                                                                                Signature.Weakness.ONSAMEPATH);
        assertEquals(2, maps.size());
        assertEquals("object", maps.get(0).get("label"));
        // a necessary slot no column fits gives no mapping at all
        assertTrue(Signature.getPossibleMappings(qr.getSemantics(),
            Collections.singletonList(new Signature("t", true, "NUM", "", "TP")), Signature.Weakness.ONSAMEPATH).isEmpty());
        // match_sig holds when the table's columns carry every listed code; no column carries TP.
        assertTrue(qr.match_sig(new String[] {"COX", "STR"}));
        assertFalse(qr.match_sig(new String[] {"TP"}));

        // the types a name carries are kept beside the passed ones
        Signature typed = new Signature("COO_COX_x", Signature.Necessity.MUST, "FLOAT", "", "STR");
        // The Necessity.MUST constructor is used here; the typed name puts the passed type STR in
        // front of the codes the name already carries.
        assertEquals("x", typed.getUntypedName());
        assertEquals("STR_COO_COX_x", typed.getTypedName());
        // A passed type the name already carries is not added twice, so COX_y stays COX_y.
        assertEquals("COX_y", new Signature("COX_y", true, "FLOAT", "", "COX").getTypedName());
        // a mapping counts for the signature of its own name, or of one of its ### instances
        Hashtable<String, Signature> mapped = new Hashtable<String, Signature>();
        mapped.put("xy", new Signature("xy", true, "TEXT", "", "STR"));
        List<Signature> slot = Arrays.asList(new Signature("x", true, "FLOAT", "", "COX"));
        // The key xy is neither x nor an instance of x, so the slot finds nothing and the result
        // is UNUSEDELEMENT.
        assertEquals(Signature.Match.UNUSEDELEMENT, Signature.matches(slot, mapped));
        mapped.put("x###0", new Signature("x", true, "FLOAT", "", "COX"));
        assertEquals(Signature.Match.MATCH, Signature.matches(slot, mapped));
    }

    @Test
    public void decisionTreeGivesRulesAndSurvivesSaving() throws Exception {
        QueryResult qr = grasps("TEXT");
        // The last column, object, serves as the class, as the missing-class check in the next
        // test confirms for toInstances.
        NamedClassifier tree = WEKAQueryResultInterface.createDecisionTree(qr);
        assertTrue(tree.providesRules());
        Rule[] rules = tree.getRules();
        // Each of the two leaves covers one group of three rows, hence the weight (3.0) at the end
        // of each rule.
        assertEquals(2, rules.length);
        assertTrue(rules[0].toString().matches(".* => (cup|plate) \\(3\\.0\\)"));
        double[][] confusion = tree.getConfusionMatrix();
        // On its own training data the tree is right for all three instances of the first class
        // and wrong for none.
        assertEquals(3.0, confusion[0][0], 0);
        assertEquals(0.0, confusion[0][1], 0);

        // against another classifier, that one's answers count as the true classes
        QueryResult swapped = grasps("TEXT");
        // Rows 0 to 2 become plate and rows 3 to 5 cup, the reverse of the fixture.
        for (int row = 0; row < 6; row++) swapped.setElement(row, 2, row < 3 ? "plate" : "cup");
        // Every answer of the reversed tree disagrees with this tree, so the three instances of
        // the first row land off the diagonal, in cell [0][1].
        double[][] against = tree.classifierConfustionmatrix(WEKAQueryResultInterface.createDecisionTree(swapped), null);
        assertEquals(0.0, against[0][0], 0);
        assertEquals(3.0, against[0][1], 0);

        File f = File.createTempFile("tree", ".model");
        f.deleteOnExit();
        assertTrue(tree.save(f));
        // A path below a regular file cannot be created; save reports this as false rather than
        // throwing.
        assertFalse(tree.save(new File(f, "below a file")));
        NamedClassifier loaded = NamedClassifier.load(f);
        QueryResult classified = loaded.classify(qr);
        // classify appends the predicted class after the existing columns, at index
        // getColumnCount() of the input; on training data it equals the object column.
        assertEquals(qr.getColumn(2), classified.getColumn(qr.getColumnCount()));

        NamedClusterer places = WEKAQueryResultInterface.createClusterer(qr.getColumns(new int[] {0, 1}), 2, "places");
        assertFalse(places.providesRules());
        // The clusterer sees only x and y, so its cluster column lands at index 2; rows 0 and 2
        // are both cups, and row 3 is the first plate.
        Vector<? extends Object> cluster = places.classify(qr.getColumns(new int[] {0, 1})).getColumn(2);
        assertEquals(cluster.get(0), cluster.get(2));
        assertNotEquals(cluster.get(0), cluster.get(3));

        QueryResult back = WEKAQueryResultInterface.fromInstances(WEKAQueryResultInterface.toInstances(qr));
        // Both the nominal label and the numeric text come back as the same strings: 1.2 reads
        // back as "1.2".
        assertEquals("plate", back.getElement(4, 2));
        assertEquals("1.2", back.getElement(4, 0));
    }

    @Test
    public void textColumnsBecomeNominalWithoutClass() {
        for (String type : new String[] {"TXT", "TEXT"}) {
            Instances insts = WEKAQueryResultInterface.toInstancesNoClass(grasps(type));
            // Both text type names give a nominal attribute even without a class; row 3 is the
            // first plate, and x stays numeric.
            assertTrue(insts.attribute(2).isNominal());
            assertEquals("plate", insts.instance(3).stringValue(2));
            assertTrue(insts.attribute(0).isNumeric());
        }
        String arff = WEKAQueryResultInterface.toARFF(grasps("TEXT"));
        assertTrue(arff.contains("@attribute object {cup,plate}"));
        // an SQL NULL is a missing value
        QueryResult withNull = grasps("TEXT");
        // Row index 6 holds null for y and for the class column object.
        withNull.addRow(-1, Arrays.asList(new Object[] {"1.0", null, null}));
        Instances insts = WEKAQueryResultInterface.toInstances(withNull);
        assertTrue(insts.instance(6).isMissing(1));
        assertTrue(insts.instance(6).classIsMissing());
    }

    @Test
    public void settingsRefuseAnIncompleteFile() throws Exception {
        Settings complete = new Settings();
        for (String key : new String[] {"primary_host", "primary_port", "primary_database", "primary_user", "primary_password"})
            complete.put(key, "v-" + key, true);
        complete.put("skin", "dark", true);
        // A two-level key; the value is stored as an Integer.
        complete.put("view", "zoom", 2, true);
        File good = File.createTempFile("good", ".conf");
        good.deleteOnExit();
        // The two-argument save succeeds on the existing temp file, but the one-argument save is
        // expected to return false for that same file.
        assertTrue(complete.save(good, true));
        assertFalse(complete.save(good));

        Settings read = new Settings();
        assertTrue(read.load(good));
        assertEquals("dark", read.get("skin"));
        // assertEquals compares the Integer 2 with the loaded object, so the load must bring back
        // an Integer, not the string "2".
        assertEquals(2, read.get("view", "zoom"));

        Settings partial = new Settings();
        partial.put("skin", "light", true);
        File bad = File.createTempFile("bad", ".conf");
        bad.deleteOnExit();
        // The result is not checked; only the file written matters.
        partial.save(bad, true);
        // a file without the database settings is refused and what was there before stays
        Settings current = new Settings();
        current.put("skin", "dark");
        assertFalse(current.load(bad));
        assertEquals("dark", current.get("skin"));
        assertFalse(current.exists("primary_host"));
    }

    @Test
    public void queryVariablesAreFoundAndBound() {
        String sql = "SELECT * FROM ${table} WHERE episode = '${episode}' AND x > ${min}";
        // getVariables returns the bare names, without ${ }, including the one inside quotes.
        assertEquals(new java.util.HashSet<String>(Arrays.asList("table", "episode", "min")),
                     QueryVariableHelper.getVariables(sql));
        Hashtable<String, Object> bindings = new Hashtable<String, Object>();
        bindings.put("table", "grasps");
        bindings.put("episode", "a$1");
        String bound = QueryVariableHelper.setVariables(sql, bindings);
        // The $ inside a bound value comes out as written, and the unbound ${min} is left in
        // place, so the text still has variables.
        assertEquals("SELECT * FROM grasps WHERE episode = 'a$1' AND x > ${min}", bound);
        assertTrue(QueryVariableHelper.hasVariables(bound));
        // A non-string value (the Integer 3) is bound as well; once every name has a value, no ${
        // } remains.
        bindings.put("min", 3);
        assertFalse(QueryVariableHelper.hasVariables(QueryVariableHelper.setVariables(sql, bindings)));
    }
}
