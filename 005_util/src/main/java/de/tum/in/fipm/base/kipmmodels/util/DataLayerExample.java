package de.tum.in.fipm.base.kipmmodels.util;

import de.tum.in.fipm.base.data.ContextData;
import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;
import de.tum.in.fipm.base.data.game.ContextFactory;
import de.tum.in.fipm.base.util.Settings;
import de.tum.in.fipm.base.util.weka.NamedClassifier;
import de.tum.in.fipm.base.util.weka.NamedClusterer;
import de.tum.in.fipm.base.util.weka.Rule;
import de.tum.in.fipm.base.util.weka.WEKAQueryResultInterface;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

/**
 * Example of the data layer: a query result with typed columns, its mapping to a signature, WEKA
 * instances and ARFF, a decision tree and a clusterer, settings, and kitchen episodes registered as
 * a context type. The first argument is a folder for the files it writes (default: temporary).
 */
public class DataLayerExample {

	/** Kitchen episodes kept in memory: the reader the caller hands to the context factory. */
	static class EpisodeStore implements KipmEpisodeDataIO<KipmEpisodeData> {
		final HashMap<String, KipmEpisodeData> episodes = new HashMap<String, KipmEpisodeData>();

		/**
		 * The class is ignored: every episode sits in one map by name, and an unknown name gives
		 * null.
		 */
		public KipmEpisodeData readContextStub(Class<? extends KipmEpisodeData> contextClass, String name) {
			return episodes.get(name);
		}

		public <S extends KipmEpisodeData> boolean saveContext(S data, boolean overwrite) {
			// Without overwrite, an existing name is refused with false and the stored episode
			// stays.
			if (!overwrite && episodes.containsKey(data.getName())) return false;
			episodes.put(data.getName(), data);
			return true;
		}

		public <S extends KipmEpisodeData> boolean deleteContext(S data) {
			return episodes.remove(data.getName()) != null;
		}

		public Collection<String> getContextNames(Class<? extends KipmEpisodeData> contextClass) {
			// The live key set: it changes as episodes are saved or deleted.
			return episodes.keySet();
		}

		public Object readDetails(KipmEpisodeData data, String name) {
			return data.getParameter(name);
		}
	}

	/** Positions where a hand grasped which object: x, y (coordinates) and the object (text). */
	static QueryResult grasps() {
		QueryResult qr = new QueryResult();
		qr.setName("grasps");
		qr.addColumns(Arrays.asList(
				new Signature("x", true, "FLOAT", "", "COX"),
				new Signature("y", true, "FLOAT", "", "COY"),
				new Signature("object", true, "TEXT", "", "STR")));
		// Twelve rows in three groups of four: cups near (0.2, 0.2), plates near (1, 1), knives
		// near (2, 0.2), hence three clusters below.
		Object[][] rows = {
			{"0.1", "0.2", "cup"}, {"0.2", "0.1", "cup"}, {"0.15", "0.25", "cup"}, {"0.3", "0.2", "cup"},
			{"1.1", "0.9", "plate"}, {"1.2", "1.0", "plate"}, {"0.9", "1.1", "plate"}, {"1.0", "1.2", "plate"},
			{"2.1", "0.1", "knife"}, {"2.0", "0.2", "knife"}, {"1.9", "0.3", "knife"}, {"2.2", "0.2", "knife"},
		};
		for (Object[] row : rows) qr.addRow(-1, Arrays.asList(row));
		return qr;
	}

	public static void main(String[] args) throws Exception {
		// The first argument names the folder; without one, files go to a new temporary folder.
		File dir = args.length > 0 ? new File(args[0]) : java.nio.file.Files.createTempDirectory("fipm").toFile();
		QueryResult qr = grasps();

		// which columns fit a module that asks for a coordinate and a name
		System.out.println("mappings: " + Signature.getPossibleMappings(qr.getSemantics(), Arrays.asList(
				new Signature("position", true, "NUM", "", "COO"),
				new Signature("label", true, "TXT", "", "STR")), Signature.Weakness.ONSAMEPATH));

		System.out.println(WEKAQueryResultInterface.toARFF(qr));
		NamedClassifier tree = WEKAQueryResultInterface.createDecisionTree(qr);
		System.out.println(tree.getConfusionMatrixString());
		for (Rule rule : tree.getRules()) System.out.println("rule: " + rule);
		File model = new File(dir, "tree.model");
		tree.save(model);
		NamedClassifier loaded = NamedClassifier.load(model);
		// The prediction is the new last column, at the old column count.
		System.out.println("loaded " + loaded.getName() + ": " + loaded.classify(qr).getColumn(qr.getColumnCount()));

		NamedClusterer clusters = WEKAQueryResultInterface.createClusterer(qr.getColumns(new int[] {0, 1}), 3, "places");
		System.out.println("clusters: " + clusters.classify(qr.getColumns(new int[] {0, 1})).getColumn(2));

		Settings settings = new Settings();
		// Settings.load refuses a file without all five database keys, as DataLayerTest shows.
		// Only the port is stored as a number.
		for (String key : new String[] {"primary_host", "primary_port", "primary_database", "primary_user", "primary_password"})
			settings.put(key, key.equals("primary_port") ? (Object) 5432 : "kitchen", true);
		File conf = new File(dir, "settings.conf");
		settings.save(conf, true);
		Settings read = new Settings();
		System.out.println("settings loaded: " + read.load(conf) + ", database " + read.get("primary_database"));

		EpisodeStore store = new EpisodeStore();
		// The store is registered before saveGame and readGame are used, and readGame finds the
		// episode by name.
		ContextFactory.registerGameType(KipmEpisodeData.class, store);
		ContextFactory.saveGame(new KipmEpisodeData("episode-1", "kitchen", "set the table", 4f, 3f,
				"kitchen.png", "2008-07-01", "localhost", "kitchen", "kitchen.pl"), true);
		// Looked up by its type name "KipmEpisode", not by the class.
		Class<? extends ContextData> type = ContextFactory.getRegisteredClassForType("KipmEpisode");
		System.out.println("context type KipmEpisode -> " + type.getSimpleName() + ", episode read back: "
				+ ContextFactory.readGame("episode-1"));
	}
}
