/*
 * Raised when building a knowledge object fails while reading its XML with XPath; it extends
 * Exception directly and so sits outside the tagged exception family.
 */
package de.tum.in.net.authone.knowledgeagent.knowledgestore.exceptions;

import javax.xml.xpath.XPathExpressionException;

public class KnowledgeObjectInitializationException extends Exception
{
    private static final long serialVersionUID = -1969253516893604657L;

    public KnowledgeObjectInitializationException(String string, XPathExpressionException e)
    {
        super(string, e);
    }
}
