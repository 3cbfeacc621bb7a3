package de.tum.in.gagern.hornamente.storage;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Data about a symmetry group: its angles, the loops yielding
 * transformations, a name and an icon.
 *
 * @see Groups
 * @see Storage
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "angle",
    "transformation",
    "name",
    "icon"
})
@XmlRootElement(name = "group")
public class Group {

    // The adapter writes zero as "infinity", so the schema type is String even though the list
    // holds Integers.
    @XmlElement(required = true, type = String.class)
    @XmlJavaTypeAdapter(InfinityAdapter.class)
    protected List<Integer> angle;
    // With FIELD access, JAXB fills these fields directly; the element order in XML follows
    // propOrder.
    protected List<String> transformation;
    protected String name;
    @XmlSchemaType(name = "anyURI")
    protected String icon;

    /**
     * Returns the (mutable) list of angles.
     * <p>In XML, an angle of zero is written as "infinity".
     *
     * @see ObjectFactory#createGroup()
     */
    public List<Integer> getAngle() {
        // JAXB may leave the list null when no angle elements were read, so it is created lazily;
        // callers add to the returned list.
        if (angle == null) {
            angle = new ArrayList<Integer>();
        }
        return this.angle;
    }

    /**
     * Returns the (mutable) list of Strings representing transformations.
     * <p>This list is never null.
     *
     * @return
     *     list of {@link String}
     *
     */
    public List<String> getTransformation() {
        // Never returns null; an empty list is created and stored on first access so that later
        // additions persist.
        if (transformation == null) {
            transformation = new ArrayList<String>();
        }
        return this.transformation;
    }

    /**
     * Gets the value of the name property.
     *
     * @return
     *     possible object is
     *     {@link String}
     *
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value
     *     allowed object is
     *     {@link String}
     *
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the icon property.
     *
     * @return
     *     possible object is
     *     {@link String}
     *
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Sets the value of the icon property.
     *
     * @param value
     *     allowed object is
     *     {@link String}
     *
     */
    public void setIcon(String value) {
        this.icon = value;
    }
}
