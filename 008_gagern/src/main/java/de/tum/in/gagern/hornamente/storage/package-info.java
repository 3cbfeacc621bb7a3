/**
 * Gives this package's XML elements one namespace, with local element names qualified too.
 */
@XmlSchema(namespace = "http://hyporna.example/projects/hyporna/storage", elementFormDefault = XmlNsForm.QUALIFIED)
package de.tum.in.gagern.hornamente.storage;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
