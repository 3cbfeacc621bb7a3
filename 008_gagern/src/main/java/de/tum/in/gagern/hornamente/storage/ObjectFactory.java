package de.tum.in.gagern.hornamente.storage;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This class is the JAXB object factory for this package.
 *
 * @see Groups
 * @see Group
 * @see Storage
 *
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new
     * instances of this marshalled package.
     * <p>The {@link Storage} class serializes these objects to
     * gzipped XML, as per the <code>storage.xsd</code> schema.
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create a new list of groups.
     *
     * @see Groups
     *
     */
    public Groups createGroups() {
        // JAXB looks up this registry to create instances while unmarshalling.
        return new Groups();
    }

    /**
     * Create a new set of group data.
     *
     * @see Group
     *
     */
    public Group createGroup() {
        return new Group();
    }

}
