/*
 * Runnable that fills the given CindyDocuParser's item list by calling loadItems on whatever
 * thread runs it, logging any IOException at FATAL level instead of rethrowing.
 */
package de.telnetec.actions.scripting;

import java.io.IOException;

import org.apache.log4j.Level;

class DocuParserTask implements Runnable {
    final CindyDocuParser parser;

    DocuParserTask(CindyDocuParser parser) {
        this.parser = parser;
    }

    @Override
    public void run() {
        try {
            this.parser.loadItems();
        } catch (IOException e) {
            CindyDocuParser.LOG.log(Level.FATAL, null, e);
        }
    }
}
