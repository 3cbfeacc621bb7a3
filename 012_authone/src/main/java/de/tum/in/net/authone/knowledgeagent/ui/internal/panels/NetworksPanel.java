/*
 * Builds a Swing view with two stacked master-detail sections: a list of agents and a list of
 * knowledge object descriptors, each beside a grid of labels that the list's selection listener
 * fills from the selected entry. Both lists are loaded from the agent core's registers when the
 * panel is built. The panel then registers itself with the agent register and the knowledge object
 * register. Each of their callbacks reloads the whole list from the register and ignores the id it
 * is passed. The builder methods must run before the listeners are added, since the callbacks
 * write to the list fields those builders assign.
 */
package de.tum.in.net.authone.knowledgeagent.ui.internal.panels;

import de.tum.in.net.authone.knowledgeagent.AgentCore;
import de.tum.in.net.authone.knowledgeagent.common.helpers.StringHelper;
import de.tum.in.net.authone.knowledgeagent.management.internal.AgentDescriptor;
import de.tum.in.net.authone.knowledgeagent.management.internal.KnowledgeObjectDescriptor;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IAgentRegisterListener;
import de.tum.in.net.authone.knowledgeagent.management.listeners.IKnowledgeObjectRegisterListener;
import de.tum.in.net.authone.knowledgeagent.ui.internal.IconManager;
import de.tum.in.net.authone.knowledgeagent.ui.internal.widgets.TitleWidget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.log4j.Logger;

public class NetworksPanel extends JPanel implements IAgentRegisterListener,
        IKnowledgeObjectRegisterListener {

    private static final Logger sLogger = Logger.getLogger(NetworksPanel.class);

    /**
     * Draws each knowledge object as its id, in blue when its hosting agent id equals this agent
     * core's own id and in black otherwise. It casts every value to KnowledgeObjectDescriptor, so
     * the list may hold only those. A single label instance is returned for every cell, so the
     * colour is set in both branches; otherwise a blue from one cell would carry over to the next.
     */
    private class KnowledgeObjectListRenderer extends JLabel implements ListCellRenderer {

        private static final long serialVersionUID = -2346434472627845694L;

        @Override
        public Component getListCellRendererComponent( JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus ) {
            KnowledgeObjectDescriptor d = (KnowledgeObjectDescriptor) value;
            setText( d.getId() );
            // equals is called on the hosting agent id, so a descriptor reaching this line needs a
            // non-null hosting agent.
            if ( d.getHostingAgent().equals( AgentCore.getInstance().getId() ) ) {
                setForeground( Color.blue );
            }
            else {
                setForeground( Color.black );
            }

            return this;
        }

    }

    private static final long serialVersionUID = -6141514448819316730L;

    /**
     * Assigned in createAgentPanel; the agent register callbacks replace its data.
     */
    private JList agents;

    public NetworksPanel() {
        setLayout( new BorderLayout() );

        add( new TitleWidget( IconManager.getInstance().getImage( "views/network", 48, 48 ),
                "Agents" ), BorderLayout.NORTH );

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.Y_AXIS ) );
        mainPanel.add( createAgentPanel() );
        mainPanel.add( createKnowledgeObjectPanel() );
        add( mainPanel, BorderLayout.CENTER );

        AgentCore.getInstance().getManagement().getAgentRegister().addListener( this );
        AgentCore.getInstance().getManagement().getKnowledgeObjectRegister().addListener( this );
    }

    /**
     * Assigned in createKnowledgeObjectPanel; the knowledge object callbacks replace its data.
     */
    private JList kods;

    private JPanel createKnowledgeObjectPanel() {
        JPanel panel = new JPanel( new BorderLayout() );
        panel.setBorder( new TitledBorder( new EtchedBorder(), "Knowledge Objects" ) );

        kods = new JList();
        panel.add( new JScrollPane( kods ), BorderLayout.WEST );

        // toArray takes a snapshot, so the list changes again only when a register callback calls
        // setListData.
        kods.setListData( AgentCore.getInstance().getManagement().getKnowledgeObjectRegister()
                .getAllDescriptors().toArray() );
        kods.setCellRenderer( new KnowledgeObjectListRenderer() );

        // Seven rows of two cells, filled in row-major order, so each caption is added directly
        // before its value label.
        final JPanel infoPanel = new JPanel( new GridLayout( 7, 2 ) );
        infoPanel.add( new JLabel( "Knowledge Object ID: " ) );
        final JLabel idLabel = new JLabel();
        infoPanel.add( idLabel );

        infoPanel.add( new JLabel( "Reference ID: " ) );
        final JLabel referenceIdLabel = new JLabel();
        infoPanel.add( referenceIdLabel );

        infoPanel.add( new JLabel( "Host ID: " ) );
        final JLabel hostIdLabel = new JLabel();
        infoPanel.add( hostIdLabel );

        infoPanel.add( new JLabel( "Permanent: " ) );
        final JLabel permanentLabel = new JLabel();
        infoPanel.add( permanentLabel );

        infoPanel.add( new JLabel( "Virtual: " ) );
        final JLabel virtualLabel = new JLabel();
        infoPanel.add( virtualLabel );

        infoPanel.add( new JLabel( "Models: " ) );
        final JLabel modelsLabel = new JLabel();
        // Models and shadow hosts are joined into one string that can grow long, hence the scroll
        // panes.
        infoPanel.add( new JScrollPane( modelsLabel ) );

        infoPanel.add( new JLabel( "Shadow Hosts: " ) );
        final JLabel shadowHostsLabel = new JLabel();
        infoPanel.add( new JScrollPane( shadowHostsLabel ) );

        kods.addListSelectionListener( new ListSelectionListener() {
            @Override
            public void valueChanged( ListSelectionEvent e ) {
                KnowledgeObjectDescriptor d = (KnowledgeObjectDescriptor) kods.getSelectedValue();
                // The selection is null when it is cleared, for example after setListData installs
                // new data; the labels then keep their previous text.
                if ( d == null )
                    return;

                idLabel.setText( d.getId() );
                // For a local descriptor the host reads "local (id)", e.g. "local (a1)"; for
                // others it is just the id.
                if ( d.getHostingAgent().equals( AgentCore.getInstance().getId() ) ) {
                    hostIdLabel.setText( "local (" + d.getHostingAgent() + ")" );
                } else {
                    hostIdLabel.setText( d.getHostingAgent() );
                }
                permanentLabel.setText( String.valueOf( d.isPermanent() ) );
                virtualLabel.setText( String.valueOf( d.isVirtual() ) );

                // A null reference id is shown as "root".
                if ( d.getReferenceId() == null ) {
                    referenceIdLabel.setText( "root" );
                } else {
                    referenceIdLabel.setText( d.getReferenceId() );
                }

                // Joins the models with ", ", adding the separator only when i < size - 1, so [a,
                // b, c] gives "a, b, c" with no trailing comma; an empty list leaves "", which is
                // shown as "no".
                String models = "";
                for ( int i = 0; i < d.getModels().size(); i++ ) {
                    models += d.getModels().get( i );
                    if ( i < d.getModels().size() - 1 )
                        models += ", ";
                }
                if ( "".equals( models ) ) {
                    models = "no";
                }
                modelsLabel.setText( models );

                // The same join as above, done on getCopies, and shown under "Shadow Hosts".
                String shaowHosts = "";
                for ( int i = 0; i < d.getCopies().size(); i++ ) {
                    shaowHosts += d.getCopies().get( i );
                    if ( i < d.getCopies().size() - 1 )
                        shaowHosts += ", ";
                }
                if ( "".equals( shaowHosts ) ) {
                    shaowHosts = "no";
                }
                shadowHostsLabel.setText( shaowHosts );
            }
        } );

        panel.add( infoPanel, BorderLayout.CENTER );

        return panel;
    }

    private JPanel createAgentPanel() {
        JPanel panel = new JPanel( new BorderLayout() );
        panel.setBorder( new TitledBorder( new EtchedBorder(), "Agents" ) );

        // No renderer is set, so the default renderer shows each agent descriptor through its
        // toString.
        agents = new JList( AgentCore.getInstance().getManagement().getAgentRegister()
                .getAllAgents().toArray() );
        panel.add( new JScrollPane( agents ), BorderLayout.WEST );

        final JPanel infoPanel = new JPanel( new GridLayout( 5, 2 ) );
        infoPanel.add( new JLabel( "Agent ID: " ) );
        final JLabel agentIdLabel = new JLabel();
        infoPanel.add( agentIdLabel );

        infoPanel.add( new JLabel( "Location: " ) );
        final JLabel locationLabel = new JLabel();
        infoPanel.add( locationLabel );

        infoPanel.add( new JLabel( "Supports Encryption: " ) );
        final JLabel encryptionLabel = new JLabel();
        infoPanel.add( encryptionLabel );

        infoPanel.add( new JLabel( "Capabilities: " ) );
        final JLabel capabilityLabel = new JLabel();
        infoPanel.add( new JScrollPane( capabilityLabel ) );

        agents.addListSelectionListener( new ListSelectionListener() {
            @Override
            public void valueChanged( ListSelectionEvent e ) {
                AgentDescriptor d = (AgentDescriptor) agents.getSelectedValue();
                if ( d == null )
                    return;

                agentIdLabel.setText( d.getId() );

                // Any exception while reading the address, including a null InetAddress, is shown
                // as "<unknown>" rather than leaving the listener.
                try {
                    locationLabel.setText( d.getInetAddress().getHostAddress() );
                } catch ( Exception ex ) {
                    locationLabel.setText( "<unknown>" );
                }

                encryptionLabel.setText( String.valueOf( d.supportsEncryption() ) );

                // Capabilities are joined with a single space as separator.
                capabilityLabel.setText( StringHelper.join( d.getCapabilities(), " " ) );
            }
        } );

        panel.add( infoPanel, BorderLayout.CENTER );

        return panel;
    }

    /**
     * The whole agent list is reloaded and the id is unused. setListData installs a new model,
     * which clears the selection, so the detail labels keep their last values.
     */
    @Override
    public void agentAppeared( String id ) {
        agents.setListData( AgentCore.getInstance().getManagement().getAgentRegister()
                .getAllAgents().toArray() );
    }

    @Override
    public void agentDisappeared( String id ) {
        agents.setListData( AgentCore.getInstance().getManagement().getAgentRegister()
                .getAllAgents().toArray() );
    }

    @Override
    public void agentRelocated( String id ) {
        agents.setListData( AgentCore.getInstance().getManagement().getAgentRegister()
                .getAllAgents().toArray() );
    }

    @Override
    public void knowledgeObjectRegistered( String id ) {
        kods.setListData( AgentCore.getInstance().getManagement().getKnowledgeObjectRegister()
                .getAllDescriptors().toArray() );
    }

    /**
     * Unlike the other callbacks, this one catches any exception while reloading and logs it
     * instead of passing it back to the register that notified it.
     */
    @Override
    public void knowledgeObjectRemoved( String id ) {
        try {
            kods.setListData( AgentCore.getInstance().getManagement().getKnowledgeObjectRegister()
                    .getAllDescriptors().toArray() );
        } catch ( Exception e ) {
            sLogger.error( e );
        }
    }

    @Override
    public void knowledgeObjectUpdated( String id ) {
        kods.setListData( AgentCore.getInstance().getManagement().getKnowledgeObjectRegister()
                .getAllDescriptors().toArray() );
    }
}
