/*
 * Shows two lists of key aliases from the agent's key manager: aliases of full key pairs and
 * aliases of collected public keys, stacked in the west of a titled panel. The panel registers
 * with the key manager, and both a key being added and a key being revoked reload both lists in
 * full. The key panel is built before the listener is added, so update always finds both lists
 * assigned.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IKeyManagerListener;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class SecurityPanel extends JPanel implements IKeyManagerListener {

    private static final long serialVersionUID = 3195542817121043538L;

    public SecurityPanel() {
        setLayout( new BorderLayout() );

        add( new TitleWidget( IconManager.getInstance().getImage( "views/security", 48, 48 ),
                "Security" ), BorderLayout.NORTH );

        final JPanel main = new JPanel();
        main.setLayout( new BoxLayout( main, BoxLayout.Y_AXIS ) );
        main.add( createKeyPanel() );
        add( main, BorderLayout.CENTER );

        AgentCore.getInstance().getManagement().getKeyManager().addListener( this );
    }

    /**
     * Both lists are assigned in createKeyPanel and refilled by update.
     */
    private JList fullKeyList;
    private JList collectedKeyList;

    private JPanel createKeyPanel() {
        JPanel panel = new JPanel( new BorderLayout() );
        panel.setBorder( new TitledBorder( new EtchedBorder(), "Key Management" ) );
        JPanel keyids;
        fullKeyList = new JList();
        collectedKeyList = new JList();

        keyids = new JPanel( new BorderLayout() );
        fullKeyList.setListData( AgentCore.getInstance().getManagement().getKeyManager()
                .getFullKeyAliases().toArray() );
        JScrollPane keyPane = new JScrollPane( fullKeyList );
        keyPane.setBorder( new TitledBorder( "Key Pairs" ) );
        // The key pair list at NORTH gets its preferred height, and the public key list at CENTER
        // takes the rest of the column.
        keyids.add( keyPane, BorderLayout.NORTH );
        collectedKeyList.setListData( AgentCore.getInstance().getManagement().getKeyManager()
                .getCollectedKeyAliases().toArray() );
        // Reassigning keyPane does not affect the pane already added above; it only holds the
        // second scroll pane.
        keyPane = new JScrollPane( collectedKeyList );
        keyPane.setBorder( new TitledBorder( "Public keys" ) );
        keyids.add( keyPane, BorderLayout.CENTER );

        panel.add( keyids, BorderLayout.WEST );

        return panel;
    }

    @Override
    public void keyAdded( String alias ) {
        update();
    }

    @Override
    public void keyRevoked( String alias ) {
        update();
    }

    /**
     * Reloads both lists from the key manager whatever alias changed, so callers need not know
     * which list the alias belongs to.
     */
    private void update() {
        fullKeyList.setListData( AgentCore.getInstance().getManagement().getKeyManager()
                .getFullKeyAliases().toArray() );
        collectedKeyList.setListData( AgentCore.getInstance().getManagement().getKeyManager()
                .getCollectedKeyAliases().toArray() );

    }

}
