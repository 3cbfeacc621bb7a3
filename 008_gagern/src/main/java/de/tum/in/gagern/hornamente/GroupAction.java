/*
 * Swing action that selects one Group on the Controls when triggered, labelled with the group's
 * name and showing its icon. The icon is kept in the group as a string: either the data prefix
 * followed by Base64 PNG bytes, or a URL. The constructor decodes that string, and setIcon encodes
 * a new image into it.
 */
package de.tum.in.gagern.hornamente;

import de.tum.in.gagern.hornamente.storage.Group;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

class GroupAction extends AbstractAction {

    public GroupAction(Controls controls, Group group) {
        super();
        this.controls = controls;
        this.group = group;
        if (group.getIcon() != null) {
            try {
                Icon icon;
                String data = group.getIcon();
                // A string without the prefix is treated as a URL. A malformed URL or an
                // IOException while reading only prints a stack trace, and no icon is put.
                if (data.startsWith(DATA_PREFIX)) {
                    byte[] imgData = Base64.decode64(data.substring(DATA_PREFIX.length()));
                    BufferedImage bi = ImageIO.read(new ByteArrayInputStream(imgData));
                    icon = new ImageIcon(bi);
                } else {
                    icon = new ImageIcon(new URL(data));
                }
                putValue(BTN_ICON_KEY, icon);
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        if (group.getName() != null) {
            putValue(Action.NAME, group.getName());
        }
    }

    public void actionPerformed(ActionEvent e) {
        controls.setGroup(group, true);
    }

    public Group getGroup() {
        return group;
    }

    public void setIcon(BufferedImage img) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(img, "PNG", baos);
            baos.close();
            String data = Base64.encode64(baos.toByteArray());
            group.setIcon(DATA_PREFIX + data);
        } catch (IOException ex) {
            ex.printStackTrace();
            // On an encoding failure, both the group's stored icon and the displayed icon stay
            // unchanged.
            return;
        }
        putValue(BTN_ICON_KEY, new ImageIcon(img));
    }

    private final Controls controls;
    private final Group group;
    private static final String DATA_PREFIX = "data:image/png;base64;";
    /**
     * Same string as Swing's Action.LARGE_ICON_KEY, which buttons read for their icon.
     */
    public static final String BTN_ICON_KEY = "SwingLargeIconKey";

}
