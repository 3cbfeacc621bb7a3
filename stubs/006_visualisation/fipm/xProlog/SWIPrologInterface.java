package fipm.xProlog;

import de.tum.in.fipm.base.data.QueryResult;
import de.tum.in.fipm.base.data.Signature;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for the Java interface to SWI-Prolog of the fipm tools, which no registry serves: it
 * hands the goal to the machine's swipl program after consulting the knowledge file, and returns
 * the bindings of the goal's variables, a column per variable and a row per solution. A goal that
 * is not valid Prolog or raises an error gives a result without columns.
 */
public class SWIPrologInterface {

	private static final String RUN = "current_prolog_flag(argv, [File, Goal|_]), consult(File),"
			+ " term_string(G, Goal, [variable_names(B)]), expand_goal(G, E),"
			+ " forall(member(N=_, B), (write(N), write('\\t'))), nl,"
			+ " forall(call(E), (forall(member(_=V, B), (write(V), write('\\t'))), nl))";

	public static QueryResult executeQuery(String goal, String plFile) {
		QueryResult result = new QueryResult();
		try {
			Process swipl = new ProcessBuilder("swipl", "-q", "-g", RUN, "-t", "halt", "--", plFile, goal)
					.redirectError(ProcessBuilder.Redirect.INHERIT).start();
			ArrayList<String> lines = new ArrayList<String>();
			try (BufferedReader out = new BufferedReader(new InputStreamReader(swipl.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line = out.readLine(); line != null; line = out.readLine()) lines.add(line);
			}
			if (swipl.waitFor() != 0 || lines.isEmpty() || lines.get(0).isEmpty()) return result;
			String[] names = lines.get(0).split("\t");
			ArrayList<Signature> columns = new ArrayList<Signature>();
			for (String name : names) columns.add(new Signature(name, true, "TXT", "owl:Thing"));
			result.addColumns(columns);
			for (String line : lines.subList(1, lines.size())) {
				result.addRow(-1, Arrays.asList(Arrays.copyOf(line.split("\t", -1), names.length)));
			}
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}
		return result;
	}
}
