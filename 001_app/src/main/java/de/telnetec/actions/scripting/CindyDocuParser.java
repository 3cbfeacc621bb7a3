package de.telnetec.actions.scripting;

import de.telnetec.Application;
import de.telnetec.Cindy;
import de.telnetec.Reflect;
import de.telnetec.geometry.formula.CindyScriptCompiler;
import de.telnetec.geometry.formula.CindyScriptFunction;
import de.telnetec.geometry.formula.Scope;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

// Parses the local documentation and the script function annotations to get the script operators and related docs
public class CindyDocuParser {
    static final Logger LOG = Logger.getLogger(CindyDocuParser.class.getCanonicalName());

    /**
     * Ends with a slash, so relative file names from the index can be appended directly.
     */
    private String baseUrl; //base url for docu files on local machine, input files should be prefixed by this to translate relative links to valid links
    private Map<String, String> cache = new HashMap<>(); //caches doc pages, since reading them may take a while
    private List<CompletionItem> items = new ArrayList<>();
    private String indexPage;

    //css definitions to format the page. Can be modified to change how the html page looks
    private String autocompleteCss;


    /**
     * If the index page is missing or unreadable, indexPage stays null, no preload thread starts,
     * and links and summaries come back empty.
     */
    public CindyDocuParser() {
        try {
            baseUrl = Application.getAppDirectory() + "/Documentation/docs.example/";
            System.out.println("CindyDocuParser: baseURL = " + baseUrl);

            Path filePath = Paths.get(baseUrl + "tiki-cindydoc.php@page=Alphabetic+Operator+Index.html"); //read the big overview page;
            if (!Files.exists(filePath)) {
                // Falls back to the other file-name spelling of the same index page.
                filePath = Paths.get(baseUrl + "tiki-cindydoc.php%3Fpage=Alphabetic Operator Index.html"); //read the big overview page;
            }
            if (!Files.exists(filePath)) {
                LOG.log(Level.WARN, "Cindy doc index not found: " + filePath);
                return;
            }

            indexPage = new String(Files.readAllBytes(filePath));
            autocompleteCss = readCss();
        } catch (IOException e) {
            LOG.log(Level.FATAL, null, e);
        }

        // Items are preloaded on a separate thread; getItems waits for that load, or loads them on
        // the calling thread if the list is still empty.
        if (indexPage != null && !indexPage.isEmpty()) {
            //preload item list in background
            Thread t = new Thread(new DocuParserTask(this));
            t.start();
        }
    }

    /**
     * Prefixed with "file:" so that relative links resolve against the local folder.
     */
    public String getBaseUrl() {
        return "file:" + baseUrl;
    }

    public synchronized List<CompletionItem> getItems() {
        // An empty list also triggers a reload, so when no functions are found the scan runs again
        // on every call.
        if (items.isEmpty()) {
            try {
                loadItems();
            } catch (IOException e) {
                LOG.log(Level.FATAL, null, e);
            }
        }

        return items;
    }

    public String getCss() { return autocompleteCss; }

    //loads the script functions via reflection
    final synchronized void loadItems() throws IOException {
        List<CompletionItem> loaded = new ArrayList<>();

        //iterate over all classes with the annotation "CindyScriptFunction" and build an entry for each
        for (Class<?> c : Reflect.findAnnotatedClasses(CindyScriptCompiler.class.getPackage().getName(), CindyScriptFunction.class)) {
            CindyScriptFunction cindyScriptFunction = c.getAnnotation(CindyScriptFunction.class);

            // First name will be used
            String name = cindyScriptFunction.names()[0];

            CompletionEntry item = new CompletionEntry(getBaseUrl(), autocompleteCss); //baseUrl and css is auto-added
            String linkString = findLink(name);

            String desc = readDocSection(linkString); //read the doc section for this function from its help file
            String returnDesc = findDescription(name); //short description from the index page

            item.setArity(cindyScriptFunction.arity()); //number of parameters
            item.setDocumentation(desc);
            item.setSourceUrl(getBaseUrl()+linkString); //source url
            item.setName(name);
            item.setScope(Scope.Core);
            item.setSummary(returnDesc);

            loaded.add(item);
        }
        items = loaded;
    }

    private String readCss() throws IOException {
        StringBuilder css = new StringBuilder();

        // Lines are joined without separators; getResourceAsStream returns null if
        // autocomplete.css is absent on the classpath.
        BufferedReader br = new BufferedReader(
            new InputStreamReader(Cindy.class.getClassLoader().getResourceAsStream("autocomplete.css"), StandardCharsets.UTF_8)
        );

        String line;
        while ((line = br.readLine()) != null) {
            css.append(line);
        }

        return css.toString();
    }

    /**
     * docName must be "file#anchor"; a value without "#" throws on s[1]. Empty means no link was
     * found.
     */
    private String readDocSection(String docName) throws IOException {
        if (docName.isEmpty()) return "";

        String[] s = docName.split("#"); //split into filename and anchor
        String fname = s[0]; //filename to be opened from main file
        String section = s[1]; //section (anchor) in the file to be extracted

        // Keyed by the full link including the anchor, so each anchor rereads the file once.
        String html = cache.get(docName);

        if (html == null) {
            Path filePath = Paths.get(baseUrl+fname);

            if (!Files.exists(filePath)) {
                // Same fallback spelling as the index: encoded "?", spaces for "+", and an added
                // ".html".
                filePath = Paths.get(baseUrl + fname.replace("?", "%3F").replace("+", " ") + ".html");
            }
            if (!Files.exists(filePath)) {
                LOG.log(Level.WARN, "Cindy doc file not found: " + filePath);
                return "";
            }

            html = new String(Files.readAllBytes(filePath));
            cache.put(docName, html);
        }

        //section between the anchor and the first <hr> tag.
        int start = html.indexOf("<A NAME=\"" + section + "\"></A>");
        if (start != -1) {
            html = html.substring(start);
            int end = -1;
            for (String endTag : new String[]{"<hr>", "<hr />", "<HR>", "<HR />"}) {
                end = html.indexOf(endTag);
                if (end != -1) {
                    break;
                }
            }
            if (end != -1) {
                html = html.substring(0, end);
            }
            html = stripLinks(html); //strip out link targets, they may contain relative links
        } else {
            html = ""; //no doc for section
        }

        return html;
    }

    //finds the link to the doc section of a function in the index page
    private String findLink(String name) {
        if (indexPage == null || indexPage.isEmpty()) {
            return "";
        }

        Matcher matcher = linkPattern(name).matcher(indexPage);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return "";
        }
    }

    /**
     * Removes anchors and <br /> tags so relative links in the page are not followed from the
     * popup.
     */
    private String stripLinks(String html) {
        return html.replaceAll("(?i)<a.*?>", "") //strip links
            .replaceAll("(?i)<\\/a>", "")
            .replaceAll("(?i)<br \\/>", "");
    }

    private String findDescription(String name) {
        if (indexPage == null || indexPage.isEmpty()) {
            return "";
        }

        Matcher matcher = linkPattern(name).matcher(indexPage);
        if (matcher.find()) {
            return stripTags(matcher.group(2));
        } else {
            return "";
        }
    }

    private String stripTags(String s) {
        return s.replaceAll("<.*?>", "").trim();
    }

    /**
     * Group 1 is the href of the function link and group 2 the short description after the
     * parameter list; the greedy ".*" parts assume the entry sits on one line.
     */
    private Pattern linkPattern(String name) {
        return Pattern.compile("<code><a (?:.*) href='(.*)' class(?:.*)>(?:\\s*)" + Pattern.quote(name) + "<\\/a><\\/code>(?:\\s*)\\(.*\\) (.*)<br \\/>");
    }
}
