package de.tum.in.gagern.hornamente.storage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of symmetry groups.
 *
 * @see Group
 * @see Storage
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "group"
})
@XmlRootElement(name = "groups")
public class Groups {

    @XmlElement(required = true)
    protected List<Group> group;

    /**
     * Returns the (mutable) list of groups.
     * <p>To create empty lists of groups, use
     * {@link ObjectFactory#createGroups()}.
     */
    public List<Group> getGroup() {
        // Created on first access, so an unmarshalled file without groups still yields an empty,
        // modifiable list.
        if (group == null) {
            group = new ArrayList<Group>();
        }
        return this.group;
    }
}
